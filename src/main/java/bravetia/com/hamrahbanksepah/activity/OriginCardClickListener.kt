/*
 * Sends the user back from a card view to a service screen chosen by the LAST_SERVICE_ACTIVITY
 * preference. The value "main_menu" opens MainMenuActivity and any other value opens
 * MyServicesActivity, both without a transition animation.
 */
package bravetia.com.hamrahbanksepah.activity

import android.content.Intent
import android.view.View
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper

class OriginCardClickListener(
    private var activity: BaseActivity
) : View.OnClickListener {


    override fun onClick(v: View?) {
        // The comparison is case-sensitive, so "Main_Menu" falls through to MyServicesActivity.
        if (PreferenceHelper.getString(activity.applicationContext, "LAST_SERVICE_ACTIVITY").equals(
                "main_menu"
            )
        ) {
            activity.startActivity(
                Intent(
                    activity,
                    MainMenuActivity::class.java
                ).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            )
        } else {
            activity.startActivity(
                Intent(
                    activity,
                    MyServicesActivity::class.java
                ).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            )
        }
    }

}
