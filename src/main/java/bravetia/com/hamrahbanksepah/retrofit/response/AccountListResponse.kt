/*
 * Wraps a customer account list with a message and success flag.
 */
package bravetia.com.hamrahbanksepah.retrofit.response

data class AccountListResponse (
    val customerAccounts: List<CustomerAccount>,
    val message: Message,
    val success: Boolean
)
