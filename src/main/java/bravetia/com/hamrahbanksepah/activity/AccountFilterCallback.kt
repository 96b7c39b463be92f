/*
 * Works as a string callback that copies the edit text's current text into the filter data as its
 * name, clears the bank name and filters the activity's adapter with that data.
 */
package bravetia.com.hamrahbanksepah.activity

import com.google.gson.Gson
import com.bravetia.customuicomponent.views.CEditText
import bravetia.com.hamrahbanksepah.retrofit.request.FilterData

class AccountFilterCallback(private val activity: PayaMoneyTransferActivity,
                            private val data: FilterData,
                            private val text: CEditText) : (String) -> Unit {
    override fun invoke(p1: String) {
        this.filterAccounts(p1)
    }

    fun filterAccounts(string: String) {
        data.name = text.text.toString()
        data.bankName = ""
        // The data goes to the filter as Gson JSON, and otpAdapter must already be set or the !!
        // throws.
        activity.otpAdapter!!.filter.filter(Gson().toJson(data))
    }
}
