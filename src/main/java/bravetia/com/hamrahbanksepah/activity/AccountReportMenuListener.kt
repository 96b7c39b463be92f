/*
 * Routes bottom-navigation taps from a BaseActivity to other screens, each started without a
 * transition animation. Three items just open their screen; the operations item also reads and
 * sets the activity's isActive flag and shows its biometric prompt.
 */
package bravetia.com.hamrahbanksepah.activity

import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_NO_ANIMATION
import android.view.MenuItem
import com.google.android.material.bottomnavigation.BottomNavigationView
import bravetia.com.hamrahbanksepah.R

class AccountReportMenuListener(private val activity: BaseActivity) : BottomNavigationView.OnNavigationItemSelectedListener {

    /**
     * Returns true for the four handled ids so the tap counts as consumed; any other id falls
     * through to false.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.my_services -> {
                val myServicesIntent = Intent(activity, MyServicesActivity::class.java)
                myServicesIntent.addFlags(FLAG_ACTIVITY_NO_ANIMATION)
                activity.startActivity(myServicesIntent)
                return true
            }
            R.id.contact_us -> {
                val intent = Intent(activity, ContactUsActivity::class.java)
                intent.addFlags(FLAG_ACTIVITY_NO_ANIMATION)
                activity.startActivity(intent)
                return true
            }
            R.id.settngs -> {
                val intent = Intent(activity, SettingActivity::class.java)
                intent.addFlags(FLAG_ACTIVITY_NO_ANIMATION)
                activity.startActivity(intent)
                return true
            }
            R.id.operations -> {
                // While isActive is false, no screen opens and only the prompt shows; the flag is
                // then set true, so a later tap opens the main menu unless the flag is reset in
                // between.
                if (activity.isActive) {
                    val intent = Intent(activity, MainMenuActivity::class.java)
                    intent.addFlags(FLAG_ACTIVITY_NO_ANIMATION)
                    activity.startActivity(intent)
                }
                activity.isActive = true
                activity.showBiometricPrompt()
                return true
            }
        }
        return false
    }
}
