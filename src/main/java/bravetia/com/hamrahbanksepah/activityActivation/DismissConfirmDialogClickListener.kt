/*
 * Click handler that closes the activity's phone-state permission dialog; that dialog must be
 * non-null when clicked.
 */
package bravetia.com.hamrahbanksepah.activityActivation

import android.view.View

internal class DismissConfirmDialogClickListener(private val activity: ActivationInitActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.phoneStatePermissionDialog!!.dismiss()
    }
}
