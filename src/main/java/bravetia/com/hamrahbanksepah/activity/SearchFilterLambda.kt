/*
 * Filters the card list by name: each call copies searchField's text, not the input argument, into
 * filterData, clears bankName and hands the JSON to the card adapter's filter. Exceptions are only
 * printed.
 */
package bravetia.com.hamrahbanksepah.activity

import com.google.gson.Gson
import com.bravetia.customuicomponent.views.CEditText
import bravetia.com.hamrahbanksepah.retrofit.request.FilterData

class SearchFilterLambda(
        private val activity: AccountToSepahCardActivity,
        private val filterData: FilterData,
        private val searchField: CEditText) : (String) -> Unit {

    override fun invoke(input: String) = try {
        filterData.name = searchField.text.toString()
        filterData.bankName = ""
        activity.cardAdapter!!.filter.filter(Gson().toJson(filterData))
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
