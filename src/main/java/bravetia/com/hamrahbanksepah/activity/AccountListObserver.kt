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
        activity.progressDialog!!.dismiss()
        activity.accountList = ArrayList()
        activity.accountItems!!.addAll(activity.cardItems!!)
        val dbAccounts =
            activity.destinationAccountViewModel.getCachedAccountList(
                activity.cryptoHelper.decrypt(
                    PreferenceHelper.getString(
                        AppContext.get(), ""
                    )!!
                )!!
            ).value

        for (accountItem in dbAccounts!!) {
            activity.accountItems!!.add(
                AccountSuggestion(
                    StringUtil.normalizeYeh(accountItem.description),
                    StringUtil.normalizeYeh((accountItem.firstName ?: " ") + " " + (accountItem.lastName ?: " ")),
                    accountItem.accountNumber!!, accountItem.bankCode!!, accountItem.id!!.toString()
                )
            )

        }
        // The same list backs both the activity's shown items and the adapter
        val items = activity.accountItems!!
        activity.displayedAccountItems = items
        activity.accountAdapter = AccountTransferAdapter(AppContext.get(), items)
        val linearLayoutManager = LinearLayoutManager(AppContext.get())
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        activity.recyclerView!!.layoutManager = linearLayoutManager
        activity.recyclerView!!.adapter = activity.accountAdapter

    }
}
