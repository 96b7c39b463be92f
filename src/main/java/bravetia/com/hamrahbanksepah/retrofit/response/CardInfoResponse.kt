/*
 * Bundles a ShetabCardInfoResponse with a Message and a success flag.
 */
package bravetia.com.hamrahbanksepah.retrofit.response

data class CardInfoResponse(
    val shetabCardInfoResponse: ShetabCardInfoResponse,
    val message: Message,
    val success: Boolean
)
