/*
 * Stores each loan-info result on the confirmation fragment, then has the fragment configure its
 * toolbar, so the toolbar setup sees the new response.
 */
package bravetia.com.hamrahbanksepah.fragment.facility

import androidx.lifecycle.Observer
import bravetia.com.hamrahbanksepah.retrofit.response.LoanInfoResponse

internal class ConfirmationLoanObserver(private val fragment: OtherInstrumentConfirmationFragment) : Observer<LoanInfoResponse> {

    override fun onChanged(response: LoanInfoResponse?) {
        // A null response throws here, before the toolbar is touched.
        fragment.loanInfoResponse = response!!
        OtherInstrumentConfirmationFragment.configureToolbarFor(fragment)
    }

}
