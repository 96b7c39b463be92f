package app.cards

import android.view.View
import bravetia.com.hamrahbanksepah.utils.cards.CardItem

/**
 * A tap on a card row (or one of its texts) posts the row's card as a CardInfo event, with the
 * bind-time position as its id; CardServicesActivity then asks the server for the card's details.
 */
class CardClickListener(
    private val position: Int,
    private val holder: CardListAdapter.CardViewHolder,
    private val item: CardItem
) : View.OnClickListener {
    override fun onClick(v: View?) {
        postCardInfo(position, item.cardNumber, item.cardType, item.defaultAccount, item.openingBranch,
            item.accountStatus, item.realBalance, item.availableBalance)
    }
}
