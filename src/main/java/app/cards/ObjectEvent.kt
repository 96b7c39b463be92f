/*
 * Wraps a CardEntity in an EntityHolder and posts it on the default EventBus for subscribers of
 * EntityHolder.
 */
package app.cards

import bravetia.com.hamrahbanksepah.roomdatabase.beneficiary.CardEntity
import bravetia.com.hamrahbanksepah.utils.events.EntityHolder
import org.greenrobot.eventbus.EventBus

fun postObjects(objects: CardEntity) {
    val entityHolder = EntityHolder(objects)
    EventBus.getDefault().post(entityHolder)
}
