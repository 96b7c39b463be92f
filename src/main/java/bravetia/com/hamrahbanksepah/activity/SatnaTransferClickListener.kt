/*
 * Handles the click on the transfer screen. It shows the origin-account step, then checks the
 * other-bank account store for the customer whose key is the decrypted "cid" preference. If
 * accounts are stored, it builds one suggestion per stored item and binds them to the activity's
 * recycler view through a vertical list; otherwise it refreshes the card list.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.transfer.account.SuggestionAdapter
import app.AppContext
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper
import bravetia.com.hamrahbanksepah.utils.StringUtil
import bravetia.com.hamrahbanksepah.utils.suggestions.AccountSuggestion
import java.util.ArrayList

internal class SatnaTransferClickListener(private val activity: SatnaMoneyTransferActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.showOriginAccountStep()
        // Accounts are looked up by the decrypted cid. A missing cid or a null decrypt result
        // throws here, outside the try.
        val hasAccount = activity.otherBankAccountViewModel.hasAccount(activity.cryptoHelper.decrypt(PreferenceHelper.instance.getString(AppContext.get(), "cid")!!)!!)
        if (hasAccount) {
            try {
                // The suggestion list is replaced on each click, so entries from earlier clicks do
                // not pile up. Any exception while loading or building is only printed, and the
                // recycler keeps whatever adapter it had before.
                activity.accountSuggestions = ArrayList()
                activity.otherBankAccountViewModel.findAccount(activity.cryptoHelper.decrypt(PreferenceHelper.instance.getString(AppContext.get(), "cid")!!)!!)
                        .items!!.let {
                        for (i in it.indices) {
                            val item = it[i]
                            // Missing text fields become a single space, and first and last name
                            // are joined by a space. Each text field goes through normalizeYeh and
                            // then normalizeKaf, while the account number is converted with
                            // toString as is.
                            activity.accountSuggestions!!.add(AccountSuggestion(
                                    StringUtil.normalizeKaf(StringUtil.normalizeYeh(item.description ?: " ")),
                                    StringUtil.normalizeKaf(StringUtil.normalizeYeh("${item.firstName ?: " "} ${item.lastName ?: " "}")),
                                    StringUtil.normalizeKaf(StringUtil.normalizeYeh(item.accountType ?: " ")),
                                    StringUtil.normalizeKaf(StringUtil.normalizeYeh(item.accountTypeDesc ?: " ")),
                                    item.accountNumber.toString()
                            ))
                        }
                        val suggestions = activity.accountSuggestions!!
                        activity.accountSuggestions = suggestions
                        activity.suggestionAdapter = SuggestionAdapter(suggestions)
                        val mLayoutManager = LinearLayoutManager(activity.applicationContext)
                        mLayoutManager.orientation = LinearLayoutManager.VERTICAL
                        activity.recyclerView!!.layoutManager = mLayoutManager
                        activity.recyclerView!!.adapter = activity.suggestionAdapter
                    }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            activity.refreshCardList()
        }
    }
}
