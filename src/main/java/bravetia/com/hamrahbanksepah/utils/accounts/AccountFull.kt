/*
 * Holds one account's details as read-only strings, kept exactly as the caller passed them.
 * Nothing is parsed or checked, and the pesion argument is stored as pension.
 */
package bravetia.com.hamrahbanksepah.utils.accounts

class AccountFull(
        accountNumber: String,
        shabaNumber: String,
        accountType: String,
        openingDate: String,
        openingBranch: String,
        pesion: String,
        owner: String,
        realRemain: String,
        avalableRemain: String,
        accountTypeEng: String
) {
    val accountNumber = accountNumber
    val shabaNumber = shabaNumber
    val accountType = accountType
    val accountTypeEng = accountTypeEng
    val openingDate = openingDate
    val openingBranch = openingBranch
    val pension = pesion
    val owner = owner
    /**
     * Both balances stay as text here, so they get no numeric conversion or range check.
     */
    val realBalance = realRemain
    val availableBalance = avalableRemain

}
