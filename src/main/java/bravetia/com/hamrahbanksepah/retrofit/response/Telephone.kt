/*
 * Holds a customer's telephone number and type; every field is nullable.
 */
package bravetia.com.hamrahbanksepah.retrofit.response

data class Telephone(
    val customerId: Int?,
    val telephoneNumber: String?,
    val telephoneType: String?
)
