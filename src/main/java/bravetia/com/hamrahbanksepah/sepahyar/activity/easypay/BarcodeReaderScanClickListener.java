/*
 * Click handler that opens the barcode payment screen's date picker, the same action its editor
 * listener triggers on the next key.
 */
package bravetia.com.hamrahbanksepah.sepahyar.activity.easypay;

import android.view.View;

final class BarcodeReaderScanClickListener
    implements View.OnClickListener
{

    @Override
    public final void onClick(View view)
    {
        pay.showDatePicker();
    }

    BarcodeReaderScanClickListener(BarcodeReaderPay barcodereaderpay)
    {
        pay = barcodereaderpay;
    }

    final BarcodeReaderPay pay;
}
