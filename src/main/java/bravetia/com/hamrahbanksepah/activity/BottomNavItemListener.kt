/*
 * Routes bottom-navigation selections from CardServicesActivity to other screens, each started
 * with FLAG_ACTIVITY_NO_ANIMATION. Handled items return true. Unknown ids return false, which
 * leaves the item unselected.
 */
package bravetia.com.hamrahbanksepah.activity

import android.content.Intent
import android.view.MenuItem
import com.google.android.material.bottomnavigation.BottomNavigationView
import bravetia.com.hamrahbanksepah.R

class BottomNavItemListener(private val activity: CardServicesActivity) : BottomNavigationView.OnNavigationItemSelectedListener {
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item!!.itemId) {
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
            R.id.operations -> {
                // MainMenuActivity opens only when isActive is already true. Otherwise this call
                // just sets the flag. Every selection of the item also calls showBiometricPrompt.
                if (activity.isActive) {
                    val intent = Intent(activity, MainMenuActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                    activity.startActivity(intent)
                }
                activity.isActive = true
                activity.showBiometricPrompt()
                return true
            }
            R.id.settngs -> {
                val intent = Intent(activity, SettingActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                activity.startActivity(intent)
                return true
            }
        }
        return false
    }
}
