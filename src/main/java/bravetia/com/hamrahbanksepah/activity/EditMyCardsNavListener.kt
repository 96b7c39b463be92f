/*
 * Handles bottom navigation taps by starting the matching screen without a transition animation.
 * It returns true for the four known items so the tap counts as handled, and returns false for any
 * other item.
 */
package bravetia.com.hamrahbanksepah.activity

import android.content.Intent
import android.view.MenuItem
import com.google.android.material.bottomnavigation.BottomNavigationView
import bravetia.com.hamrahbanksepah.R

class EditMyCardsNavListener(private val activity: BaseActivity): BottomNavigationView.OnNavigationItemSelectedListener {
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.settngs -> {
                // Settings opens only when isActive is already true. Either way, the flag is then
                // set to true and the biometric prompt is shown. So a tap while the flag is false
                // only shows the prompt.
                if (activity.isActive) {
                    val settingIntent = Intent(activity, SettingActivity::class.java)
                    // FLAG_ACTIVITY_NO_ANIMATION suppresses the window transition, so switching
                    // tabs shows the new screen at once.
                    settingIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                    activity.startActivity(settingIntent)
                }
                activity.isActive = true
                activity.showBiometricPrompt()
                return true
            }
            R.id.my_services -> {
                val myCardsIntent =
                    Intent(activity, MyServicesActivity::class.java)
                myCardsIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                activity.startActivity(myCardsIntent)
                return true
            }
            R.id.operations -> {
                val operationsIntent =
                    Intent(activity, MainMenuActivity::class.java)
                operationsIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                activity.startActivity(operationsIntent)
                return true
            }
            R.id.contact_us -> {
                val contactUsIntent = Intent(activity, ContactUsActivity::class.java)
                contactUsIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                activity.startActivity(contactUsIntent)
                return true
            }
            else -> return false
        }
    }
}
