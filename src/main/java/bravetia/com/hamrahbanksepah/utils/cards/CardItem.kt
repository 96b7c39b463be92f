package bravetia.com.hamrahbanksepah.utils.cards

/**
 * One row of the card services list: the card and the first account of its accountList, as
 * CardServicesCallback reads them from the card list response.
 */
class CardItem(
        val cardNumber: String,
        val cardType: String,
        val defaultAccount: String,
        val openingBranch: String,
        val accountStatus: String,
        val realBalance: String,
        val availableBalance: String
)
