/*
 * Click handler that gives the payment result screen's back button the same behaviour as the
 * system back key through onBackPressed.
 */
package bravetia.com.hamrahbanksepah.sepahyar.activity.easypay;

import android.view.View;

final class ResultBackClickListener
    implements View.OnClickListener
{

    @Override
    public final void onClick(View view)
    {
        activity.onBackPressed();
    }

    ResultBackClickListener(EasyPayResultActivity easypayresultactivity)
    {
        activity = easypayresultactivity;
    }

    final EasyPayResultActivity activity;
}
