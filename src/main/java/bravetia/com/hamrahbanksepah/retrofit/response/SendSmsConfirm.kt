/*
 * SMS confirmation result: an untyped error list and a trace number.
 */
package bravetia.com.hamrahbanksepah.retrofit.response

data class SendSmsConfirm(
    val errorMessageList: List<Any?>?,
    val smsTraceNumber: Int?
)
