/*
 * Click handler that forwards any tap to the main activity's static callNavigateBack helper and
 * ignores which view was clicked.
 */
package bravetia.com.hamrahbanksepah.sepahyar.activity;

import android.view.View;

final class MainActivityClickListener
    implements View.OnClickListener
{

    @Override
    public final void onClick(View view)
    {
        SepahYarMainActivity.callNavigateBack(activity);
    }

    MainActivityClickListener(SepahYarMainActivity sepahyarmainactivity)
    {
        activity = sepahyarmainactivity;
    }

    final SepahYarMainActivity activity;
}
