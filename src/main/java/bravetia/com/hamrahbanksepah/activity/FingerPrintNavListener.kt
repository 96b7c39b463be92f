/*
 * Handles bottom navigation taps on the fingerprint screen. Three items open their screens without
 * a transition animation, while settings depends on the activity's isActive flag and a biometric
 * prompt.
 */
package bravetia.com.hamrahbanksepah.activity

import android.content.Intent
import android.view.MenuItem
import com.google.android.material.bottomnavigation.BottomNavigationView
import bravetia.com.hamrahbanksepah.R

class FingerPrintNavListener(private val activity:FingerPrintActivity) :
    BottomNavigationView.OnNavigationItemSelectedListener {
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
                val intent = Intent(activity, MainMenuActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                activity.startActivity(intent)
            }
            R.id.settngs -> {
                // Settings opens only once isActive is already true. The first tap only sets the
                // flag and shows the biometric prompt; every later tap opens SettingActivity and
                // then shows the prompt again.
                if(activity.isActive) {
                    val intent = Intent(activity, SettingActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                    activity.startActivity(intent)
                }
                activity.isActive = true
                activity.showBiometricPrompt()
            }
            else -> return false
        }
        // Returning true marks the item as handled and selected; unknown ids return false above,
        // so the bar does not select them.
        return true
    }
}
