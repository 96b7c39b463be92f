/*
 * A (String) -> Unit that filters the activity's card list by the name typed into the given
 * CEditText.
 */
package bravetia.com.hamrahbanksepah.activity

import com.google.gson.Gson
import com.bravetia.customuicomponent.views.CEditText
import bravetia.com.hamrahbanksepah.retrofit.request.FilterData

class OriginCardFilterLambda(private val activity: OriginCardMoneyTransferActivity, private val filterData: FilterData, private val text: CEditText) : (String) -> Unit {
    override fun invoke(it: String) {
        filterByName(it)
    }

    private fun filterByName(it: String) {
        try {
            // The string argument is not used: the name is read from the field, bankName is
            // cleared, and the filter receives filterData as JSON.
            filterData.name = text.text.toString()
            filterData.bankName = ""
            activity.cardListAdapter!!.filter.filter(Gson().toJson(filterData))
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

    }
}
