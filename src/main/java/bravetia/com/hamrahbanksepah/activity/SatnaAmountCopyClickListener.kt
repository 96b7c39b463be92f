/*
 * Handles a button in the OTP dialog. It copies the text of satnaAmountEditText into the
 * activity's confirmPass field, hides the keyboard and dismisses the dialog.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import app.ui.dialog.OtpDialog
import com.bravetia.customuicomponent.views.CEditText

internal class SatnaAmountCopyClickListener(private val activity: SatnaMoneyTransferActivity, private val satnaAmountEditText: CEditText,
                                            private val OTPDialog: OtpDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The text is copied before dismissal, while the dialog's field still holds its value.
        activity.confirmPass.setText(satnaAmountEditText.text)
        activity.hideKeyboard(activity)
        OTPDialog.dismiss()
    }
}
