/*
 * Handles the back action on the direct-charge screen by starting the screen named by the stored
 * LAST_SERVICE_ACTIVITY preference, without animation.
 */
package bravetia.com.hamrahbanksepah.activity

import android.content.Intent
import android.view.View
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper

class DirectChargeBackClickListener(
    private val activity: DirectChargeActivity
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Only the exact value "main_menu" leads to MainMenuActivity. Any other value, including a
        // missing preference, goes to MyServicesActivity.
        if (PreferenceHelper.getString(
                activity.applicationContext,
                "LAST_SERVICE_ACTIVITY"
            ) == "main_menu"
        ) {
            val accountsIntent =
                Intent(activity, MainMenuActivity::class.java)
            accountsIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            activity.startActivity(accountsIntent)
        } else {
            val accountsIntent =
                Intent(activity, MyServicesActivity::class.java)
            accountsIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            activity.startActivity(accountsIntent)
        }
    }
}
