/*
 * Toggles a card's favorite flag on click. Favoriting moves the entry to the top of cardlist and
 * unfavoriting moves it to the end, then the reordered list goes to the adapter's OnCardsLoaded
 * callback.
 */
package app.card.list

import android.view.View

import bravetia.com.hamrahbanksepah.roomdatabase.beneficiary.CardEntity

internal class FavoriteClickListener(
    private val adapter: EditCardAdapter,
    private val document: CardEntity,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (document.isFavorite) {
            val item = adapter.cardlist[position]
            // For example, [A, B, C] with B at position 1 becomes [A, C, B] when unfavorited, or
            // [B, A, C] when favorited.
            adapter.cardlist.removeAt(position)
            item.isFavorite = false
            adapter.cardlist.add(item)
            adapter.addOriginCardsToDb.onCardsLoaded(adapter.cardlist)
        } else {
            val item = adapter.cardlist[position]
            adapter.cardlist.removeAt(position)
            item.isFavorite = true
            adapter.cardlist.add(0, item)
            adapter.addOriginCardsToDb.onCardsLoaded(adapter.cardlist)
        }
    }
}
