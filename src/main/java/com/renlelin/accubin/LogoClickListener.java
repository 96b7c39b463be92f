/*
 * Forwards taps on a logo view to the static AccubinActivity.logoAction; when none is set, a tap
 * does nothing.
 */
package com.renlelin.accubin;

import android.view.View;

class LogoClickListener implements View.OnClickListener {

    final AccubinActivity activity;

    LogoClickListener(AccubinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (AccubinActivity.logoAction != null) {
            AccubinActivity.logoAction.onLogoClick();
        }
    }
}
