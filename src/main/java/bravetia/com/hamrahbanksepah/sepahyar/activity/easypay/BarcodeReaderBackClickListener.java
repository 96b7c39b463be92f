/*
 * Click handler that runs the barcode payment screen's onBackPressed, so the on-screen button acts
 * like the system back key.
 */
package bravetia.com.hamrahbanksepah.sepahyar.activity.easypay;

import android.view.View;

final class BarcodeReaderBackClickListener
    implements View.OnClickListener
{

    @Override
    public final void onClick(View view)
    {
        pay.onBackPressed();
    }

    BarcodeReaderBackClickListener(BarcodeReaderPay barcodereaderpay)
    {
        pay = barcodereaderpay;
    }

    final BarcodeReaderPay pay;
}
