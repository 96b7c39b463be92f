/*
 * Turns the fingerprint state off by writing false under the "fingerprintState" preference and
 * closes the confirm dialog. It then starts SettingActivity again without animation, so the screen
 * reflects the new setting.
 */
package bravetia.com.hamrahbanksepah.activity

import android.content.Intent
import android.view.View
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper

internal class FingerprintDisableClickListener(private val activity: SettingActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        PreferenceHelper.putBoolean(activity.applicationContext, "fingerprintState", false)

        activity.confirmDialog!!.dismiss()
        val intent = Intent(activity, SettingActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        activity.startActivity(intent)

    }
}
