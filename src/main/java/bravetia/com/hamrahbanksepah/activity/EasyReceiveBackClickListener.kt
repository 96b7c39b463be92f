/*
 * Handles the back button of EasyRecieveActivity. It returns to MainMenuActivity when the stored
 * LAST_SERVICE_ACTIVITY is "main_menu", and to MyServicesActivity otherwise. Neither transition is
 * animated.
 */
package bravetia.com.hamrahbanksepah.activity

import android.content.Intent
import android.view.View
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper

internal class EasyReceiveBackClickListener(private val activity: EasyRecieveActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Any stored value other than exactly "main_menu" leads to the services menu.
        if (PreferenceHelper.getString(activity.applicationContext, "LAST_SERVICE_ACTIVITY") == "main_menu") {
            val mainMenuIntent = Intent(activity, MainMenuActivity::class.java)
            mainMenuIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            activity.startActivity(mainMenuIntent)
        } else {
            val myServicesMenuIntent = Intent(activity, MyServicesActivity::class.java)
            myServicesMenuIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            activity.startActivity(myServicesMenuIntent)
        }
    }
}
