/*
 * Carries an rrn string, a message and a success flag, all declared non-null.
 */
package bravetia.com.hamrahbanksepah.retrofit.response

data class GetRRNResponse(
    val rrn: String,
    val message: Message,
    val success: Boolean
)
