/*
 * Bundles a list of Amount entries with a Message and a success flag.
 */
package bravetia.com.hamrahbanksepah.retrofit.response

data class ChargeListResponse(
    val amounts: List<Amount>,
    val message: Message,
    val success: Boolean
)
