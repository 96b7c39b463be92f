/*
 * Routes bottom-navigation selections from EasyMoneyTransferActrivity. my_services, contact_us and
 * settngs each open their own activity without a transition animation and return true, so the item
 * is shown as selected. Any other id returns false.
 */
package bravetia.com.hamrahbanksepah.activity

import android.content.Intent
import android.view.MenuItem
import com.google.android.material.bottomnavigation.BottomNavigationView
import bravetia.com.hamrahbanksepah.R

internal class EasyMoneyBottomNavListener(private val activity: EasyMoneyTransferActrivity) : BottomNavigationView.OnNavigationItemSelectedListener {
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Operations opens MainMenuActivity only while isActive, but in every case it sets
            // canSubmit and calls showBiometricPrompt before reporting the item as handled.
            R.id.operations -> {
                if (activity.isActive) {
                    val intent = Intent(activity, MainMenuActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                    activity.startActivity(intent)
                }

                activity.canSubmit = true
                activity.showBiometricPrompt()

                return true
            }
            R.id.my_services -> {
                val intent = Intent(activity, MyServicesActivity::class.java)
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
            R.id.settngs -> {
                val intent = Intent(activity, SettingActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                activity.startActivity(intent)
                return true
            }
        }

        // Returning false tells the navigation view the selection was not handled, so the tapped
        // item is not shown as selected.
        return false
    }
}
