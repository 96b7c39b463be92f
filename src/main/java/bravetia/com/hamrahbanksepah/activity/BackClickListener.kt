/*
 * Returns from the transfer screen to the screen named by the LAST_SERVICE_ACTIVITY preference,
 * with no transition animation.
 */
package bravetia.com.hamrahbanksepah.activity

import android.content.Intent
import android.view.View
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper

class BackClickListener(private val activity: AccountToAccountMoneyTransferSepahCentralizedActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Only the exact value "main_menu" opens MainMenuActivity. Any other stored value leads to
        // MyServicesActivity.
        if (PreferenceHelper.getString(activity.applicationContext, "LAST_SERVICE_ACTIVITY") == "main_menu") {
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
