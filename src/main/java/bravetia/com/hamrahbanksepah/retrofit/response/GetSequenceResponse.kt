/*
 * Carries a sequence string, a message and a success flag, all declared non-null.
 */
package bravetia.com.hamrahbanksepah.retrofit.response

data class GetSequenceResponse(
    val sequence: String,
    val message: Message,
    val success: Boolean
)
