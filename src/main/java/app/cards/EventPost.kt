/*
 * Builds a CardInfo from a card id and seven strings and posts it on the default EventBus,
 * reaching subscribers registered for CardInfo.
 */
package app.cards

import bravetia.com.hamrahbanksepah.utils.events.CardInfo
import org.greenrobot.eventbus.EventBus

fun postCardInfo(cardId: Int, txtrv1: String, txtrv2: String, txtrv3: String, txtrv4: String,
                 txtrv5: String, txtrv6: String, txtrv7: String) {
    val cardInfo = CardInfo(cardId, txtrv1, txtrv2, txtrv3, txtrv4, txtrv5, txtrv6, txtrv7)
    EventBus.getDefault().post(cardInfo)
}
