/*
 * Click handler that closes the dialog the main activity exposes through its static getDialog
 * accessor.
 */
package bravetia.com.hamrahbanksepah.sepahyar.activity;

import android.view.View;

final class DismissClickListener
    implements View.OnClickListener
{

    @Override
    public final void onClick(View view)
    {
        SepahYarMainActivity.getDialog(activity).dismiss();
    }

    DismissClickListener(SepahYarMainActivity sepahyarmainactivity)
    {
        activity = sepahyarmainactivity;
    }

    /**
     * Activity whose dialog is dismissed.
     */
    final SepahYarMainActivity activity;
}
