/*
 * Builds a name filter from the search field's current text, clears the bank name, and passes the
 * filter to the instruments adapter's filter as a Gson JSON string. Any exception, such as
 * requireView failing on a detached fragment, is printed and swallowed.
 */
package bravetia.com.hamrahbanksepah.fragment.facility

import app.ViewIds
import com.google.gson.Gson
import com.bravetia.customuicomponent.views.CEditText
import bravetia.com.hamrahbanksepah.retrofit.request.FilterData

class FilterTextLambda(private val instrument: PayOthersInstrument, private val data: FilterData) : (String) -> Unit {
    override fun invoke(it: String) {
        try {
            data.name = instrument.requireView()
                .findViewById<CEditText>(ViewIds.filterEdittext).text.toString()
            data.bankName = ""
            instrument.instrumentsAdapter.filter.filter(Gson().toJson(data))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
