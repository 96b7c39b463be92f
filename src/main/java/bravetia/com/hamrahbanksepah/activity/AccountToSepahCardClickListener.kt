/*
 * Confirms an account-to-card transfer from the OTP dialog. It copies the typed code into the
 * activity's confirm-password field, sends the transfer request and then dismisses the dialog.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import app.ui.dialog.OtpDialog
import com.bravetia.customuicomponent.views.CEditText

internal class AccountToSepahCardClickListener(
        private val activity: AccountToSepahCardActivity,
        private val text: CEditText,
        private val dialog: OtpDialog) : View.OnClickListener {

    override fun onClick(view: View) {
        this.activity.getConfirmPasswordField()!!.setText(text.text)
        activity.sendAccToCardTransRequest()
        dialog.dismiss()
    }
}
