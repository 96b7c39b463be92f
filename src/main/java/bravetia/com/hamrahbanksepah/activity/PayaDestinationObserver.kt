/*
 * Takes the destination account list, turns each entry into a suggestion with its digits made
 * English, and shows the suggestions in the activity's recycler view.
 */
package bravetia.com.hamrahbanksepah.activity

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import bravetia.com.hamrahbanksepah.retrofit.response.DestinationAccountList
import bravetia.com.hamrahbanksepah.utils.StringUtil
import bravetia.com.hamrahbanksepah.utils.suggestions.AccountSuggestion
import app.transfer.account.SuggestionAdapter

class PayaDestinationObserver(private val activity: PayaMoneyTransferActivity): Observer<DestinationAccountList> {
    override fun onChanged(list: DestinationAccountList) {
        // The loading dialog is closed first, before the list is read.
        activity.loadingDialog.dismiss()
        // A new list replaces the earlier suggestions each time data arrives, so repeated updates
        // never pile up entries.
        activity.accountSuggestions = ArrayList()
        // Missing text fields become a single space. The name joins first and last with a space,
        // so two missing names give three spaces. The IBAN is kept as it is, with no digit
        // conversion.
        for (account in list.destinationAccountList!!) {
            activity.accountSuggestions!!.add(
                AccountSuggestion(
                    StringUtil.toEnglishDigits(account!!.description ?: " "),
                    StringUtil.toEnglishDigits("${account.firstName ?: " "} ${account.lastName ?: " "}"),
                    StringUtil.toEnglishDigits(account.accountTypeDesc ?: " "),
                    StringUtil.toEnglishDigits(account.accountType),
                    account.iban ?: " "
                )
            )
        }
        val accounts = activity.accountSuggestions!!
        activity.accountSuggestions = accounts
        // A new adapter and a vertical layout manager are set on every update, rather than
        // refreshing an existing adapter.
        activity.otpAdapter = SuggestionAdapter(accounts)
        val layoutManager = LinearLayoutManager(activity.applicationContext)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        activity.recyclerView.layoutManager = layoutManager
        activity.recyclerView.adapter = activity.otpAdapter
    }
}
