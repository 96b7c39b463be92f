/*
 * Holds a bank id and a card number with value equality, so two instances with the same pair match
 * as keys in sets and maps.
 */
package app.model

class CardInfo(val bankId: Int, val cardNumber:String) {
    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is CardInfo -> false
            bankId != other.bankId -> false
            cardNumber != other.cardNumber -> false
            else -> true
        }
    }

    override fun hashCode(): Int {
        var result = bankId
        // Combines both fields with the usual 31 multiplier, consistent with equals.
        result = 31 * result + cardNumber.hashCode()
        return result
    }

    override fun toString(): String {
        return "$bankId, cardNumber=$cardNumber)"
    }


}
