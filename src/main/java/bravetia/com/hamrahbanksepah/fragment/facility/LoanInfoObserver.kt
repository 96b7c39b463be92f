/*
 * Copies each loan info response it observes into the step-three payment fragment; a null emission
 * throws NullPointerException.
 */
package bravetia.com.hamrahbanksepah.fragment.facility

import androidx.lifecycle.Observer
import bravetia.com.hamrahbanksepah.retrofit.response.LoanInfoResponse

internal class LoanInfoObserver(private val fragment: PayMyInstramentFragmentStepThree) : Observer<LoanInfoResponse> {

    override fun onChanged(t: LoanInfoResponse?) {
        fragment.loanInfoResponse = t!!
    }
}
