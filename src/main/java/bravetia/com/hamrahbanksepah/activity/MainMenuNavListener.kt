/*
 * Handles bottom navigation taps on the main menu. Contact, services and settings open their
 * screens without animation, while operations depends on the activity's isActive flag and a
 * biometric prompt.
 */
package bravetia.com.hamrahbanksepah.activity

import android.content.Intent
import android.view.MenuItem
import com.google.android.material.bottomnavigation.BottomNavigationView
import bravetia.com.hamrahbanksepah.R

class MainMenuNavListener(private val activity:MainMenuActivity) :
    BottomNavigationView.OnNavigationItemSelectedListener{
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.contact_us -> {
                val intent = Intent(activity, ContactUsActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                activity.startActivity(intent)
            }
            R.id.my_services -> {
                val intent = Intent(activity, MyServicesActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                activity.startActivity(intent)
            }
            R.id.operations -> {
                // While isActive is false, operations only sets the flag and shows the biometric
                // prompt; once it is true, each tap calls checkAccountsAndOpen(0) and then shows
                // the prompt again.
                if(activity.isActive) {
                    activity.checkAccountsAndOpen(0)
                }
                    activity.isActive = true
                    activity.showBiometricPrompt()
            }
            R.id.settngs -> {
                val intent = Intent(activity, SettingActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                activity.startActivity(intent)
            }
            else -> return false
        }
        // true marks the item as handled; unknown ids return false instead.
        return true
    }

}
