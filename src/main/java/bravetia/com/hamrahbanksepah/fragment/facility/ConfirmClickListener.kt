/*
 * Confirms an OTP dialog entry. If the dialog's field holds text, it flags the fragment's
 * trackingId, copies the text into the fragment's confirm field, shows loading and requests
 * account info for args.accountNumber. If the field is empty, it only dismisses the dialog.
 */
package bravetia.com.hamrahbanksepah.fragment.facility

import android.view.View
import android.widget.EditText
import app.ViewIds
import app.ui.dialog.OtpDialog
import com.bravetia.customuicomponent.views.CEditText

class ConfirmClickListener(
    private val fragment: PayMyInstarmentByAccountFragmentStepTwo,
    private val editText: CEditText,
    private val dialog: OtpDialog
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (editText.text.toString().length != 0) {
            // MessageObserver reacts only while trackingId is "start", so set it before issuing
            // the request.
            fragment.trackingId = "start"
            // Copy the entered password into the fragment's confirm field before submitting
            val t = fragment.requireView().findViewById(ViewIds.confirmPass) as EditText
            t.setText(editText.text.toString())
            fragment.showDialog.onValueSelected(" show_loading")
            fragment.facilityViewModel.requestAccountInfo(fragment.args.accountNumber)
            dialog.dismiss()
        } else dialog.dismiss()
    }
}
