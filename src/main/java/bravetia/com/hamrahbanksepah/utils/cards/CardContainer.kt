/*
 * Wraps a single CardEntity so it can be passed around as one object.
 */
package bravetia.com.hamrahbanksepah.utils.cards

import bravetia.com.hamrahbanksepah.roomdatabase.beneficiary.CardEntity

class CardContainer(
        cards: CardEntity
) {
    val cards = cards
}
