/*
 * Bundles a ChargeResponse with a Message and a success flag.
 */
package bravetia.com.hamrahbanksepah.retrofit.response

data class ChargServiceResponse(
    val chargeResponse: ChargeResponse,
    val message: Message,
    val success: Boolean
)
