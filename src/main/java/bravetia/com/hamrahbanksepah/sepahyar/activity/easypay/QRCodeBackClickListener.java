/*
 * Click handler that calls the QR payment screen's onBackPressed, giving its back button the same
 * effect as the system back key.
 */
package bravetia.com.hamrahbanksepah.sepahyar.activity.easypay;

import android.view.View;

final class QRCodeBackClickListener
    implements View.OnClickListener
{

    @Override
    public final void onClick(View view)
    {
        activity.onBackPressed();
    }

    QRCodeBackClickListener(QRCodeEasyPay qrcodeeasypay)
    {
        activity = qrcodeeasypay;
    }

    final QRCodeEasyPay activity;
}
