/*
 * Immutable record of two Long amounts, code and serial strings, integer date and time, an untyped
 * error list and a trace number.
 */
package bravetia.com.hamrahbanksepah.retrofit.response

data class ChargeResponse(
    val actualAmount: Long,
    val availableAmount: Long,
    val chargeCode: String,
    val chargeSerial: String,
    val coreDate: Int,
    val coreTime: Int,
    val errorMessageList: List<Any>,
    val traceNumber: Long
)
