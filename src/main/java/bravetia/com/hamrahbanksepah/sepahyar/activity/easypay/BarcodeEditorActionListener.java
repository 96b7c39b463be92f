/*
 * Editor-action listener that opens the barcode payment screen's date picker on one keyboard
 * action.
 */
package bravetia.com.hamrahbanksepah.sepahyar.activity.easypay;

import android.view.KeyEvent;
import android.widget.TextView;

final class BarcodeEditorActionListener
    implements TextView.OnEditorActionListener
{

    @Override
    public final boolean onEditorAction(TextView textview, int i, KeyEvent keyevent)
    {
        // 5 is EditorInfo.IME_ACTION_NEXT.
        if(i == 5)
            pay.showDatePicker();
        // Returning false keeps the default handling.
        return false;
    }

    BarcodeEditorActionListener(BarcodeReaderPay barcodereaderpay)
    {
        pay = barcodereaderpay;
    }

    final BarcodeReaderPay pay;
}
