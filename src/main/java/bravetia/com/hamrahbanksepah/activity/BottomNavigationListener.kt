/*
 * Handles bottom navigation taps on EasyRecieveActivity. Each known item launches its screen
 * without a transition animation and returns true to mark the item selected, while unknown item
 * ids return false. The operations item works differently: it launches MainMenuActivity only when
 * the activity's isActive flag is already set, then sets the flag and shows the biometric prompt
 * on every tap.
 */
package bravetia.com.hamrahbanksepah.activity

import android.content.Intent
import android.view.MenuItem
import com.google.android.material.bottomnavigation.BottomNavigationView
import bravetia.com.hamrahbanksepah.R

class BottomNavigationListener(
    private var activity: EasyRecieveActivity
) : BottomNavigationView.OnNavigationItemSelectedListener {
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.settngs -> {
                activity.startActivity(
                    Intent(
                        activity,
                        SettingActivity::class.java
                    ).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                )
                return true
            }
            R.id.operations -> {
                // The first operations tap while isActive is false only sets the flag and shows
                // the prompt. Later taps, while the flag stays true, also start MainMenuActivity
                // before prompting again.
                if (activity.isActive)
                    activity.startActivity(
                        Intent(
                            activity,
                            MainMenuActivity::class.java
                        ).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)

                    )
                activity.isActive = true
                activity.showBiometricPrompt()

                return true
            }
            R.id.my_services -> {
                activity.startActivity(
                    Intent(
                        activity,
                        MyServicesActivity::class.java
                    ).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                )
                return true
            }
            R.id.contact_us -> {
                activity.startActivity(
                    Intent(
                        activity,
                        ContactUsActivity::class.java
                    ).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                )
                return true
            }
        }
        // Returning false tells BottomNavigationView not to show the tapped item as selected.
        return false
    }
}
