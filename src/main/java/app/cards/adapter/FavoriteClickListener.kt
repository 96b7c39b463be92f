/*
 * Toggles a card's favorite flag and moves the card within the adapter's current rows: a new
 * favorite goes to the front, and an unmarked card goes to the end. The changed list is passed to
 * favInterface, and then every row is rebound.
 */
package app.cards.adapter

import android.view.View
import bravetia.com.hamrahbanksepah.roomdatabase.sepahyar.dao.CardInfo

internal class FavoriteClickListener(private val adp: CardListAdapter, private val temp: CardInfo, private val position: Int)
    : View.OnClickListener {
    override fun onClick(view: View) {
        // For example, with rows [A, B, C], marking C at position 2 gives [C, A, B], and unmarking
        // A at position 0 gives [B, C, A].
        if (temp.enabled) {
            // The card is taken again from requestItems at the bound position; it is the same card
            // as temp as long as the list has not changed since the last bind.
            val x = adp.requestItems[position]
            adp.requestItems.removeAt(position)
            x.enabled = false
            adp.requestItems.add(x)
            adp.favInterface.onSoldChargesLoaded(adp.requestItems)
        }
        else {
            val x = adp.requestItems[position]
            adp.requestItems.removeAt(position)
            x.enabled = true
            adp.requestItems.add(0, x)
            adp.favInterface.onSoldChargesLoaded(adp.requestItems)
        }
        adp.notifyDataSetChanged()
    }
}
