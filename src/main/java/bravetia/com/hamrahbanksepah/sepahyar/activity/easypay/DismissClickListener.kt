package bravetia.com.hamrahbanksepah.sepahyar.activity.easypay

import android.view.View

internal class DismissClickListener(private val payScreen: QRCodeEasyPay) : View.OnClickListener {

    /**
     * dismisses navigation dialog
     */
    override fun onClick(v: View) {
        // The dialog returned by initNavigation is dismissed. A null return throws.
        val navDialog = payScreen.initNavigation()
        navDialog!!.dismiss()
    }

}
