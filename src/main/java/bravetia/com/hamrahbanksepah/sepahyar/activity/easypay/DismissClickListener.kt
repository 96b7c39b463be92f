package bravetia.com.hamrahbanksepah.sepahyar.activity.easypay

import android.view.View

internal class DismissClickListener(private val payScreen: QRCodeEasyPay) : View.OnClickListener {

    /**
     * dismisses navigation dialog
     */
    override fun onClick(v: View) {
        // A null permission dialog throws.
        payScreen.permissionDialog!!.dismiss()
    }

}
