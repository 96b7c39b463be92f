/*
 * Handles instalment results for the facility list. It always hides the loading indicator, and it
 * opens the facility history screen only when the fragment's state is "history".
 */
package bravetia.com.hamrahbanksepah.fragment.facility

import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.retrofit.response.GetInstalmentsResponse

internal class InstalmentsObserver(private val fragment: ListOfFacilityFragment) : Observer<GetInstalmentsResponse> {

    override fun onChanged(it: GetInstalmentsResponse?) {
        fragment.showDialog.onValueSelected(" dismiss_loading") // hide loading
        // The response itself is not read. Any state other than "history" stops after hiding the
        // loading indicator.
        when (fragment.state) {
            "history" -> {
                fragment.findNavController().navigate(R.id.facilityHistoryFragment)
            }
        }
    }

}
