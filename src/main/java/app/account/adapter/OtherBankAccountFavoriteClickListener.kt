/*
 * On click, toggles a card's favorite flag and moves it within requestItems: favorites go to the
 * front, unfavorited items to the end. The reordered list then goes to
 * addOtherAccountToDb.onItemsRefreshed.
 */
package app.account.adapter

import android.view.View
import bravetia.com.hamrahbanksepah.roomdatabase.account2.CardItem

internal class OtherBankAccountFavoriteClickListener(
    private val adapter: EditOtherBankAccountAdapter,
    private val account: CardItem,
    private val position: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // For example, with [A,B,C], favoriting C at 2 gives [C,A,B], and unfavoriting A at 0
        // gives [B,C,A].
        if (account.isFavorite) {
            val f = adapter.requestItems[position]
            adapter.requestItems.removeAt(position)
            f.isFavorite = false
            adapter.requestItems.add(f)
            adapter.addOtherAccountToDb.onItemsRefreshed(adapter.requestItems)
        } else {
            val f = adapter.requestItems[position]
            adapter.requestItems.removeAt(position)
            f.isFavorite = true
            adapter.requestItems.add(0, f)
            adapter.addOtherAccountToDb.onItemsRefreshed(adapter.requestItems)
        }

    }
}
