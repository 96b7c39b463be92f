/*
 * Holds a required uid with an optional name, code and list of CardInfo.
 */
package bravetia.com.hamrahbanksepah.roomdatabase.sepahyar.dao

class CardBatch(
        var uid: String,
        var name: String?,
        var code: Int?,
        var cards:ArrayList<CardInfo>?
)
