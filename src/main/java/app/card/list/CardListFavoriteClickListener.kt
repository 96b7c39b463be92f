/*
 * Toggles a card's favorite flag when its star is tapped and moves the card. A new favorite goes
 * to the front of cardList, and a card that stops being a favorite goes to the end. The reordered
 * list goes to chargeReportListener, and the adapter is not notified here.
 */
package app.card.list

import android.view.View
import bravetia.com.hamrahbanksepah.roomdatabase.beneficiary.CardEntity

class CardListFavoriteClickListener(
        private val adapter: CardListAdapter,
        private val card: CardEntity,
        private val position: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The branch follows the card bound when this listener was made, but the entry moved is
        // whatever cardList holds at the stored position. With [A, B, C], tapping non-favorite C
        // at position 2 gives [C, A, B]. Tapping favorite C at 0 then gives [A, B, C].
        if (card.isFavorite) {
            val favoriteCard = adapter.cardList[position]
            adapter.cardList.removeAt(position)
            favoriteCard.isFavorite = false
            adapter.cardList.add(favoriteCard)

            adapter.chargeReportListener.onAccountsLoaded(adapter.cardList)
        } else {
            val unFavoriteCard = adapter.cardList[position]
            adapter.cardList.removeAt(position)
            unFavoriteCard.isFavorite = true
            adapter.cardList.add(0, unFavoriteCard)
            adapter.chargeReportListener.onAccountsLoaded(adapter.cardList)

        }
    }

}
