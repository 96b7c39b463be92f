/*
 * On click, asks the activity to request permissions and then closes the SMS permission dialog,
 * which must be non-null.
 */
package bravetia.com.hamrahbanksepah.activityActivation

import android.view.View

internal class ResendCodeClickListener(private val activity: ActivationInitActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.triggerRequestPermissions()
        activity.smsPermissionDialog!!.dismiss()
    }
}
