/*
 * On click, this dismisses the activity's permission dialog, which must already exist.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View

class MainMenuDialogClickListener(private val activity: MainMenuActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.permissionDialog!!.dismiss()
    }

}
