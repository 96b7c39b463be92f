/*
 * LiveData observer that copies each new card number string into the screen's card number field.
 */
package bravetia.com.hamrahbanksepah.sepahyar.activity.easypay;

import androidx.lifecycle.Observer;

import app.ViewIds;
import bravetia.com.hamrahbanksepah.sepahyar.customview.CardNumberEditText;

final class CardNumberObserver<T>
    implements Observer<String>
{

    @Override
    public final void onChanged(String s)
    {
        ((CardNumberEditText)pay.findViewById(ViewIds.edtCardNumber)).setText(s);
    }

    /**
     * The field is looked up again on every change, so it must exist in the current layout as a
     * CardNumberEditText.
     */
    CardNumberObserver(BarcodeReaderPay barcodereaderpay)
    {
        pay = barcodereaderpay;
    }

    final BarcodeReaderPay pay;
}
