/*
 * Routes bottom-navigation taps on the Paya transfer screen, starting each target screen without
 * animation. Unknown ids return false.
 */
package bravetia.com.hamrahbanksepah.activity

import android.content.Intent
import android.view.MenuItem
import com.google.android.material.bottomnavigation.BottomNavigationView
import bravetia.com.hamrahbanksepah.R

class PayaNavigationListener(
    private val activity: PayaMoneyTransferActivity
) : BottomNavigationView.OnNavigationItemSelectedListener {

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.operations -> {
                // The main menu starts only if isActive is already true. Then isActive is set true
                // and the biometric prompt is shown either way, so a tap while isActive is false
                // only shows the prompt.
                if (activity.isActive)
                    activity.startActivity(Intent(activity, MainMenuActivity::class.java).apply { addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION) })
                activity.isActive = true
                activity.showBiometricPrompt()
                return true
            }

            R.id.my_services -> {
                activity.startActivity(Intent(activity, MyServicesActivity::class.java).apply { addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION) })
                return true
            }

            R.id.contact_us -> {
                activity.startActivity(Intent(activity, ContactUsActivity::class.java).apply { addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION) })
                return true
            }

            R.id.settngs -> {
                activity.startActivity(Intent(activity, SettingActivity::class.java).apply { addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION) })
                return true
            }

            else -> return false
        }
    }
}
