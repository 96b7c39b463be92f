/*
 * When the instrument list changes, tells the list fragment to dismiss loading and then hands it
 * the instruments to show.
 */
package bravetia.com.hamrahbanksepah.fragment.facility

import androidx.lifecycle.Observer
import bravetia.com.hamrahbanksepah.roomdatabase.instruments.MyInstrumentsList

class ListOfFacilityObserver(private val fragment: ListOfFacilityFragment) :
    Observer<MyInstrumentsList> {
    override fun onChanged(t: MyInstrumentsList) {
        fragment.showDialog.onValueSelected(" dismiss_loading")
        // The !! throws on a null instruments list, after the loading dialog has already been
        // dismissed.
        fragment.populateList(t.instruments!!)
    }
}
