package bravetia.com.hamrahbanksepah.activity

import android.content.Intent
import android.view.MenuItem
import com.google.android.material.bottomnavigation.BottomNavigationView
import bravetia.com.hamrahbanksepah.R

/** Bottom navigation of the paid-bill report screen, as on the other report screens. */
class GetBillReportNavListener(private val activity: GetBillReportActivity) : BottomNavigationView.OnNavigationItemSelectedListener {
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val target = when (item.itemId) {
            R.id.operations -> {
                // The first operations selection only sets isActive; later ones open the main menu.
                val open = activity.isActive
                activity.isActive = true
                activity.showBiometricPrompt()
                if (!open) return true
                MainMenuActivity::class.java
            }
            R.id.my_services -> MyServicesActivity::class.java
            R.id.settngs -> SettingActivity::class.java
            R.id.contact_us -> ContactUsActivity::class.java
            else -> return false
        }
        val intent = Intent(activity, target)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        activity.startActivity(intent)
        return true
    }
}
