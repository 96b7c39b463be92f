package bravetia.com.hamrahbanksepah.activity

import android.view.View
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper

class NotificationOnClickListener(private val settingActivity: SettingActivity): View.OnClickListener{
    override fun onClick(v: View?) {
        // Saves the on state under "notificationState" first, then sendActivateNotification(1) applies
        // it on screen.
        PreferenceHelper.putBoolean(settingActivity.applicationContext, "notificationState", true)
        settingActivity.sendActivateNotification(1)
    }
}
