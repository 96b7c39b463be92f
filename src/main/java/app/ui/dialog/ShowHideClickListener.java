/*
 * Switches whether the login dialog's password input shows its text by passing that input and the
 * show/hide icon to FontHelper.toggleTextPassword on each click.
 */
package app.ui.dialog;

import android.view.View;

import bravetia.com.hamrahbanksepah.utils.FontHelper;

class ShowHideClickListener implements View.OnClickListener {
    final LoginDialog dialog;

    ShowHideClickListener(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        FontHelper fontHelper = dialog.fontHelper;
        FontHelper.toggleTextPassword(dialog.passwordInput, dialog.showHideImage);
    }
}
