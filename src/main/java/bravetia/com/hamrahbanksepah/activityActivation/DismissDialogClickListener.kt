/*
 * Click handler that closes the activity's SMS permission dialog; the dialog must exist when
 * clicked.
 */
package bravetia.com.hamrahbanksepah.activityActivation

import android.view.View

internal class DismissDialogClickListener(private val activity: ActivationInitActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.smsPermissionDialog!!.dismiss()
    }
}
