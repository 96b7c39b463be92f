/*
 * Closes the setting screen's confirm dialog on click. confirmDialog must be non-null when this
 * fires.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View

class SettingDialogDismissListener(
    private val activity: SettingActivity
) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.confirmDialog!!.dismiss()
    }
}
