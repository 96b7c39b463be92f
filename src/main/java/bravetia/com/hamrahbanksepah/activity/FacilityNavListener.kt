/*
 * Routes bottom-navigation selections on FacilityActivity. Operations goes through the activity's
 * isActive flag and biometric prompt, and my services calls the activity. Contact us and settings
 * open their screens without a transition animation.
 */
package bravetia.com.hamrahbanksepah.activity

import android.content.Intent
import android.view.MenuItem
import com.google.android.material.bottomnavigation.BottomNavigationView
import bravetia.com.hamrahbanksepah.R

internal class FacilityNavListener
/**
 * Instantiates a new Facility nav listener.
 *
 * @param activity the activity
 */
constructor
     // To store context
(private val activity: FacilityActivity)
    : BottomNavigationView.OnNavigationItemSelectedListener {

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.operations -> {
                // The first selection only sets isActive; once it is true, each later selection
                // also starts the main menu before the prompt is shown.
                if (activity.isActive) {
                    activity.startMainMenu()
                }
                activity.isActive = true
                activity.showBiometricPrompt()
                return true
            }
            R.id.my_services -> {
                activity.startMyServices()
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
            else -> {

            }
        }
        // Returning false for unknown ids tells the view not to mark the item selected.
        return false
    }

}
