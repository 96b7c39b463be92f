/*
 * Routes bottom navigation taps to the main menu, services, settings and contact screens. It
 * returns true for handled items so the tab is shown as selected, and false for unknown ids.
 */
package bravetia.com.hamrahbanksepah.activity

import android.content.Intent
import android.view.MenuItem
import com.google.android.material.bottomnavigation.BottomNavigationView
import bravetia.com.hamrahbanksepah.R

class PayingBillNavigationListener(private val activity: PayingTheBillActivity) : BottomNavigationView.OnNavigationItemSelectedListener{
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.operations -> {
                // The first operations tap only sets isActive; later taps go to the main menu.
                // Every tap ends by showing the biometric prompt.
                if (activity.isActive)
                    activity.goToMainMenu()

                activity.isActive = true
                activity.showBiometricPrompt()
                true
            }
            R.id.my_services -> {
                activity.goToMyServices()
                true
            }
            R.id.settngs -> {
                val intent = Intent(activity, SettingActivity::class.java)
                // FLAG_ACTIVITY_NO_ANIMATION suppresses the transition so switching tabs looks
                // instant.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                activity.startActivity(intent)
                true
            }
            R.id.contact_us -> {
                val intent = Intent(activity, ContactUsActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                activity.startActivity(intent)
                true
            }
            else -> false
        }
    }
}
