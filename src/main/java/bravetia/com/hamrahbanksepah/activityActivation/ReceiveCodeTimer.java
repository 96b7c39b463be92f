/*
 * Countdown that ignores ticks and calls ReceiveCodeActivity.closeApp when the full duration runs
 * out.
 */
package bravetia.com.hamrahbanksepah.activityActivation;

import android.os.CountDownTimer;

public final class ReceiveCodeTimer extends CountDownTimer {

    final ReceiveCodeActivity activity;

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        ReceiveCodeActivity.closeApp(this.activity);
    }

    /**
     * Counting starts only when start() is called, so the activity field is assigned before
     * onFinish can run.
     */
    ReceiveCodeTimer(ReceiveCodeActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }
}
