/*
 * Starts the change-default-account action on CardServicesActivity. It shows the loading dialog,
 * builds a ChangeDefaultAccountRequest whose nickname is decrypted from preferences through
 * requestCipher, then either rejects the selection or calls sendChangeDefaultAccountRequest.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import android.widget.Toast
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.retrofit.request.ChangeDefaultAccountRequest
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper
import common.ui.toast.ToastMaker

class ChangeDefaultAccountClickListener(
    private val activity: CardServicesActivity
) : View.OnClickListener {

    override fun onClick(v: View) {
        // The dialog is shown before the check, so the warning branch has to dismiss it again.
        activity.loadingDialog!!.show()
        val request = ChangeDefaultAccountRequest()
        // The "nickname" preference must exist, because the !! throws before the account index is
        // checked.
        request.nickname =
            activity.requestCipher.decrypt(PreferenceHelper.getString(activity.applicationContext, "nickname")!!)
        // Index 0 counts as no valid account: only a warning is shown and sendChangeDefaultAccountRequest is
        // skipped.
        if (activity.selectedAccountIndex == 0) {
            activity.loadingDialog!!.dismiss()
            ToastMaker.warning(
                activity.applicationContext,
                activity.resources.getString(R.string.wrong_account),
                Toast.LENGTH_SHORT
            ).show()
        } else activity.sendChangeDefaultAccountRequest()
    }
}
