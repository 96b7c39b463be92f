/*
 * Card balance reply holding non-null balance details and message, plus a success flag.
 */
package bravetia.com.hamrahbanksepah.retrofit.response

data class RemainResponse(
    val shetabCardBalanceResponse: ShetabCardBalanceResponse,
    val message: Message,
    val success: Boolean
)
