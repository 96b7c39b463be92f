/*
 * Closes the settings screen's confirm dialog on cancel; the dialog must already exist, or !!
 * throws.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View

internal class NotificationOffCancelClickListener(
    private val activity: SettingActivity
) : View.OnClickListener {
    override fun onClick(intent: View) {
        activity.confirmDialog!!.dismiss()
    }
}
