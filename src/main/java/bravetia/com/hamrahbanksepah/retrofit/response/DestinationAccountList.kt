/*
 * Wraps the destination accounts with a message and success flag, all nullable.
 */
package bravetia.com.hamrahbanksepah.retrofit.response

data class DestinationAccountList(
    val destinationAccountList: List<DestinationAccount>?,
    val message: Message?,
    val success: Boolean?
)
