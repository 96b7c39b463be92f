/*
 * Switches the PayOthersInstrument screen between two pages as tabs are chosen. Index 0 shows
 * page1 and hides page2. Index 1 does the reverse and fills the list with the user's contracts.
 */
package bravetia.com.hamrahbanksepah.fragment.facility

import app.AppContext

import android.view.View
import com.gigamole.navigationtabstrip.NavigationTabStrip
import app.ViewIds
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper

class TabSelectListener(private val instrument: PayOthersInstrument) :
    NavigationTabStrip.OnTabStripSelectedIndexListener {
    override fun onEndTabSelected(title: String?, index: Int) {}

    /**
     * Only the start of a tab selection is handled. Indices other than 0 and 1 change nothing.
     */
    override fun onStartTabSelected(title: String?, index: Int) {
        when (index) {
            0 -> {
                instrument.requireView().findViewById<View>(ViewIds.page1).visibility = View.VISIBLE
                instrument.requireView().findViewById<View>(ViewIds.page2).visibility = View.GONE
            }
            1 -> {
                instrument.requireView().findViewById<View>(ViewIds.page2).visibility = View.VISIBLE
                instrument.requireView().findViewById<View>(ViewIds.page1).visibility = View.GONE

                // Contracts come from getNoteForUser with the decrypted "cid" preference. Any
                // exception, such as a missing preference or null contracts, is printed, and page2
                // stays visible without a refreshed list.
                try {
                    val list = instrument.facilityViewModel.getNoteForUser(
                        instrument.requestHelper.decrypt(PreferenceHelper.instance.getString(AppContext.get(), "cid")!!)!!
                    ).contracts!!
                    instrument.showInstruments(list)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
    }
}
