/*
 * Countdown that closes the app via closeApp once its time runs out; its ticks do nothing.
 */
package bravetia.com.hamrahbanksepah.activity;

import android.os.CountDownTimer;

public final class LoginCountdownTimer extends CountDownTimer {
    final LoginActivity LoginActivity_this;

    /**
     * Nothing counts down until start() is called, and a cancel() before the end prevents
     * onFinish.
     */
    LoginCountdownTimer(LoginActivity LoginActivity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.LoginActivity_this = LoginActivity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        this.LoginActivity_this.closeApp();
    }
}
