package bravetia.com.hamrahbanksepah.activity

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import bravetia.com.hamrahbanksepah.retrofit.response.DestinationAccountList
import bravetia.com.hamrahbanksepah.utils.StringUtil
import bravetia.com.hamrahbanksepah.utils.suggestions.AccountSuggestion
import app.transfer.account.SuggestionAdapter

class PayaDestinationObserver(private val activity: PayaMoneyTransferActivity): Observer<DestinationAccountList> {
    override fun onChanged(list: DestinationAccountList) {
        PayaMoneyTransferActivity.getProgressDialog(activity)!!.dismiss()
        PayaMoneyTransferActivity.setAccounts(activity, ArrayList())
        for (account in list.destinationAccountList!!) {
            PayaMoneyTransferActivity.getAccounts(activity)!!.add(
                AccountSuggestion(
                    StringUtil.toEnglishDigits(account!!.description ?: " "),
                    StringUtil.toEnglishDigits("${account.firstName ?: " "} ${account.lastName ?: " "}"),
                    StringUtil.toEnglishDigits(account.accountTypeDesc ?: " "),
                    StringUtil.toEnglishDigits(account.accountType),
                    account.iban.toString()
                )
            )
        }
        val accounts = PayaMoneyTransferActivity.getAccounts(activity)!!
        PayaMoneyTransferActivity.setAccountItems(activity, accounts)
        PayaMoneyTransferActivity.setAdapter(activity, SuggestionAdapter(accounts))
        val layoutManager = LinearLayoutManager(activity.applicationContext)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        PayaMoneyTransferActivity.getRecyclerView(activity)!!.layoutManager = layoutManager
        PayaMoneyTransferActivity.getRecyclerView(activity)!!.adapter = PayaMoneyTransferActivity.getAdapter(activity)
    }
}
