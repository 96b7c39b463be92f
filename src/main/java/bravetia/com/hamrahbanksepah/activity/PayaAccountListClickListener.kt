/*
 * Reacts to a click by showing the origin-account step of PayaMoneyTransferActivity. It then fills
 * the activity's recycler view with suggestions from accounts stored locally for the current
 * customer, or asks the activity to request them when none are stored. The customer id is the
 * decrypted "cid" preference, and each stored CardItem becomes an AccountSuggestion shown through
 * a SuggestionAdapter.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.transfer.account.SuggestionAdapter
import app.AppContext
import java.util.ArrayList
import bravetia.com.hamrahbanksepah.roomdatabase.account2.CardItem
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper
import bravetia.com.hamrahbanksepah.utils.StringUtil
import bravetia.com.hamrahbanksepah.utils.suggestions.AccountSuggestion

internal class PayaAccountListClickListener// To store context
(private val activity: PayaMoneyTransferActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        activity.showOriginAccountStep()


        if (activity.otherBankViewModel.hasAccount(
                        activity.cryptoHelper.decrypt(PreferenceHelper.getString(
                                AppContext.get(),
                                "cid")!!)!!)) {

            // Any failure while building the list, such as null items hitting !!, is only printed,
            // and the recycler view keeps its previous adapter.
            try {
                activity.accountSuggestions = ArrayList()
                val cardItems = activity.otherBankViewModel
                        .findAccount(activity.cryptoHelper.decrypt(PreferenceHelper.getString(
                                AppContext.get(),
                                "cid")!!)!!).items!!
                for (account: CardItem in cardItems){
                    val suggestions = activity.accountSuggestions!!

                    // Null fields become a single space before Yeh and Kaf normalisation, so a
                    // null firstName with lastName X gives two spaces followed by X. The raw iban
                    // is also passed unnormalised as the last argument.
                    suggestions.add(
                        AccountSuggestion(StringUtil.normalizeKaf(StringUtil.normalizeYeh(account.accountNumber?.toString() ?: " ")),
                            StringUtil.normalizeKaf(StringUtil.normalizeYeh((account.firstName ?: " ")+" "+
                            (account.lastName ?: " "))),
                            StringUtil.normalizeKaf(StringUtil.normalizeYeh(account.accountTypeDesc ?: " ")),
                            StringUtil.normalizeKaf(StringUtil.normalizeYeh(account.iban ?: " ")),account.iban ?: " " ))
                }
                val otherAccounts = activity.accountSuggestions!!
                activity.accountSuggestions = otherAccounts
                activity.otpAdapter = SuggestionAdapter(otherAccounts)
                val layoutManager = LinearLayoutManager(activity.applicationContext)
                layoutManager.orientation = LinearLayoutManager.VERTICAL
                activity.recyclerView.layoutManager = layoutManager
                activity.recyclerView.adapter = activity.otpAdapter
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
          activity.requestOtherBanks()
        }
    }
}
