/*
 * Routes bottom-navigation taps in ChangeUserPassesActivity to MyServicesActivity,
 * MainMenuActivity, SettingActivity or ContactUsActivity, each started with
 * FLAG_ACTIVITY_NO_ANIMATION. While ChangeUserPassesActivity.isForceChange reports true, every
 * listed tab is blocked with an error toast. Blocked taps return false, so the tab is not marked
 * as selected.
 */
package bravetia.com.hamrahbanksepah.activity

import android.content.Intent
import common.ui.toast.ToastMaker
import android.view.MenuItem
import android.widget.Toast
import com.google.android.material.bottomnavigation.BottomNavigationView
import bravetia.com.hamrahbanksepah.R

class ChangeUserPassesNavListener(val activity: ChangeUserPassesActivity) : BottomNavigationView.OnNavigationItemSelectedListener {

    /**
     * Returns true only when a destination was opened or the settings prompt ran; blocked taps and
     * unlisted ids fall through to false.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.my_services -> {
                if (ChangeUserPassesActivity.isForceChange(activity)) {
                    ToastMaker.error(activity.applicationContext, activity.resources.getString(R.string.pass_error), Toast.LENGTH_SHORT).show()
                } else {
                    val intent = Intent(activity, MyServicesActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                    activity.startActivity(intent)
                    return true
                }
            }
            R.id.operations -> {
                if (ChangeUserPassesActivity.isForceChange(activity)) {
                    ToastMaker.error(activity.applicationContext, activity.resources.getString(R.string.pass_error), Toast.LENGTH_SHORT).show()
                } else {
                    val intent = Intent(activity, MainMenuActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                    activity.startActivity(intent)
                    return true
                }
            }
            R.id.settngs -> {
                if (ChangeUserPassesActivity.isForceChange(activity)) {
                    ToastMaker.error(activity.applicationContext, activity.resources.getString(R.string.pass_error), Toast.LENGTH_SHORT).show()
                } else {
                    // isActive works as a gate. On the first settings tap it is false, so nothing
                    // opens; it is then set true and the biometric prompt is shown. A later tap,
                    // with isActive still true, starts SettingActivity and shows the prompt again.
                    if (activity.isActive) {
                        val intent = Intent(activity, SettingActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                        activity.startActivity(intent)
                    }
                    activity.isActive = true
                    activity.showBiometricPrompt()
                    return true
                }
            }
            R.id.contact_us -> {
                if (ChangeUserPassesActivity.isForceChange(activity)) {
                    ToastMaker.error(activity.applicationContext, activity.resources.getString(R.string.pass_error), Toast.LENGTH_SHORT).show()
                } else {
                    val intent = Intent(activity, ContactUsActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                    activity.startActivity(intent)
                    return true
                }
            }
        }
        // Reached for taps blocked by isForceChange and for ids not handled above.
        return false
    }
}
