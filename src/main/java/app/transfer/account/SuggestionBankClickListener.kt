package app.transfer.account

import android.view.View
import bravetia.com.hamrahbanksepah.utils.suggestions.AccountSuggestion

/**
 * A tap on a suggestion's bank picks that account, as every part of the row does.
 */
internal class SuggestionBankClickListener(
    private val adapter: SuggestionAdapter,
    private val holder: SuggestionAdapter.SuggestionViewHolder,
    private val suggestion: AccountSuggestion
) : View.OnClickListener {
    override fun onClick(view: View) {
        adapter.submitTransfer(suggestion.suggestedName, suggestion.accountOwner, suggestion.accountType, suggestion.accountNumber)
    }
}
