package bravetia.com.hamrahbanksepah.fragment.facility

import app.AppContext

import android.view.View
import com.gigamole.navigationtabstrip.NavigationTabStrip
import app.ViewIds
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper

class TabSelectListener(private val instrument: PayOthersInstrument) :
    NavigationTabStrip.a_2 {
    override fun b(title: String?, index: Int) {}

    override fun a(title: String?, index: Int) {
        when (index) {
            0 -> {
                instrument.requireView().findViewById<View>(ViewIds.page1).visibility = View.VISIBLE
                instrument.requireView().findViewById<View>(ViewIds.page2).visibility = View.GONE
            }
            1 -> {
                instrument.requireView().findViewById<View>(ViewIds.page2).visibility = View.VISIBLE
                instrument.requireView().findViewById<View>(ViewIds.page1).visibility = View.GONE

                try {
                    val list = instrument.facilityViewModel.getSavedLoans(
                        instrument.cryptoHelper.encrypt(PreferenceHelper.instance.getString(AppContext.get(), "")!!)!!
                    ).a()!!
                    instrument.showInstrumentsList(list)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
    }
}
