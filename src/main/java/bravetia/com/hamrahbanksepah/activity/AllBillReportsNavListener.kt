/*
 * Handles bottom-navigation taps for a BaseActivity screen by opening the menu, contact, services
 * or settings screen without a transition animation. Each of the four known item ids returns true,
 * so the tapped item is reported as selected. Any other id falls through to false.
 */
package bravetia.com.hamrahbanksepah.activity

import android.content.Intent
import android.view.MenuItem
import com.google.android.material.bottomnavigation.BottomNavigationView
import bravetia.com.hamrahbanksepah.R

class AllBillReportsNavListener(private val activity: BaseActivity) : BottomNavigationView.OnNavigationItemSelectedListener {
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.operations -> {
                // The menu screen opens only when isActive is already true. If the flag was
                // cleared, an operations tap just sets it and prompts.
                if (activity.isActive) {
                    val intent = Intent(activity, MainMenuActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                    activity.startActivity(intent)
                }
                activity.isActive = true
                // The biometric prompt is requested on every operations tap, whether or not the
                // menu screen was started.
                activity.showBiometricPrompt()

                return true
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
        }
        return false
    }
}
