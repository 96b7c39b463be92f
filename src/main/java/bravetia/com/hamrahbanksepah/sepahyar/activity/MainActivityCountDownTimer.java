/*
 * Countdown that does nothing on each tick and calls the main activity's exit routine once the
 * full duration has elapsed.
 */
package bravetia.com.hamrahbanksepah.sepahyar.activity;

import android.os.CountDownTimer;

public final class MainActivityCountDownTimer extends CountDownTimer
{

    @Override
    public void onFinish()
    {
        SepahYarMainActivity.callExitApp(activity);
        throw null;
    }

    @Override
    public void onTick(long l)
    {
    }

    /**
     * Both durations are in milliseconds, as CountDownTimer expects, and the countdown only begins
     * once start() is called.
     */
    MainActivityCountDownTimer(SepahYarMainActivity sepahyarmainactivity, long millisInFuture, long countDownInterval)
    {
        super(millisInFuture, countDownInterval);
        activity = sepahyarmainactivity;
    }

    final SepahYarMainActivity activity;
}
