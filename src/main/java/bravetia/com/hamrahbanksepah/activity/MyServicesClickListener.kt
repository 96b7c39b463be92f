/*
 * On click, this asks the activity to request camera permission and then dismisses its permission
 * dialog.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View

class MyServicesClickListener(private val activity: MyServicesActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.requestCameraPermission()
        activity.permissionDialog!!.dismiss()
    }
}
