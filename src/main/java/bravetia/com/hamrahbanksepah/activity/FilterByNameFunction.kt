/*
 * Serves as a (String) -> Unit callback. Each call copies the name field's current text into the
 * shared FilterData and clears its bankName. It then passes the Gson JSON of that object to the
 * activity's list adapter filter as the constraint string.
 */
package bravetia.com.hamrahbanksepah.activity

import com.google.gson.Gson
import com.bravetia.customuicomponent.views.CEditText
import bravetia.com.hamrahbanksepah.retrofit.request.FilterData

class FilterByNameFunction(private val activity: DepositaryServicesActivity,
                private val filterData: FilterData,
                private val nameInput: CEditText
) :(String) -> Unit{
    override fun invoke(query: String) {
        filterByName(query)
    }
    fun filterByName(s: String) {
        filterData.name = nameInput.text.toString()
        // The cleared bankName stays on the shared filterData for any later use of the same
        // object.
        filterData.bankName = ""
        activity.listAdapter!!.filter.filter(Gson().toJson(filterData))
    }
}
