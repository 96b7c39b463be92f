package bravetia.com.hamrahbanksepah.sepahyar.activity.easypay

import android.view.View

internal class ResetAndDismissListener(private val payScreen: QRCodeEasyPay) : View.OnClickListener {

    /**
     * triggers the camera request and dismisses the navigation dialog
     */
    override fun onClick(v: View) {
        // The camera request is issued before the permission dialog is dismissed. A null dialog
        // throws.
        payScreen.requestCameraPermission()
        payScreen.permissionDialog!!.dismiss()
    }

}
