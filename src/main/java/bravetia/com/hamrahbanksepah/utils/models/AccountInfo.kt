/*
 * Takes nine account strings but makes only accountNumber and accountType public. The other seven
 * are private, and no code in this class reads them.
 */
package bravetia.com.hamrahbanksepah.utils.models

class AccountInfo (
    accountNumber: String,
    shabaNumber: String,
    accountType: String,
    openingDate: String,
    openingBranch: String,
    pesion: String,
    owner: String,
    realRemain: String,
    avalableRemain: String
) {
    val accountNumber = accountNumber
    private val shabaNumber = shabaNumber
    val accountType = accountType
    private val openingDate = openingDate
    private val openingBranch = openingBranch
    private val pension = pesion
    private val owner = owner
    private val realBalance = realRemain
    private val availableBalance = avalableRemain

}
