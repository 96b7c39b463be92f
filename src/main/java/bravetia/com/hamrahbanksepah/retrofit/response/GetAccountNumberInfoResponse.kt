/*
 * Wraps one account with a message and success flag, all nullable.
 */
package bravetia.com.hamrahbanksepah.retrofit.response

data class GetAccountNumberInfoResponse(
    val account: Account?,
    val message: Message?,
    val success: Boolean?
)
