package bravetia.com.hamrahbanksepah.sepahyar.activity.easypay;

import android.view.View;

final class ResultRetryClickListener
    implements View.OnClickListener
{

    @Override
    public final void onClick(View view)
    {
        // All retry behaviour is left to EasyPayResultActivity.retry.
        EasyPayResultActivity.retry(activity);
    }

    ResultRetryClickListener(EasyPayResultActivity easypayresultactivity)
    {
        activity = easypayresultactivity;
    }

    final EasyPayResultActivity activity;
}
