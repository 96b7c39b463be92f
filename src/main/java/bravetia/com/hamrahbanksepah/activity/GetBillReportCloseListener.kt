/*
 * Click handler for the permission dialog that requests camera permission and then dismisses the
 * dialog.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View

class GetBillReportCloseListener(private val activity: GetBillReportActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.requestCameraPermission()
        activity.permissionDialog!!.dismiss()
    }

}
