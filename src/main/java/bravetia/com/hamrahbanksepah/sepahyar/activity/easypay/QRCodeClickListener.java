/*
 * Click handler that calls the QR payment screen's toggleFlash each time its view is tapped.
 */
package bravetia.com.hamrahbanksepah.sepahyar.activity.easypay;

import android.view.View;

final class QRCodeClickListener
    implements android.view.View.OnClickListener
{

    @Override
    public final void onClick(View view)
    {
        pay.toggleFlash();
    }

    QRCodeClickListener(QRCodeEasyPay qrcodeeasypay)
    {
        pay = qrcodeeasypay;
    }

    final QRCodeEasyPay pay;
}
