/*
 * Calls closeApp on the login activity whenever its dialog is dismissed, whether by code, by a
 * button, or by cancelling, since cancelling also dismisses.
 */
package bravetia.com.hamrahbanksepah.activity;

import android.content.DialogInterface;

final class LoginDismissListener implements DialogInterface.OnDismissListener {
    final LoginActivity LoginActivity_this;

    LoginDismissListener(LoginActivity LoginActivity) {
        this.LoginActivity_this = LoginActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.LoginActivity_this.closeApp();
    }
}
