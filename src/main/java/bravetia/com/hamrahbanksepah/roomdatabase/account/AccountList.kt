/*
 * Pairs a required uid with an optional user id, status and Account2 list.
 */
package bravetia.com.hamrahbanksepah.roomdatabase.account

class AccountList(

        val uid: String,
        val userId: String?,
        val status: Int?,
        val accounts: ArrayList<Account2>?
)
