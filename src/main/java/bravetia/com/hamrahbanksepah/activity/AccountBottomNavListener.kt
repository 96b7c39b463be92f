/*
 * Routes bottom navigation taps from AccountToSepahCardActivity to other screens, each started
 * with FLAG_ACTIVITY_NO_ANIMATION so the switch has no transition. The operations item works
 * differently: it reads and then sets the activity's isActive flag and always calls
 * showBiometricPrompt. So the first operations tap only shows the prompt, and later taps also open
 * MainMenuActivity.
 */
package bravetia.com.hamrahbanksepah.activity

import android.content.Intent
import android.view.MenuItem
import com.google.android.material.bottomnavigation.BottomNavigationView
import bravetia.com.hamrahbanksepah.R

internal class AccountBottomNavListener(
    private val accountToSepahCardActivity: AccountToSepahCardActivity
) : BottomNavigationView.OnNavigationItemSelectedListener {
    /**
     * Returning true marks the tapped item as selected in the BottomNavigationView. Unknown ids
     * return false, so the selection does not change.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.my_services -> {
                val intent = Intent(accountToSepahCardActivity, MyServicesActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                accountToSepahCardActivity.startActivity(intent)

                true
            }

            R.id.operations -> {
                // isActive is checked before it is set below, so the menu opens only when an
                // earlier tap has already set it.
                if (accountToSepahCardActivity.isActive) {
                    val intent = Intent(accountToSepahCardActivity, MainMenuActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                    accountToSepahCardActivity.startActivity(intent)
                }
                accountToSepahCardActivity.isActive = true
                accountToSepahCardActivity.showBiometricPrompt()
                true
            }

            R.id.settngs -> {
                val intent = Intent(accountToSepahCardActivity, SettingActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)

                accountToSepahCardActivity.startActivity(intent)
                true
            }

            R.id.contact_us -> {
                val intent = Intent(accountToSepahCardActivity, ContactUsActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                accountToSepahCardActivity.startActivity(intent)
                true
            }

            else -> false
        }
    }
}
