/*
 * SMS confirmation reply in which every field, even success, is nullable.
 */
package bravetia.com.hamrahbanksepah.retrofit.response

data class SendConfirmSmsResponse(
    val sendSmsConfirm: SendSmsConfirm?,
    val message: Message?,
    val success: Boolean?
)
