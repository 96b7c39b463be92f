/*
 * Turns a destination-account list into suggestion rows and shows them in the activity's recycler
 * view. Each entry's text fields go through StringUtil.normalizeYeh and then normalizeKaf. The
 * observer writes accountSuggestions and suggestionAdapter on the shared activity, replacing any
 * earlier ones, and dismisses the loading dialog before doing anything else.
 */
package bravetia.com.hamrahbanksepah.activity

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import bravetia.com.hamrahbanksepah.retrofit.response.DestinationAccountList
import bravetia.com.hamrahbanksepah.utils.StringUtil
import bravetia.com.hamrahbanksepah.utils.suggestions.AccountSuggestion
import app.transfer.account.SuggestionAdapter

class DestinationAccountObserver(private val activity: SatnaMoneyTransferActivity) :
    Observer<DestinationAccountList> {
    override fun onChanged(data: DestinationAccountList?) {
        activity.loadingDialog.dismiss()
        // A new list is built on every emission, so earlier suggestions are replaced rather than
        // appended to.
        activity.accountSuggestions = ArrayList<AccountSuggestion>()
        // Both the emitted data and its list are asserted non-null; a null throws
        // NullPointerException after the loading dialog is already gone.
        val responseData = data!!.destinationAccountList
        val listSize = responseData!!.size
        for (i in 0 until listSize) {
            val accountObject = responseData[i]
            // A missing description, accountTypeDesc, first name or last name becomes a single
            // space. For example, firstName null and lastName "X" give "  X". accountType has no
            // fallback, and iban goes through toString, so a null iban yields "null".
            activity.accountSuggestions!!.add(
                AccountSuggestion(
                    StringUtil.normalizeKaf(StringUtil.normalizeYeh(
                        accountObject!!.description ?: " "
                    )),
                    StringUtil.normalizeKaf(StringUtil.normalizeYeh(
                        (accountObject.firstName ?: " ") + " " + (accountObject.lastName ?: " ")
                    )),
                    StringUtil.normalizeKaf(StringUtil.normalizeYeh(
                        accountObject.accountTypeDesc ?: " "
                    )),
                    StringUtil.normalizeKaf(StringUtil.normalizeYeh(
                        accountObject.accountType
                    )),
                    accountObject.iban.toString()
                )
            )
        }
        // This is the same list reference, not a copy, so the adapter and the activity share one
        // list.
        val clone = activity.accountSuggestions!!
        activity.suggestionAdapter = (
            SuggestionAdapter(
                clone
            )
        )
        val context = activity.applicationContext
        // The application context is enough here because the layout manager only measures the
        // list.
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        activity.recyclerView.layoutManager = layoutManager
        activity.recyclerView.adapter = activity.suggestionAdapter
    }

}
