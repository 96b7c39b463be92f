/*
 * Handles item selection in NormalChargeActivity's bottom navigation. Three items each start their
 * own activity with no transition animation. The operations item goes through the activity's
 * isActive flag and its biometric prompt. Returning true marks the item as handled, and any
 * unlisted id returns false.
 */
package bravetia.com.hamrahbanksepah.activity

import android.content.Intent
import android.view.MenuItem
import com.google.android.material.bottomnavigation.BottomNavigationView
import bravetia.com.hamrahbanksepah.R

class NavigationItemListener(private val activity: NormalChargeActivity) : BottomNavigationView.OnNavigationItemSelectedListener {
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // The value of the when expression is the return value, so each handled branch ends with
        // true.
        return when (item.itemId) {
            R.id.my_services -> {
                val intent = Intent(activity, MyServicesActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                activity.startActivity(intent)
                true
            }
            R.id.settngs -> {
                val intent = Intent(activity, SettingActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                activity.startActivity(intent)
                true
            }
            R.id.operations -> {
                // MainMenuActivity is started only when isActive is already true. Either way,
                // isActive is set, the biometric prompt runs and true is returned.
                if (activity.isActive) {
                    val intent = Intent(activity, MainMenuActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                    activity.startActivity(intent)
                }
                // The flag is set after it is checked. When isActive starts false, the first
                // selection only shows the prompt, and the flag stays true for later selections.
                activity.isActive = true
                activity.showBiometricPrompt()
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
