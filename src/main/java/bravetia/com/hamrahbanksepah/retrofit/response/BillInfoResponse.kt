/*
 * Pairs one BillTransaction with a Message and a success flag.
 */
package bravetia.com.hamrahbanksepah.retrofit.response

data class BillInfoResponse(
    val billTransaction: BillTransaction,
    val message: Message,
    val success: Boolean
)
