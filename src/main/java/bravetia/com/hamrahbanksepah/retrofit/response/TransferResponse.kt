/*
 * Transfer result with amounts, core date and time, errors and trace number; every field is
 * nullable.
 */
package bravetia.com.hamrahbanksepah.retrofit.response

data class TransferResponse(
        val actualAmount: Long?,
        val availableAmount: Long?,
        val coreDate: Int?,
        val coreTime: Int?,
        val errorMessageList: List<Any>?,
        val traceNumber: Long?
)
