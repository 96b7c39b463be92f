/*
 * Holds one card's owner, bank and branch details in a plain class; only description and active
 * are mutable, and equality is by reference.
 */
package bravetia.com.hamrahbanksepah.roomdatabase.card

class Card2(
        val cardNumber: String,
        val cardType: String,
        val firstName: String,
        val laseName: String,
        val bankID: String,
        val bankIDDesc: String,
        var description: String,
        val createBranchCode: String,
        var active: Boolean,
        val priority: Int
)
