/*
 * Cancel handler for a dialog that hands the cancel event to the main activity's exit routine
 * through its static callExitApp helper.
 */
package bravetia.com.hamrahbanksepah.sepahyar.activity;

import android.content.DialogInterface;

final class CancelListener
    implements DialogInterface.OnCancelListener
{

    @Override
    public final void onCancel(DialogInterface dialoginterface)
    {
        SepahYarMainActivity.callExitApp(activity);
        throw null;
    }

    CancelListener(SepahYarMainActivity sepahyarmainactivity)
    {
        activity = sepahyarmainactivity;
    }

    /**
     * Activity passed to callExitApp, set once in the constructor.
     */
    final SepahYarMainActivity activity;
}
