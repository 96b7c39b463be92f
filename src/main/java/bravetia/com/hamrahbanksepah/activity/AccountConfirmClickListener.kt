/*
 * Copies the code typed into the OTP dialog's edit field into the activity's confirmPassInput,
 * hides the keyboard and closes the dialog; an empty entry only closes the dialog.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import com.bravetia.customuicomponent.views.CEditText
import app.ui.dialog.OtpDialog

class AccountConfirmClickListener(private val activity: AccountToAccountMoneyTransferSepahCentralizedActivity, private val editText: CEditText, private val dialog: OtpDialog) : View.OnClickListener {

    override fun onClick(v: View) {
        if (editText.text.toString().length == 0) {
            dialog.dismiss()
            return
        }

        activity.confirmPassInput.setText(editText.text.toString())

        activity.hideKeyboard(activity)

        dialog.dismiss()
    }
}
