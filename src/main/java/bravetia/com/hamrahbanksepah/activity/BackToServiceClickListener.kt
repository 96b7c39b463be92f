/*
 * Opens MainMenuActivity or MyServicesActivity on click, chosen by a saved preference, with no
 * transition animation; this listener does not finish the calling activity.
 */
package bravetia.com.hamrahbanksepah.activity

import android.content.Intent
import android.view.View
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper

/**
 * Returns to the screen the user last opened a service from
 */
internal class BackToServiceClickListener(private val activity: PayMobileBillsActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        val context = activity.applicationContext
        // Only the exact stored value "main_menu" leads to the main menu; any other value opens
        // the services list.
        if (PreferenceHelper.getString(context, "LAST_SERVICE_ACTIVITY") == "main_menu") {
            val keys = Intent(activity, MainMenuActivity::class.java)
            keys.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            activity.startActivity(keys)
        } else {
            val backToServiceBtn = Intent(activity, MyServicesActivity::class.java)
            backToServiceBtn.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            activity.startActivity(backToServiceBtn)
        }
    }
}
