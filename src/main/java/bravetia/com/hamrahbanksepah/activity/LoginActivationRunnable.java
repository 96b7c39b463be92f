/*
 * Runnable that starts ActivationInitActivity from the login screen with a plain intent and no
 * flags; it does not finish LoginActivity itself.
 */
package bravetia.com.hamrahbanksepah.activity;

import android.content.Intent;

import bravetia.com.hamrahbanksepah.activityActivation.ActivationInitActivity;

final class LoginActivationRunnable implements Runnable {
    final LoginActivity LoginActivity_this;

    LoginActivationRunnable(LoginActivity LoginActivity) {
        this.LoginActivity_this = LoginActivity;
    }

    @Override
    public final void run() {
        Intent intent = new Intent(this.LoginActivity_this, ActivationInitActivity.class);
        this.LoginActivity_this.startActivity(intent);
    }
}
