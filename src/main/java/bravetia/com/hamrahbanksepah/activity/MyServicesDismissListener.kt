/*
 * Dismisses MyServicesActivity's permission dialog on click; !! throws if it is null.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View

class MyServicesDismissListener(private val activity: MyServicesActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        MyServicesActivity.getPermissionDialog(activity)!!.dismiss()
    }
}
