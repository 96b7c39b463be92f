/*
 * Customer identity record with native and Latin names, gender and two identifiers, where every
 * field may be null.
 */
package bravetia.com.hamrahbanksepah.retrofit.response

data class RoreignRealCustomer(
    val ancestorName: String?,
    val cId: Int?,
    val fatherName: String?,
    val firstName: String?,
    val genderType: String?,
    val lastName: String?,
    val latinFirstName: String?,
    val latinLastName: String?,
    val universalId: String?
)
