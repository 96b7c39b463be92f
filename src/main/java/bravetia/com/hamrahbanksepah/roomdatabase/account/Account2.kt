/*
 * Holds one account's details in a plain, non-data class, so equality is by reference; only
 * description and active can be changed after construction.
 */
package bravetia.com.hamrahbanksepah.roomdatabase.account

class Account2(
        val accountId: Long,
        var description: String,
        val accountOwnershipType: String,
        val accountStatus: String,
        val accountStatusDesc: String,
        val accountType: String,
        val accountTypeDesc: String,
        val balance: Long,
        val creditLimit: Long,
        val openDate: Long,
        val expiryDate: Long,
        val branchCode: Int,
        val createDate: String,
        val iban: String,
        var active: Boolean,
        val sortOrder: Int
)
