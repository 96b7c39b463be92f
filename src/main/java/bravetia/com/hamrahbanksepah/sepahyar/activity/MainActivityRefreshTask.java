/*
 * Runnable whose run only calls the main activity's static callPickContact helper, so it can be
 * scheduled anywhere a Runnable is accepted.
 */
package bravetia.com.hamrahbanksepah.sepahyar.activity;

final class MainActivityRefreshTask
    implements Runnable
{

    @Override
    public final void run()
    {
        SepahYarMainActivity.callPickContact(activity);
    }

    MainActivityRefreshTask(SepahYarMainActivity sepahyarmainactivity)
    {
        activity = sepahyarmainactivity;
    }

    final SepahYarMainActivity activity;
}
