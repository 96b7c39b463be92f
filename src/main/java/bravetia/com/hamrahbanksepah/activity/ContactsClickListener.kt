package bravetia.com.hamrahbanksepah.activity

import android.view.View

/** The scan button beside the bill fields (layout id contacts_button): opens the barcode scanner once the camera is allowed. */
internal class ContactsClickListener(private val activity: GetBillReportActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.checkCameraPermission()
    }
}
