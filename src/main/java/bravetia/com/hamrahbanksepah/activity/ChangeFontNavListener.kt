/*
 * Routes bottom-navigation taps on the font-setting screen to the contact, services or settings
 * screens, each started without a transition animation. The operations item starts nothing but
 * still reaches the final return true, so it is reported as handled. Unknown ids return false.
 */
package bravetia.com.hamrahbanksepah.activity

import android.content.Intent
import android.view.MenuItem
import com.google.android.material.bottomnavigation.BottomNavigationView
import bravetia.com.hamrahbanksepah.R

class ChangeFontNavListener(private val activity: ChangeFontSettingActivity) : BottomNavigationView.OnNavigationItemSelectedListener {
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // No screen is started for this id, and control falls through to the return after the
            // when.
            R.id.operations -> {


            }

            R.id.contact_us -> {
                val intent = Intent(activity, ContactUsActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                activity.startActivity(intent)
                return true
            }
            R.id.my_services -> {
                val intent = Intent(activity, MyServicesActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                activity.startActivity(intent)
                return true

            }
            R.id.settngs -> {
                val intent = Intent(activity, SettingActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                activity.startActivity(intent)

                return true
            }
            else -> return false
        }
        return true
    }
}
