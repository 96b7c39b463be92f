/*
 * Handles the confirm button of the OTP dialog. An empty dialog field just closes the dialog.
 * Otherwise the code is copied into the screen's confirmPass field and the account payment is
 * started with the dialog's trace number.
 */
package bravetia.com.hamrahbanksepah.fragment.payingthebill

import android.view.View
import app.ui.dialog.OtpDialog
import com.bravetia.customuicomponent.views.CEditText
import kotlinx.android.synthetic.main.fragment_pay_bill_with_account.*

class DialogConfirmListener(private val fragment: PayBillWithAccountFragment, private val confirmText: CEditText, private val dialog: OtpDialog, private val traceNumber: String) : View.OnClickListener {
    override fun onClick(view: View) {
        if (confirmText.text.toString().length == 0) {
            dialog.dismiss()
        } else {
            // Copying first keeps the screen field in step with the dialog, and payWithAccount
            // then reads the code back from that field.
            fragment.confirmPass!!.setText(confirmText.text.toString())
            fragment.showDialog.onValueSelected(" show_loading")
            fragment.payingTheBillViewModel.payWithAccount(
                traceNumber,
                fragment.confirmTypeSpinner.selectedItem.toString(),
                fragment.payingTheBillViewModel.accountType.value!!,
                fragment.confirmPass.text.toString()
            )
            // Dismissed only after payWithAccount is called, so the dialog stays open until the
            // request has been started.
            dialog.dismiss()
        }
    }
}
