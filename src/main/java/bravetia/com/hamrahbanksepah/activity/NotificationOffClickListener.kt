package bravetia.com.hamrahbanksepah.activity

import android.view.View
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper

class NotificationOffClickListener(private val settingActivity: SettingActivity): View.OnClickListener {
    override fun onClick(v: View?) {
        // Saves the off state under "notificationState" first, then sendActivateNotification(0)
        // applies it on screen.
        PreferenceHelper.putBoolean(settingActivity.applicationContext, "notificationState", false)
        settingActivity.sendActivateNotification(0)
    }

}
