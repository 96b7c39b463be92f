/*
 * Plain holder pairing a required uid with an optional name, code and list of CardItem.
 */
package bravetia.com.hamrahbanksepah.roomdatabase.otheraccount

import bravetia.com.hamrahbanksepah.roomdatabase.account2.CardItem

class CardListRecord(
    var uid: String,
    var name: String?,
    var code: Int?,
    var items:ArrayList<CardItem>?
)
