/*
 * Click handler that sets the cache view model's loading LiveData to true; setValue is allowed
 * here because clicks arrive on the main thread.
 */
package bravetia.com.hamrahbanksepah.sepahyar.activity.easypay;

import android.view.View;

final class BarcodeReaderViewModelTrigger
    implements View.OnClickListener
{

    @Override
    public final void onClick(View view)
    {
        pay.getCacheViewModel().getLoading().setValue(Boolean.valueOf(true));
    }

    BarcodeReaderViewModelTrigger(BarcodeReaderPay barcodereaderpay)
    {
        pay = barcodereaderpay;
    }

    final BarcodeReaderPay pay;
}
