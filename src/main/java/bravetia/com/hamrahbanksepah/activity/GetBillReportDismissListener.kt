/*
 * Click handler that only dismisses the bill report permission dialog, requesting nothing.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View

class GetBillReportDismissListener(private val activity: GetBillReportActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.permissionDialog!!.dismiss()
    }

}
