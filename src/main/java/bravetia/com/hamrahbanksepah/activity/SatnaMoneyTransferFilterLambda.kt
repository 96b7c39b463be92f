/*
 * Called with a string it ignores, it copies the CEditText text into the FilterData name, clears
 * bankName, and filters the suggestion adapter with that data serialized to JSON by Gson.
 */
package bravetia.com.hamrahbanksepah.activity

import com.google.gson.Gson
import com.bravetia.customuicomponent.views.CEditText
import bravetia.com.hamrahbanksepah.retrofit.request.FilterData

class SatnaMoneyTransferFilterLambda (val activity: SatnaMoneyTransferActivity, val data: FilterData, val text: CEditText) : (String) -> Unit {
    override fun invoke(it: String) {
        try {
            data.name = text.text.toString()
            data.bankName = ""
            activity.suggestionAdapter!!.filter.filter(Gson().toJson(data))
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
