/*
 * Starts a transfer when the owner text is tapped, using the values the holder shows at click
 * time.
 */
package app.transfer.account

import android.view.View
import bravetia.com.hamrahbanksepah.utils.StringUtil
import bravetia.com.hamrahbanksepah.utils.suggestions.AccountSuggestion

internal class OwnerClickListener(private val adapter: AccountTransferAdapter, private val holder: AccountTransferAdapter.AccountViewHolder, private val item: AccountSuggestion) : View.OnClickListener {

    override fun onClick(view: View) {
        val name = holder.suggestedNameView.text.toString()
        val owner = holder.ownerView.text.toString()
        val type = item.accountType
        // The type is item.accountType, not the displayed text, and the number is the displayed
        // text passed through StringUtil.keepDigits.
        val number = StringUtil.keepDigits(holder.numberView.text.toString())
        adapter.startTransfer(name, owner, type, number)
    }
}
