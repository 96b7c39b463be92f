/*
 * Routes the facility list once loan info arrives, according to the fragment's state. "pay" and
 * "details" navigate straight away. "history" chains a request for the contract's instalments
 * instead of navigating.
 */
package bravetia.com.hamrahbanksepah.fragment.facility

import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.retrofit.response.LoanInfoResponse

internal class ListLoanInfoObserver(private val fragment: ListOfFacilityFragment) : Observer<LoanInfoResponse> {

    override fun onChanged(it: LoanInfoResponse?) {
        fragment.showDialog.onValueSelected(" dismiss_loading") // hide loading
        // Any other state only hides the loading indicator.
        when (fragment.state) {
            "pay" -> {
                fragment.findNavController().navigate(R.id.payMyInstramentsFragment)
            }
            "details" -> {
                fragment.findNavController().navigate(R.id.facilityDetailsFragment)
            }
            "history" -> {
                // The branch code, contract account number and contract number come from
                // contractInfo. A null response, contractInfo, branch code or contract number
                // throws.
                fragment.facilityViewModel.requestInstalments(
                    it!!.contractInfo!!.branchCodeRecipientInstallment!!.toLong(),
                    it.contractInfo!!.contractAccountNumber.toString(),
                    it.contractInfo!!.contractNumber!!
                )
            }
        }
    }

}
