package bravetia.com.hamrahbanksepah.activity

import android.view.View

/** The flash button over the bill barcode scanner. */
internal class FlashClickListener(private val activity: GetBillReportActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.toggleFlash()
    }
}
