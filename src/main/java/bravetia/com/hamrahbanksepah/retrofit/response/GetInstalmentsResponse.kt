/*
 * Wraps the loan statement entries with a message and success flag, all nullable.
 */
package bravetia.com.hamrahbanksepah.retrofit.response

data class GetInstalmentsResponse(
    val statementLoans: List<StatementLoan>?,
    val message: Message?,
    val success: Boolean?
)
