/*
 * Every field is nullable, so readers must handle absent success, message or transfer.
 */
package bravetia.com.hamrahbanksepah.retrofit.response

data class AccountToAccountMonyTransferResponse(
    val success: Boolean?,
    val message: Message?,
    val transferResponse: TransferResponse?
)
