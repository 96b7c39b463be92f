/*
 * On submit, copies the name field's text into filterData and clears its bankName. It then passes
 * the whole object as a JSON string to the adapter's filter, and the lambda's own argument is not
 * used.
 */
package bravetia.com.hamrahbanksepah.activity

import com.google.gson.Gson
import com.bravetia.customuicomponent.views.CEditText
import bravetia.com.hamrahbanksepah.retrofit.request.FilterData

class FilterTextSubmitListener(
    private val activity: EasyRecieveActivity,
    private val filterData: FilterData,
    private val nameInput: CEditText
) :((String)->Unit) {
    override fun invoke(it: String) {
        filterData.name = nameInput.text.toString()
        filterData.bankName = ""
        val adapter = activity.adapter
        adapter!!
            .filter
            .filter(Gson().toJson(filterData))
    }
}
