/*
 * Carries amounts, core date and time, untyped error list and trace number.
 */
package bravetia.com.hamrahbanksepah.retrofit.response

data class BillPaymentResponse(
    val actualAmount: Long,
    val availableAmount: Long,
    val coreDate: Int,
    val coreTime: Int,
    val errorMessageList: List<Any>,
    val traceNumber: Long
)
