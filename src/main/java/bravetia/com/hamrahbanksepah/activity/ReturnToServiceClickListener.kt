/*
 * On click, opens the main menu when the LAST_SERVICE_ACTIVITY preference equals main_menu and the
 * services screen otherwise, both with no transition animation.
 */
package bravetia.com.hamrahbanksepah.activity

import android.content.Intent
import android.view.View
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper

class ReturnToServiceClickListener(private val activity: NormalChargeActivity) : View.OnClickListener{
    override fun onClick(p0: View?) {
        if (PreferenceHelper.instance.getString(activity.applicationContext, "LAST_SERVICE_ACTIVITY") == "main_menu") {
            val intent = Intent(activity, MainMenuActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            activity.startActivity(intent)
        } else {
            // Any other stored value, or none at all, leads here.
            val intent = Intent(activity, MyServicesActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            activity.startActivity(intent)
        }
    }
}
