/*
 * Describes a destination account; all fields are nullable, so callers must check them before use.
 */
package bravetia.com.hamrahbanksepah.retrofit.response

data class DestinationAccount(

	val accountNumber: Long?,

	val accountType: String?,

	val accountTypeDesc: String?,

	val description: String?,

	val firstName: String?,

	val iban: String?,

	val lastName: String?
)
