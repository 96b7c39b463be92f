/*
 * Reports a card-block outcome as a Message plus success flag.
 */
package bravetia.com.hamrahbanksepah.retrofit.response

data class BlockCardResponse(
    val message: Message,
    val success: Boolean
)
