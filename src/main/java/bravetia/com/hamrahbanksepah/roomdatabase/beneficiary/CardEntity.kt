package bravetia.com.hamrahbanksepah.roomdatabase.beneficiary

/**
 * One saved destination card, stored as JSON in the cards column of destination_card_list and
 * other_destination_card_list. Only description and isFavorite change after construction.
 */
class CardEntity(
        val bankID: String?,
        val bankIDDesc: String?,
        val cardNumber: Long?,
        val createGateType: String?,
        val createGateTypeDesc: String?,
        var description: String?,
        val firstName: String?,
        val lastName: String?,
        var isFavorite: Boolean,
        val priority: Int
)
