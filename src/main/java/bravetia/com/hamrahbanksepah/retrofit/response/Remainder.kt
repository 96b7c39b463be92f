/*
 * One balance entry: an optional amount and its type label.
 */
package bravetia.com.hamrahbanksepah.retrofit.response

data class Remainder(
    val nonFractionalRemainder: Double?,
    val remainderType: String?
)
