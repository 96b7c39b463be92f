/*
 * Click listener that forwards every click to dialSupport on the held LoginViewModel; the clicked
 * view plays no part.
 */
package bravetia.com.hamrahbanksepah.activity;

import android.view.View;

import app.account.destination.LoginViewModel;

final class PrimaryActionClickListener implements View.OnClickListener {
    final LoginViewModel action;

    PrimaryActionClickListener(LoginViewModel action) {
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        this.action.dialSupport();
    }
}
