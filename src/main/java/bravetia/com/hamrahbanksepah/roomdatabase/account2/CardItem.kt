package bravetia.com.hamrahbanksepah.roomdatabase.account2

/**
 * One saved destination account, stored as JSON in the cards column of destination_account_list
 * and other_destination_account_list. Only description and isFavorite change after construction.
 */
class CardItem(
        val accountNumber: Long?,
        val accountType: String?,
        val accountTypeDesc: String?,
        var description: String?,
        val firstName: String?,
        val iban: String?,
        val lastName: String?,
        var isFavorite: Boolean,
        val priority: Int
)
