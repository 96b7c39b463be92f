/*
 * Dismisses SettingActivity's confirmDialog on click; the dialog must already exist, or the !!
 * throws.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View

class NotificationOnCancelClickListener(private val settingActivity : SettingActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        settingActivity.confirmDialog!!.dismiss()
    }
}
