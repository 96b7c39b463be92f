/*
 * Click handler tied to one payment result screen, which calls that screen's shareResult once per
 * tap and ignores the clicked view.
 */
package bravetia.com.hamrahbanksepah.sepahyar.activity.easypay;

import android.view.View;

final class ResultRetryClickListener
    implements View.OnClickListener
{

    @Override
    public final void onClick(View view)
    {
        // Shares the shown result through EasyPayResultActivity.shareResult.
        activity.shareResult();
    }

    ResultRetryClickListener(EasyPayResultActivity easypayresultactivity)
    {
        activity = easypayresultactivity;
    }

    /**
     * Result screen whose shareResult is called.
     */
    final EasyPayResultActivity activity;
}
