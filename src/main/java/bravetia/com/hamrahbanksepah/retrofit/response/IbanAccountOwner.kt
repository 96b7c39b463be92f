/*
 * Holds one account owner's first and last name, both declared non-null.
 */
package bravetia.com.hamrahbanksepah.retrofit.response

data class IbanAccountOwner(
    val firstName: String,
    val lastName: String
)
