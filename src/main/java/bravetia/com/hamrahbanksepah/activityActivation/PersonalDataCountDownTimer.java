/*
 * Countdown that does nothing on each tick and hands off to EnterPersonalDataActivity.exitApp when
 * the whole duration has elapsed.
 */
package bravetia.com.hamrahbanksepah.activityActivation;

import android.os.CountDownTimer;

public final class PersonalDataCountDownTimer extends CountDownTimer {

    final EnterPersonalDataActivity activity;

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        EnterPersonalDataActivity.exitApp(this.activity);
    }

    /**
     * Counting begins only once start() is called, so the activity is stored before onFinish can
     * fire.
     */
    PersonalDataCountDownTimer(EnterPersonalDataActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }
}
