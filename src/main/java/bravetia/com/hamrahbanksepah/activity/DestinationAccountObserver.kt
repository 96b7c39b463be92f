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
        activity.getProgressDialog()!!.dismiss()
        activity.setAccountSuggestions(ArrayList<AccountSuggestion>())
        val responseData = data!!.destinationAccountList
        val listSize = responseData!!.size
        for (i in 0 until listSize) {
            val accountObject = responseData[i]
            activity.getAccountSuggestions()!!.add(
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
        activity.setDisplayedAccounts(activity.getAccountSuggestions()!!)
        val clone = activity.getAccountSuggestions()!!
        activity.setAdapter(
            SuggestionAdapter(
                clone
            )
        )
        val context = activity.applicationContext
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        activity.getRecyclerView()!!.layoutManager = layoutManager
        activity.getRecyclerView()!!.adapter = activity.getAdapter()
    }

}
