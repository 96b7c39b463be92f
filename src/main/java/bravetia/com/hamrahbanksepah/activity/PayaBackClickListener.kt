/*
 * Handles back navigation from the Paya transfer screen, choosing the destination from a stored
 * preference.
 */
package bravetia.com.hamrahbanksepah.activity

import android.content.Intent
import android.view.View
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper

class PayaBackClickListener(private val activity: PayaMoneyTransferActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val helper = PreferenceHelper
        // Only the stored value "main_menu" leads to MainMenuActivity; any other value goes to
        // MyServicesActivity, and the current activity is not finished here.
        if (helper.getString(activity.applicationContext, "LAST_SERVICE_ACTIVITY") == "main_menu") {
            val intent = Intent(activity, MainMenuActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            activity.startActivity(intent)
        } else {
            val intent = Intent(activity, MyServicesActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            activity.startActivity(intent)
        }
    }
}
