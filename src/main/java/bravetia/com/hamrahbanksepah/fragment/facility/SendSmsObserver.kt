package bravetia.com.hamrahbanksepah.fragment.facility

import androidx.lifecycle.Observer
import bravetia.com.hamrahbanksepah.retrofit.response.SendConfirmSmsResponse

internal class SendSmsObserver<T>(private val fragment: PayMyInstarmentByAccountFragmentStepTwo) :
    Observer<SendConfirmSmsResponse> {
    override fun onChanged(it: SendConfirmSmsResponse?) {
        fragment.showDialog.b(" dismiss_loading")
        fragment.trackingCode = it!!.sendSmsConfirm!!.smsTraceNumber.toString()
        fragment.showOtpDialog(it.sendSmsConfirm.smsTraceNumber.toString())
    }

}
