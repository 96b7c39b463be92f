/*
 * Rebuilds the destination-account suggestions and their RecyclerView whenever the observed
 * DestinationAccountList changes, but never reads the emitted value. It starts from the activity's
 * suggestionList and appends every cached account that the activity's view model returns for the
 * decrypted "cid" preference. It then installs a new AccountTransferAdapter with a vertical
 * LinearLayoutManager. suggestionList, recyclerView and the stored "cid" must already be set.
 */
package bravetia.com.hamrahbanksepah.activity

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.transfer.account.AccountTransferAdapter
import app.AppContext
import bravetia.com.hamrahbanksepah.retrofit.response.DestinationAccountList
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper
import bravetia.com.hamrahbanksepah.utils.StringUtil
import bravetia.com.hamrahbanksepah.utils.suggestions.AccountSuggestion

class AccountListObserver(private val activity: AccountToAccountMoneyTransferSepahCentralizedActivity) : Observer<DestinationAccountList> {

    override fun onChanged(t: DestinationAccountList?) {
        activity.loadingDialog.dismiss()
        // A fresh list is made on each emission, so cached accounts from an earlier emission are
        // not added a second time.
        activity.filteredSuggestions = ArrayList()
        activity.filteredSuggestions!!.addAll(activity.suggestionList!!)
        val dbAccounts =
            activity.getDestinationAccountListViewModel.getCachedAccountList(
                activity.cryptoHelper.decrypt(
                    PreferenceHelper.getString(
                        AppContext.get(), "cid"
                    )!!
                )!!
            ).items

        for (accountItem in dbAccounts!!) {
            // A missing first or last name becomes a single space, so an account with neither name
            // gets a name of three spaces.
            activity.filteredSuggestions!!.add(
                AccountSuggestion(
                    StringUtil.normalizeYeh(accountItem.description),
                    StringUtil.normalizeYeh((accountItem.firstName ?: " ") + " " + (accountItem.lastName ?: " ")),
                    accountItem.accountTypeDesc ?: " ", accountItem.accountType ?: " ", accountItem.accountNumber.toString()
                )
            )

        }
        // The same list backs both the activity's shown items and the adapter
        val items = activity.filteredSuggestions!!
        activity.filteredSuggestions = items
        activity.accountAdapter = AccountTransferAdapter(AppContext.get(), items)
        val linearLayoutManager = LinearLayoutManager(AppContext.get())
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        activity.recyclerView!!.layoutManager = linearLayoutManager
        activity.recyclerView!!.adapter = activity.accountAdapter

    }
}
