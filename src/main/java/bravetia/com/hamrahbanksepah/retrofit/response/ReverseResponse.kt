/*
 * Reply that carries only a message and a success flag.
 */
package bravetia.com.hamrahbanksepah.retrofit.response

data class ReverseResponse(
    val message: Message,
    val success: Boolean
)
