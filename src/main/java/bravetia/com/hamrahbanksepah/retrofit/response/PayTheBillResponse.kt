/*
 * Holds a bill payment result; unlike most responses here, all three fields are non-null.
 */
package bravetia.com.hamrahbanksepah.retrofit.response

data class PayTheBillResponse(
    val billPaymentResponse: BillPaymentResponse,
    val message: Message,
    val success: Boolean
)
