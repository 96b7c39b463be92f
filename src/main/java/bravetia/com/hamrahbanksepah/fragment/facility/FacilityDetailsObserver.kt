/*
 * On each loan info update, stores the response on the details fragment, has the fragment redraw
 * its report, and then points the share icon at a ShareClickListener built around this observer.
 */
package bravetia.com.hamrahbanksepah.fragment.facility

import android.widget.ImageView
import androidx.lifecycle.Observer
import app.ViewIds
import bravetia.com.hamrahbanksepah.retrofit.response.LoanInfoResponse

class FacilityDetailsObserver(val fragment: FacilityDetailsFragment) : Observer<LoanInfoResponse> {
    override fun onChanged(t: LoanInfoResponse) {
        // This is set before refreshReport so the redraw reads the new response.
        fragment.loanInfoResponse = t
        FacilityDetailsFragment.refreshReport(fragment)
        fragment.requireView()
            .findViewById<ImageView>(ViewIds.share)
            .setOnClickListener(ShareClickListener(this))
    }
}
