/*
 * Transfer result without amounts; unlike TransferResponse, none of its fields is nullable.
 */
package bravetia.com.hamrahbanksepah.retrofit.response

data class TransferToShetabResponse(
    val coreDate: Int,
    val coreTime: Int,
    val errorMessageList: List<Any>,
    val traceNumber: Long
)
