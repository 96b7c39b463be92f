/*
 * Copies the OTP dialog's field text into the activity's confirmPass field, then hides the
 * keyboard and closes the dialog, in that order.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import com.bravetia.customuicomponent.views.CEditText
import app.ui.dialog.OtpDialog

class PayaMoneyCopyClickListener(
    private val activity: PayaMoneyTransferActivity,
    private val text: CEditText,
    private val dialog: OtpDialog
) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.confirmPass.setText(text.text)
        activity.hideKeyboard(activity)
        dialog.dismiss()
    }
}
