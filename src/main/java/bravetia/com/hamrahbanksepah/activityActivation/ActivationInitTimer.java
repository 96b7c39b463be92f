/*
 * Countdown that does nothing on each tick and calls ActivationInitActivity.exitApp once the full
 * duration has passed.
 */
package bravetia.com.hamrahbanksepah.activityActivation;

import android.os.CountDownTimer;

public final class ActivationInitTimer extends CountDownTimer {

    final ActivationInitActivity activity;

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        ActivationInitActivity.exitApp(this.activity);
    }

    /**
     * A CountDownTimer starts counting only when start() is called, so the activity field is set
     * before onFinish can run.
     */
    ActivationInitTimer(ActivationInitActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }
}
