/*
 * Click handler that leaves the payment result screen for the main activity by starting it with an
 * explicit intent.
 */
package bravetia.com.hamrahbanksepah.sepahyar.activity.easypay;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import bravetia.com.hamrahbanksepah.sepahyar.activity.SepahYarMainActivity;

final class ResultHomeClickListener
    implements View.OnClickListener
{

    @Override
    public final void onClick(View view)
    {
        Activity easypayresultactivity = activity;
        // No intent flags are set and this screen is not finished, so back stack handling is left
        // to the main activity's declared launch mode.
        easypayresultactivity.startActivity(new Intent(easypayresultactivity, SepahYarMainActivity.class));
    }

    ResultHomeClickListener(EasyPayResultActivity easypayresultactivity)
    {
        activity = easypayresultactivity;
    }

    /**
     * Result screen that starts the intent.
     */
    final EasyPayResultActivity activity;
}
