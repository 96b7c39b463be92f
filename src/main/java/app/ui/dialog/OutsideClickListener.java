/*
 * On each tap, passes the OtpDialog's current codeInput and showHideButton to
 * FontHelper.toggleNumberPassword, reading both fields at click time.
 */
package app.ui.dialog;

import android.view.View;

import bravetia.com.hamrahbanksepah.utils.FontHelper;

class OutsideClickListener implements View.OnClickListener {
    final OtpDialog outer;

    OutsideClickListener(OtpDialog outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View view) {
        FontHelper.toggleNumberPassword(this.outer.codeInput, this.outer.showHideButton);
    }
}
