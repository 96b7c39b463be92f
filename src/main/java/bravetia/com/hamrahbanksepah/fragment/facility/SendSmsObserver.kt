/*
 * Handles the confirmation-SMS response. It hides the loading indicator, stores the SMS trace
 * number as the fragment's trackingCode, and opens the OTP dialog with that number.
 */
package bravetia.com.hamrahbanksepah.fragment.facility

import androidx.lifecycle.Observer
import bravetia.com.hamrahbanksepah.retrofit.response.SendConfirmSmsResponse

internal class SendSmsObserver(private val fragment: PayMyInstarmentByAccountFragmentStepTwo) :
    Observer<SendConfirmSmsResponse> {
    override fun onChanged(it: SendConfirmSmsResponse?) {
        fragment.showDialog.onValueSelected(" dismiss_loading")
        // AccountInfoObserver reads this trackingCode when it starts the transfer. A null response
        // or sendSmsConfirm throws here.
        fragment.trackingCode = it!!.sendSmsConfirm!!.smsTraceNumber.toString()
        fragment.showOtpDialog(it.sendSmsConfirm!!.smsTraceNumber.toString())
    }

}
