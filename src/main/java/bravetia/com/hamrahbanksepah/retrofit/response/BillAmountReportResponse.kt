/*
 * The bill inquiry result and success flag may be null, but the message may not.
 */
package bravetia.com.hamrahbanksepah.retrofit.response

data class BillAmountReportResponse(

    val estelamBillResponse: EstelamBillResponse?,
    val message: Message,
    val success: Boolean?
)
