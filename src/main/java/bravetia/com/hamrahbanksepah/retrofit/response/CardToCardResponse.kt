/*
 * Bundles a TransferToShetabResponse with a Message and a success flag.
 */
package bravetia.com.hamrahbanksepah.retrofit.response

data class CardToCardResponse(
    val success: Boolean,
    val message: Message,
    val transferToShetabResponse: TransferToShetabResponse
)
