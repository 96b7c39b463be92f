/*
 * Click handler on the QR payment screen that hides the soft keyboard, then opens the terminal
 * code payment activity.
 */
package bravetia.com.hamrahbanksepah.sepahyar.activity.easypay;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class PayByTerminalCodeClickListener
    implements android.view.View.OnClickListener
{

    @Override
    public final void onClick(View view)
    {
        QRCodeEasyPay qrcodeeasypay = pay;
        // Hiding the keyboard first keeps it from staying open over the next screen.
        qrcodeeasypay.hideKeyboard((Activity)qrcodeeasypay);
        qrcodeeasypay = pay;
        // Explicit intent that uses the QR screen as context; that screen is not finished.
        qrcodeeasypay.startActivity(new Intent(qrcodeeasypay, PayByTerminalCodeActivity.class));
    }

    PayByTerminalCodeClickListener(QRCodeEasyPay qrcodeeasypay)
    {
        pay = qrcodeeasypay;
    }

    final QRCodeEasyPay pay;
}
