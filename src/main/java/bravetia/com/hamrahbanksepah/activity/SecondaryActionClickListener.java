/*
 * Click listener that forwards each click to openWebsite on the held LoginViewModel, whichever
 * view was clicked.
 */
package bravetia.com.hamrahbanksepah.activity;

import android.view.View;

import app.account.destination.LoginViewModel;

final class SecondaryActionClickListener implements View.OnClickListener {
    final LoginViewModel action;

    SecondaryActionClickListener(LoginViewModel action) {
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        this.action.openWebsite();
    }
}
