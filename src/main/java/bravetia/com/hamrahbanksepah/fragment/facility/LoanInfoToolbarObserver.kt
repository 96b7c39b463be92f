/*
 * Stores each loan info response on the fragment before rebuilding its toolbar, so
 * configureToolbar reads the value just received.
 */
package bravetia.com.hamrahbanksepah.fragment.facility

import androidx.lifecycle.Observer
import bravetia.com.hamrahbanksepah.retrofit.response.LoanInfoResponse

class LoanInfoToolbarObserver( private val fragment: PayMyInstramentsFragment) : Observer<LoanInfoResponse> {
    override fun onChanged(t: LoanInfoResponse) {
        fragment.loanInfoResponse = t
        fragment.configureToolbar()
    }
}
