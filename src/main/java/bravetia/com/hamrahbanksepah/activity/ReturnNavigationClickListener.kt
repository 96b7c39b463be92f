/*
 * Click handler on the account-to-card screen that navigates back based on the
 * LAST_SERVICE_ACTIVITY preference.
 */
package bravetia.com.hamrahbanksepah.activity

import android.content.Intent
import android.view.View
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper

class ReturnNavigationClickListener (private val activity: AccountToSepahCardActivity) : View.OnClickListener{

    override fun onClick(v: View?) {

        // Go back to whichever screen the service was opened from
        if (PreferenceHelper.getString(activity.applicationContext, "LAST_SERVICE_ACTIVITY") == "main_menu") {
            val intent = Intent(activity, MainMenuActivity::class.java)
            intent.addFlags(0x00010000)
            activity.startActivity(intent)
        } else {
            // Any stored value other than exactly "main_menu" lands on MyServicesActivity.
            val intent = Intent(activity, MyServicesActivity::class.java)
            intent.addFlags(0x00010000)
            activity.startActivity(intent)
        }
    }

}
