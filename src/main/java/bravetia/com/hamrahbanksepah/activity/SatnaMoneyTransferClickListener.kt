/*
 * Handles a click on the Satna transfer screen by opening, without animation, the screen named by
 * the stored LAST_SERVICE_ACTIVITY preference. It opens MainMenuActivity when the value equals
 * main_menu, and MyServicesActivity for any other value or none.
 */
package bravetia.com.hamrahbanksepah.activity

import android.content.Intent
import android.view.View
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper

internal class SatnaMoneyTransferClickListener(private val activity: SatnaMoneyTransferActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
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
