/*
 * Wraps the destination cards with a message and success flag, all nullable.
 */
package bravetia.com.hamrahbanksepah.retrofit.response

data class DestinationCardList(
    val destinationCardList: List<DestinationCard>?,
    val message: Message?,
    val success: Boolean?
)
