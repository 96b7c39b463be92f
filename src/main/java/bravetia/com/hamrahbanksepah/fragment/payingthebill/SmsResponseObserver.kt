/*
 * Receives the confirmation SMS response and closes the loading dialog. It keeps the trace number
 * on the fragment and opens the resend SMS dialog with it.
 */
package bravetia.com.hamrahbanksepah.fragment.payingthebill

import androidx.lifecycle.Observer
import bravetia.com.hamrahbanksepah.retrofit.response.SendConfirmSmsResponse

class SmsResponseObserver(private val fragment: PayBillWithAccountFragment) : Observer<SendConfirmSmsResponse> {
    override fun onChanged(response: SendConfirmSmsResponse) {
        fragment.showDialog.onValueSelected(" dismiss_loading")
        // Loading is already dismissed, so a response without sendSmsConfirm throws here after the
        // dialog has closed. The stored number is what ConfirmClickListener submits.
        fragment.smsTraceNumber = response.sendSmsConfirm!!.smsTraceNumber.toString()
        fragment.showResendSmsDialog(response.sendSmsConfirm.smsTraceNumber.toString())
    }
}
