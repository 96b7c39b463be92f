/*
 * On click, asks the activity to request permissions and then closes the phone-state permission
 * dialog, which must exist.
 */
package bravetia.com.hamrahbanksepah.activityActivation

import android.view.View

internal class ResendCodeConfirmClickListener(private val activity: ActivationInitActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.triggerRequestPermissions()
        activity.phoneStatePermissionDialog!!.dismiss()
    }
}
