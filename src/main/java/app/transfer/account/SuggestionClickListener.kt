package app.transfer.account

import android.view.View
import bravetia.com.hamrahbanksepah.utils.StringUtil
import bravetia.com.hamrahbanksepah.utils.suggestions.AccountSuggestion

internal class SuggestionClickListener(
    private val adapter: AccountTransferAdapter,
    private val holder: AccountTransferAdapter.AccountViewHolder,
    private val item: AccountSuggestion
) : View.OnClickListener {
    /**
     * Name and owner are read from the bound views, not from item. Only the account type comes
     * from item, and the number text is reduced to its digits.
     */
    override fun onClick(view: View) {
        adapter.startTransfer(
            holder.suggestedNameView.text.toString(),
            holder.ownerView.text.toString(),
            item.accountType,
            StringUtil.keepDigits(
                holder.numberView.text.toString()
            )
        )
    }
}
