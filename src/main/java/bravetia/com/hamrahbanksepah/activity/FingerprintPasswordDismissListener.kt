/*
 * When the dialog is dismissed, this opens LoginActivity without animation. It then stores the
 * confirm-password text under fingerprintP in preferences, after passing it through the cipher
 * helper's encryptWithKey.
 */
package bravetia.com.hamrahbanksepah.activity

import android.content.DialogInterface
import android.content.Intent
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper

internal class FingerprintPasswordDismissListener(private val owner: ChangeUserPassesCallback) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface) {

        val intent = Intent(owner.activity, LoginActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        owner.activity.startActivity(intent)
        // The confirm-password input must be non-null here, or !! throws after the login screen
        // has already been started.
        PreferenceHelper.putString(owner.activity.applicationContext, "fingerprintP", ChangeUserPassesActivity.getCipherHelper(owner.activity).encryptWithKey(ChangeUserPassesActivity.getConfirmPasswordInput(owner.activity)!!.text.toString(), owner.activity.applicationContext))
    }
}
