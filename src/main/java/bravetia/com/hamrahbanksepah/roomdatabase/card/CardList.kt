/*
 * Pairs a required uid with an optional user id, status and Card2 list.
 */
package bravetia.com.hamrahbanksepah.roomdatabase.card

class CardList(

        val uid: String,
        val userId: String?,
        val status: Int?,
        val cards: ArrayList<Card2>?
)
