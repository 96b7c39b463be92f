/*
 * Starts a transfer when the type text is tapped, using the values the holder shows at click time.
 */
package app.transfer.account

import android.view.View
import bravetia.com.hamrahbanksepah.utils.StringUtil
import bravetia.com.hamrahbanksepah.utils.suggestions.AccountSuggestion

internal class TypeClickListener(private val adapter: AccountTransferAdapter, private val holder: AccountTransferAdapter.AccountViewHolder, private val item: AccountSuggestion) : View.OnClickListener {

    override fun onClick(view: View) {
        val name = holder.suggestedNameView.text.toString()
        val owner = holder.ownerView.text.toString()
        // The type is read from the suggestion, not from the tapped view, which shows
        // accountTypeDec; the number goes through StringUtil.keepDigits.
        val type = item.accountType
        val number = StringUtil.keepDigits(holder.numberView.text.toString())
        adapter.startTransfer(name, owner, type, number)
    }
}
