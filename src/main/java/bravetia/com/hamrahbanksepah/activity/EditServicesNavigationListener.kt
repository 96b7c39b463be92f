/*
 * Routes bottom-navigation taps on EditMyServicesActivity to the main menu, settings, contact-us
 * or my-services screens, each opened without a transition animation. Returning true marks the
 * tapped item as handled, and any other item id returns false.
 */
package bravetia.com.hamrahbanksepah.activity

import android.content.Intent
import android.view.MenuItem
import com.google.android.material.bottomnavigation.BottomNavigationView
import bravetia.com.hamrahbanksepah.R

class EditServicesNavigationListener(private val activity: EditMyServicesActivity) : BottomNavigationView.OnNavigationItemSelectedListener {
    override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
        val intent: Intent
        // intent is a val, and each branch assigns it at most once.
        when (menuItem.itemId) {
            R.id.operations -> {
                intent = Intent(activity, MainMenuActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                activity.startActivity(intent)
                return true
            }
            R.id.settngs -> {
                // Settings opens only when isActive is already true, so the first tap just sets
                // the flag. Every settings tap shows the biometric prompt either way.
                if (activity.isActive) {
                    intent = Intent(activity, SettingActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                    activity.startActivity(intent)
                }
                activity.isActive = true
                activity.showBiometricPrompt()
                return true
            }
            R.id.contact_us -> {
                intent = Intent(activity, ContactUsActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                activity.startActivity(intent)
                return true
            }
            R.id.my_services -> {
                intent = Intent(activity, MyServicesActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                activity.startActivity(intent)
                return true
            }
        }
        return false
    }
}
