/*
 * Wraps a nullable list of remainder entries for a balance reply.
 */
package bravetia.com.hamrahbanksepah.retrofit.response

data class RemainderSet(
    val remainders: List<Remainder>?
)
