/*
 * Carries a bill's amount, its bill and pay ids, and an untyped error list, all nullable.
 */
package bravetia.com.hamrahbanksepah.retrofit.response

data class EstelamBillResponse(
    val amount: Long?,
    val billId: String?,
    val errorMessageList: List<Any>?,
    val payId: String?
)
