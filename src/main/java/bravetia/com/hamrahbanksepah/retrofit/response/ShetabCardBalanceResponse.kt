/*
 * Card balance details covering actual balance, per-type remainders, bank, core date and time,
 * trace identifiers and untyped errors, all nullable.
 */
package bravetia.com.hamrahbanksepah.retrofit.response

data class ShetabCardBalanceResponse(
    val actualBalance: Double?,
    val bankID: String?,
    val bankIDDesc: String?,
    val coreDate: Int?,
    val coreTime: Int?,
    val errorMessageList: List<Any?>?,
    val remainderSet: RemainderSet?,
    val rrn: String?,
    val traceNumber: Long?
)
