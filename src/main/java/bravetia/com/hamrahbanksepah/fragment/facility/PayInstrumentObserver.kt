/*
 * Moves the pay-by-account flow from step two to step three after a payment response, hiding the
 * loading indicator first. This happens only while trackingId is "start"; otherwise the response
 * is ignored.
 */
package bravetia.com.hamrahbanksepah.fragment.facility

import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.retrofit.response.PayMyInstrumentResponse

internal class PayInstrumentObserver(private val fragment: PayMyInstarmentByAccountFragmentStepTwo) :
    Observer<PayMyInstrumentResponse> {
    override fun onChanged(it: PayMyInstrumentResponse?) {
        if (fragment.trackingId == "start") {
            fragment.showDialog.onValueSelected(" dismiss_loading")
            fragment.findNavController().navigate(R.id.payMyInstramentFragmentStepThree)
        }
    }

}
