package bravetia.com.hamrahbanksepah.fragment.facility

import androidx.lifecycle.Observer
import bravetia.com.hamrahbanksepah.roomdatabase.instruments.LoanList

class ListOfFacilityObserver(private val fragment: ListOfFacilityFragment) :
    Observer<LoanList> {
    override fun onChanged(t: LoanList) {
        fragment.showDialog.setLoadingState(" dismiss_loading")
        fragment.setFacilities(t.instruments!!)
    }
}
