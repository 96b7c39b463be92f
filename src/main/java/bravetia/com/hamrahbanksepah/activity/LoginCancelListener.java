/*
 * Closes the app through LoginActivity.closeApp when the attached dialog is cancelled, for example
 * by a back press, or by an outside tap if the dialog allows it.
 */
package bravetia.com.hamrahbanksepah.activity;

import android.content.DialogInterface;

final class LoginCancelListener implements DialogInterface.OnCancelListener {
    final LoginActivity LoginActivity_this;

    LoginCancelListener(LoginActivity LoginActivity) {
        this.LoginActivity_this = LoginActivity;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.LoginActivity_this.closeApp();
    }
}
