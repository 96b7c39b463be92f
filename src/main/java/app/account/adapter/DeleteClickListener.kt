/*
 * Click handler that passes the bound item's iban to the adapter's deleteAccount listener.
 */
package app.account.adapter

import android.view.View
import bravetia.com.hamrahbanksepah.roomdatabase.account2.CardItem

internal class DeleteClickListener(
    private val adapter: EditOtherBankAccountAdapter,
    private val item: CardItem
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // setCallbacks must have run first, and a null iban throws.
        adapter.deleteAccount.delete(item.iban!!)
    }
}
