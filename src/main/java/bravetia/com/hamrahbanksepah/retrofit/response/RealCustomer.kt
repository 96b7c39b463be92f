/*
 * Holds a customer's personal details, all nullable; the national code is a Long and cId an Int.
 */
package bravetia.com.hamrahbanksepah.retrofit.response

data class RealCustomer(
    val birthDate: String?,
    val cId: Int?,
    val fathername: String?,
    val firstname: String?,
    val genderType: String?,
    val lastname: String?,
    val nationalCode: Long?
)
