/*
 * Moves from PayOthersInstrument to the other-instrument confirmation screen when loan info
 * arrives, but only while requestState is "active". Otherwise the result is ignored and the
 * loading indicator is left as it is.
 */
package bravetia.com.hamrahbanksepah.fragment.facility

import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.retrofit.response.LoanInfoResponse

internal class OtherInstrumentLoanObserver(private val instrument: PayOthersInstrument) : Observer<LoanInfoResponse> {

    override fun onChanged(it: LoanInfoResponse?) {
        if (instrument.requestState == "active") {
            instrument.showDialog.onValueSelected(" dismiss_loading")
            instrument.findNavController().navigate(R.id.otherInstrumentConfirmationFragment)
        }
    }

}
