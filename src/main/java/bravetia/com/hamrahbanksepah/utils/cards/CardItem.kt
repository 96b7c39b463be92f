package bravetia.com.hamrahbanksepah.utils.cards

/**
 * One of the user's cards in the card services list, with the first account linked to it.
 */
class CardItem(
        val cardNumber: String,
        val cardType: String,
        val defaultAccount: String,
        val createBranchCode: String,
        val accountStatus: String,
        val actualAmount: String,
        val availableAmount: String
)
