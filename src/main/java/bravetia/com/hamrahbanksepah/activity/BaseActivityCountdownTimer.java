/*
 * Countdown timer that calls exitApp on its BaseActivity once the countdown runs out.
 */
package bravetia.com.hamrahbanksepah.activity;

import android.os.CountDownTimer;

public final class BaseActivityCountdownTimer extends CountDownTimer {
    final BaseActivity activity;


    BaseActivityCountdownTimer(BaseActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        this.activity.exitApp();
    }

    /**
     * Left empty: only expiry matters, so the ticks between start and finish have no effect.
     */
    @Override
    public void onTick(long millisUntilFinished) {

    }
}
