package bravetia.com.hamrahbanksepah.fragment.facility

import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.retrofit.response.PayMyInstrumentResponse

internal class PayInstrumentObserver<T>(private val fragment: PayMyInstarmentByAccountFragmentStepTwo) :
    Observer<PayMyInstrumentResponse> {
    override fun onChanged(it: PayMyInstrumentResponse?) {
        if (fragment.state == "start") {
            fragment.showDialog.b(" dismiss_loading")
            fragment.findNavController().navigate(R.id.payMyInstramentFragmentStepThree)
        }
    }

}
