/*
 * Turns each emitted destination account list into AccountSuggestion rows for
 * SocialServicesActivity: it closes the loading dialog, rebuilds the activity's searchResults
 * list, then installs a new AccountTransferAdapter over that list with a vertical layout manager
 * on the activity's recycler view.
 */
package bravetia.com.hamrahbanksepah.activity

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.transfer.account.AccountTransferAdapter
import bravetia.com.hamrahbanksepah.retrofit.response.DestinationAccountList
import bravetia.com.hamrahbanksepah.utils.StringUtil
import bravetia.com.hamrahbanksepah.utils.suggestions.AccountSuggestion

/**
 * Lists the loaded destination accounts of SocialServicesActivity as suggestions in its recycler
 * view.
 */
class AccountsListObserver(private val activity: SocialServicesActivity) : Observer<DestinationAccountList> {
    override fun onChanged(data: DestinationAccountList?) {
        activity.loadingDialog!!.dismiss()
        // A new list on every emission, so a second load replaces the rows instead of adding to
        // them.
        activity.searchResults = ArrayList()
        // Null data is treated as an empty list, which leaves the recycler with an adapter that
        // has no rows.
        for (account in data?.destinationAccountList ?: emptyList()) {
            // Missing fields become a single space; first and last name are joined by a space, so
            // a null first name and last name "X" give three characters, "  X".
            activity.searchResults!!.add(
                AccountSuggestion(
                    StringUtil.normalizeKaf(StringUtil.normalizeYeh(account.description ?: " ")),
                    StringUtil.normalizeKaf(StringUtil.normalizeYeh((account.firstName ?: " ") + " " + (account.lastName ?: " "))),
                    account.accountTypeDesc ?: " ",
                    account.accountType ?: " ",
                    account.accountNumber.toString()
                )
            )
        }
        // The adapter gets the same list object that was just filled.
        activity.itemAdapter = AccountTransferAdapter(activity, activity.searchResults!!)
        val layoutManager = LinearLayoutManager(activity)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        activity.recyclerView!!.layoutManager = layoutManager
        activity.recyclerView!!.adapter = activity.itemAdapter
    }
}
