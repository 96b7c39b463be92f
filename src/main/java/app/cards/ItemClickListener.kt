package app.cards

import android.view.View
import bravetia.com.hamrahbanksepah.utils.cards.CardContainer
import bravetia.com.hamrahbanksepah.utils.events.EntityHolder
import org.greenrobot.eventbus.EventBus

/**
 * A tap on a destination card row, or on one of its texts, hands that card to the transfer screen
 * showing the list.
 */
class ItemClickListener(private val item: CardContainer) : View.OnClickListener {
    override fun onClick(v: View?) {
        EventBus.getDefault().post(EntityHolder(item.cards))
    }
}
