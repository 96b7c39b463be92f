/*
 * Click handler that uses Dexter to check, and request if needed, read access to external storage,
 * passing the result to a GalleryPermissionListener built around this handler.
 */
package bravetia.com.hamrahbanksepah.sepahyar.activity.easypay;

import android.view.View;

import com.karumi.dexter.Dexter;

final class ReadStoragePermissionClickListener
    implements android.view.View.OnClickListener
{

    @Override
    public final void onClick(View view)
    {
        Dexter.withActivity(pay).withPermission("android.permission.READ_EXTERNAL_STORAGE").withListener(new GalleryPermissionListener(this)).check();
    }

    ReadStoragePermissionClickListener(QRCodeEasyPay qrcodeeasypay)
    {
        pay = qrcodeeasypay;
    }

    final QRCodeEasyPay pay;
}
