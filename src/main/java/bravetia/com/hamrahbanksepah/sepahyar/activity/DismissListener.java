/*
 * Dismiss handler for a dialog that sends every dismissal, whatever caused it, into the main
 * activity's exit routine.
 */
package bravetia.com.hamrahbanksepah.sepahyar.activity;

import android.content.DialogInterface;

final class DismissListener
    implements DialogInterface.OnDismissListener
{

    @Override
    public final void onDismiss(DialogInterface dialoginterface)
    {
        SepahYarMainActivity.callExitApp(activity);
        throw null;
    }

    DismissListener(SepahYarMainActivity sepahyarmainactivity)
    {
        activity = sepahyarmainactivity;
    }

    /**
     * Activity passed to callExitApp, set once in the constructor.
     */
    final SepahYarMainActivity activity;
}
