package app.cards

import android.view.View
import bravetia.com.hamrahbanksepah.utils.cards.CardItem
import bravetia.com.hamrahbanksepah.utils.events.CardInfo
import org.greenrobot.eventbus.EventBus

/**
 * A tap on a card row, or on one of its texts, hands the card to the card services screen, which
 * then asks the server for its details.
 */
class CardClickListener(
        private val position: Int,
        private val holder: CardListAdapter.CardViewHolder,
        private val item: CardItem
) : View.OnClickListener {
    override fun onClick(v: View?) {
        EventBus.getDefault().post(CardInfo(position, item.cardNumber, item.cardType, item.defaultAccount,
                item.createBranchCode, item.accountStatus, item.actualAmount, item.availableAmount))
    }
}
