/*
 * Lists a customer's loans alongside a message; only the success flag is nullable.
 */
package bravetia.com.hamrahbanksepah.retrofit.response

data class LoanResponse(
    val customerLoans: List<CustomerLoan>,
    val message: Message,
    val success: Boolean?
)
