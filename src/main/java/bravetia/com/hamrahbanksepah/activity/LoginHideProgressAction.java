/*
 * RxJava Action that, when run, clears the login activity's back-pressed-once flag by calling
 * setBackPressedOnce(false).
 */
package bravetia.com.hamrahbanksepah.activity;

import io.reactivex.functions.Action;

final class LoginHideProgressAction implements Action {
    final LoginActivity LoginActivity_this;

    LoginHideProgressAction(LoginActivity LoginActivity) {
        this.LoginActivity_this = LoginActivity;
    }

    @Override
    public final void run() {
        this.LoginActivity_this.setBackPressedOnce(false);
    }
}
