/*
 * Turns each delivered DestinationAccountList into AccountSuggestion rows and installs a new
 * AccountListAdapter on the activity's accountRecycler. It writes straight into the activity's
 * loadingDialog, accountItems and listAdapter fields.
 */
package bravetia.com.hamrahbanksepah.activity

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.transfer.adapter.AccountListAdapter
import bravetia.com.hamrahbanksepah.retrofit.response.DestinationAccountList
import bravetia.com.hamrahbanksepah.utils.StringUtil
import bravetia.com.hamrahbanksepah.utils.suggestions.AccountSuggestion

/**
 * Lists the fetched favourite accounts on the depositary screen, as loadFavoriteAccounts does for
 * the cached ones: a missing name becomes a space.
 */
class DepositaryAccountsObserver(private val activity: DepositaryServicesActivity) : Observer<DestinationAccountList> {
    override fun onChanged(data: DestinationAccountList?) {
        // The dismiss uses !!, so a delivery while loadingDialog is null throws before the list is
        // touched.
        activity.loadingDialog!!.dismiss()
        // Each delivery starts a new list, so repeated deliveries replace the rows instead of
        // adding to them.
        activity.accountItems = ArrayList()
        // A null payload or a null destinationAccountList gives no rows but still installs an
        // empty adapter.
        for (account in data?.destinationAccountList ?: emptyList()) {
            // For example, a null firstName with lastName "B" gives a space, the joining space,
            // then "B". accountNumber goes through toString with no fallback.
            activity.accountItems.add(
                AccountSuggestion(
                    StringUtil.toEnglishDigits(account.description ?: " "),
                    StringUtil.toEnglishDigits((account.firstName ?: " ") + " " + (account.lastName ?: " ")),
                    account.accountTypeDesc ?: " ",
                    account.accountType ?: " ",
                    account.accountNumber.toString()
                )
            )
        }
        // The adapter and the layout manager are rebuilt on every delivery. The layout manager
        // uses the application context.
        activity.listAdapter = AccountListAdapter(activity.accountItems)
        val layoutManager = LinearLayoutManager(activity.applicationContext)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        activity.accountRecycler.layoutManager = layoutManager
        activity.accountRecycler.adapter = activity.listAdapter
    }
}
