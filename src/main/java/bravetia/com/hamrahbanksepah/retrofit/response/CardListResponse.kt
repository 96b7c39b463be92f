/*
 * Bundles a list of Card items with a Message and a success flag.
 */
package bravetia.com.hamrahbanksepah.retrofit.response

data class CardListResponse(
    val cards: List<Card>,
    val message: Message,
    val success: Boolean
)
