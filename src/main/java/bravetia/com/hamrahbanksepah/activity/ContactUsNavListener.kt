/*
 * Routes bottom-navigation taps on the contact-us screen to other screens, starting each one
 * without a transition animation. Returning true marks the tapped item as selected, and an unknown
 * item id returns false.
 */
package bravetia.com.hamrahbanksepah.activity

import android.content.Intent
import android.view.MenuItem
import com.google.android.material.bottomnavigation.BottomNavigationView
import bravetia.com.hamrahbanksepah.R

class ContactUsNavListener(
    private val activity: ContactUsActivity
) : BottomNavigationView.OnNavigationItemSelectedListener {

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.operations -> {
                activity.startActivity(Intent(activity, MainMenuActivity::class.java).apply { addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION) })
                return true
            }

            // This branch has no return of its own and reaches the shared return true after the
            // when.
            R.id.my_services -> {
                activity.startActivity(Intent(activity, MyServicesActivity::class.java).apply { addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION) })
            }

            // Contact us is the current screen, so this item starts nothing but still reports
            // true.
            R.id.contact_us -> {}
            R.id.settngs -> {
                activity.startActivity(Intent(activity, SettingActivity::class.java).apply { addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION) })
                return true
            }

            else -> return false
        }
        return true
    }
}
