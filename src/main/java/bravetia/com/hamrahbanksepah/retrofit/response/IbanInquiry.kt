/*
 * Carries the result of an IBAN inquiry; every field is nullable, and owners arrive as a list, so
 * callers must handle missing values.
 */
package bravetia.com.hamrahbanksepah.retrofit.response

data class IbanInquiry(
    val accountComment: String?,
    val accountNumber: String?,
    val accountStatus: String?,
    val errorMessageList: List<Any>?,
    val ibanAccountOwnerList: List<IbanAccountOwner>?,
    val paymentCode: Int?,
    val paymentCodeValid: Int?
)
