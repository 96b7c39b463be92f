/*
 * Describes one customer loan; loanDate is held as an Int, and every field may be null.
 */
package bravetia.com.hamrahbanksepah.retrofit.response

data class CustomerLoan(

	val branchCode: Int?,

	val customerId: Long?,

	val errorMessageList: List<Any?>?,

	val loanAmount: Long?,

	val loanDate: Int?,

	val loanId: Long?,

	val loanNum: Long?,

	val loanType: String?
)
