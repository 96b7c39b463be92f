/*
 * Handles bottom-navigation taps on the settings screen. It opens the main menu, services or
 * contact screen without a transition animation.
 */
package bravetia.com.hamrahbanksepah.activity

import android.content.Intent
import android.view.MenuItem
import com.google.android.material.bottomnavigation.BottomNavigationView
import bravetia.com.hamrahbanksepah.R

class SettingNavListener( private val activity:SettingActivity) : BottomNavigationView.OnNavigationItemSelectedListener{
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when(item.itemId){
            R.id.operations ->{
                val action = Intent(activity, MainMenuActivity::class.java)
                action.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                activity.startActivity(action)
                return true
            }
            R.id.my_services -> {
                val action = Intent(activity, MyServicesActivity::class.java)
                action.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                activity.startActivity(action)
                return true
            }
            R.id.contact_us -> {
                val action = Intent(activity, ContactUsActivity::class.java)
                action.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                activity.startActivity(action)
                return true
            }
            // Settings is the current screen, so this item is accepted as selected and nothing is
            // started.
            R.id.settngs-> {
                return true
            }
        }
        // Any other id is reported as not handled, so the selection stays unchanged.
        return false
    }

}
