/*
 * Pairs a required uid with an optional user id, status and CardItem list.
 */
package bravetia.com.hamrahbanksepah.roomdatabase.account2

class DepositList(
        val uid: String,
        val userId: String?,
        val status: Int?,
        val items: ArrayList<CardItem>?
)
