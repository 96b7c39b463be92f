/*
 * Routes bottom-navigation selections on the origin-card transfer screen to other activities, each
 * started with the same intent flag. Returning true marks the item as selected, and unknown ids
 * return false.
 */
package bravetia.com.hamrahbanksepah.activity

import android.content.Intent
import android.view.MenuItem
import com.google.android.material.bottomnavigation.BottomNavigationView
import bravetia.com.hamrahbanksepah.R

class OriginCardNavigationListener (private val activity: OriginCardMoneyTransferActivity) : BottomNavigationView.OnNavigationItemSelectedListener{
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.operations -> {
                // The first operations selection only sets isActive. The main menu opens only when
                // the flag was already true, while the biometric prompt is requested on every
                // selection.
                if (activity.isActive) {
                    val mainMenuActivity = Intent(activity, MainMenuActivity::class.java)
                    mainMenuActivity.addFlags(0x00010000)
                    activity.startActivity(mainMenuActivity)
                }
                activity.isActive = true
                activity.showBiometricPrompt()
                return true
            }
            // The settings, contact-us and my-services branches differ only in their target
            // activity.
            R.id.settngs -> {
                val settingsActivity = Intent(activity, SettingActivity::class.java)
                settingsActivity.addFlags(0x00010000)
                activity.startActivity(settingsActivity)
                return true
            }

            R.id.contact_us -> {
                val contactUsActivity = Intent(activity, ContactUsActivity::class.java)
                contactUsActivity.addFlags(0x00010000)
                activity.startActivity(contactUsActivity)
                return true
            }


            R.id.my_services -> {
                val myServicesActivity = Intent(activity, MyServicesActivity::class.java)
                myServicesActivity.addFlags(0x00010000)
                activity.startActivity(myServicesActivity)
                return true
            }

            else -> return false
        }
    }
}
