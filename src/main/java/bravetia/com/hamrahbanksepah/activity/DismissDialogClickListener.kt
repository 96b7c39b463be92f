/*
 * Dismisses MyServicesActivity's permission dialog on click; the !! throws if no dialog is set.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View

internal class DismissDialogClickListener(private val activity: MyServicesActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.permissionDialog!!.dismiss()

    }
}
