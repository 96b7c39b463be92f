package bravetia.com.hamrahbanksepah.activity

import android.view.View

class DialogDismissClickListener4(private val settingActivity : SettingActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Throws if confirmDialog has not been created yet.
        settingActivity.confirmDialog!!.dismiss()
    }
}
