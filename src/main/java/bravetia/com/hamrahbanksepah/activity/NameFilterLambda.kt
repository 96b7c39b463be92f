/*
 * Filters the transfer screen's account list by name, using the shared FilterData sent to the
 * adapter's filter as a JSON string.
 */
package bravetia.com.hamrahbanksepah.activity

import com.google.gson.Gson
import com.bravetia.customuicomponent.views.CEditText
import bravetia.com.hamrahbanksepah.retrofit.request.FilterData

internal class NameFilterLambda(
    private val activity: AccountToAccountMoneyTransferSepahCentralizedActivity,
    private val filterData: FilterData,
    private val nameText: CEditText
) : (String) -> Unit {
    /**
     * The typed text in nameText is used, not the name argument.
     */
    fun filterByName(name: String) {
        filterData.name = nameText.text.toString()
        filterData.bankName = ""
        // accountAdapter must already be set, or !! throws.
        activity.accountAdapter!!.filter.filter(Gson().toJson(filterData))
    }

    override fun invoke(targetName: String): Unit = filterByName(targetName)
}
