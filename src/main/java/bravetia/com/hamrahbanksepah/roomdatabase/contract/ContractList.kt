/*
 * Pairs a required uid with an optional user id, status and Contract list.
 */
package bravetia.com.hamrahbanksepah.roomdatabase.contract

class ContractList(

        val uid: String,
        val userId: String?,
        val status: Int?,
        val contracts: ArrayList<Contract>?
)
