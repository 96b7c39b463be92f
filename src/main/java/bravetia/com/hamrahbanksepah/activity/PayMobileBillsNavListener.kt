/*
 * Routes bottom-navigation taps in PayMobileBillsActivity to MyServicesActivity, MainMenuActivity,
 * SettingActivity or ContactUsActivity, each started with FLAG_ACTIVITY_NO_ANIMATION. It returns
 * true for these four ids and false for any other.
 */
package bravetia.com.hamrahbanksepah.activity

import android.content.Intent
import android.view.MenuItem
import com.google.android.material.bottomnavigation.BottomNavigationView
import bravetia.com.hamrahbanksepah.R

class PayMobileBillsNavListener(val activity: PayMobileBillsActivity) : BottomNavigationView.OnNavigationItemSelectedListener {
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.my_services -> {
                val intent = Intent(activity, MyServicesActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                activity.startActivity(intent)
                return true
            }
            R.id.operations -> {
                // The operations tab opens MainMenuActivity only if isActive is already true.
                // Either way, isActive is then set true and the biometric prompt is shown, so the
                // first tap only prompts and a later tap also navigates.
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
            R.id.contact_us -> {
                val intent = Intent(activity, ContactUsActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                activity.startActivity(intent)
                return true
            }
        }
        return false
    }
}
