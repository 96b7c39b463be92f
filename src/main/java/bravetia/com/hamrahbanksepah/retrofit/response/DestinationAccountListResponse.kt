/*
 * Data class bundling a list of destination accounts, a message and a success flag.
 */
package bravetia.com.hamrahbanksepah.retrofit.response

data class DestinationAccountListResponse(
    val destinationAccountList: List<DestinationAccount>,
    val message: Message,
    val success: Boolean
)
