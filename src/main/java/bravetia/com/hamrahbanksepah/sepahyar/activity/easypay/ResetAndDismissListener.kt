package bravetia.com.hamrahbanksepah.sepahyar.activity.easypay

import android.view.View

internal class ResetAndDismissListener(private val payScreen: QRCodeEasyPay) : View.OnClickListener {

    /**
     * triggers the camera request and dismisses the navigation dialog
     */
    override fun onClick(v: View) {
        // The camera request is issued before the dialog from initNavigation is dismissed. A null
        // dialog throws.
        QRCodeEasyPay.triggerCameraRequest(payScreen)
        val navDialog = payScreen.initNavigation()
        navDialog!!.dismiss()
    }

}
