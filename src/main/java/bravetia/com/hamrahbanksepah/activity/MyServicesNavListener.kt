/*
 * Handles taps on the bottom navigation bar of MyServicesActivity. Each other tab opens its
 * activity without a transition animation, while the my_services tab is accepted without starting
 * anything.
 */
package bravetia.com.hamrahbanksepah.activity

import android.content.Intent
import android.view.MenuItem
import com.google.android.material.bottomnavigation.BottomNavigationView
import bravetia.com.hamrahbanksepah.R

class MyServicesNavListener(private val activity: MyServicesActivity) : BottomNavigationView.OnNavigationItemSelectedListener {
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Returning true shows the tapped item as selected in the bar. An id not listed falls
        // through to false, and the selection stays as it was.
        when (item.getItemId()) {
            R.id.operations -> {
                var intent = Intent(activity, MainMenuActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                activity.startActivity(intent)
                return true
            }
            R.id.contact_us -> {
                var intent = Intent(activity, ContactUsActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                activity.startActivity(intent)
                return true
            }
            R.id.my_services -> {
                // This is the current screen's own tab. Returning true without an intent avoids
                // starting another MyServicesActivity.
                return true
            }
            R.id.settngs -> {
                var intent = Intent(activity, SettingActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                activity.startActivity(intent)
                return true
            }
        }
        return false
    }
}
