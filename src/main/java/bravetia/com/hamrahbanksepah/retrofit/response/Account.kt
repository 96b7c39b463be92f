/*
 * Holds one account's number, balances, status and type codes with their descriptions, dates kept
 * as strings, and its card list, all declared as non-null values.
 */
package bravetia.com.hamrahbanksepah.retrofit.response

data class Account(

    val accNum: Long,
    val accountOwnershipType: String,
    val accountStatus: String,
    val accountStatusDesc: String,
    val accountType: String,
    val accountTypeDesc: String,
    val actualAmount: Long,
    val availableAmount: Long,
    val bedAmount: Long,
    val besAmount: Long,
    val blockAmount: Long,
    val blockDate: String,
    val cardList: List<Any>,
    val createBranchCode: Int,
    val createDate: String,
    val iban: String,
    val lastChangeDate: String,
    val rightOfWithdrawalType: String,
    val signCount: Int,
    val stampCount: Int)
