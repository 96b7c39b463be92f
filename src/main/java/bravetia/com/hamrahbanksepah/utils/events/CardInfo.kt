/*
 * Holds one card's details as read-only values. The defultAccount and stateacc arguments go only
 * into private fields, and no code in this class reads them, so they cannot be read from outside.
 */
package bravetia.com.hamrahbanksepah.utils.events

class CardInfo (
        cardId: Int,
        cardNumber: String,
        cardType: String,
        defultAccount: String,
        openingBranch: String,
        stateacc: String,
        realRemain: String,
        avalableRemain: String
) {
    val cardId = cardId
    private val defaultAccount = defultAccount
    private val accountState = stateacc
    val cardNumber = cardNumber
    val cardType = cardType
    val openingBranch = openingBranch
    val realBalance = realRemain
    val availableBalance = avalableRemain

}
