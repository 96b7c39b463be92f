/*
 * Bundles a list of SoldCharge entries with a Message and a success flag.
 */
package bravetia.com.hamrahbanksepah.retrofit.response

data class ChargeReportResponse(
    val soldCharges: List<SoldCharge>,
    val message: Message,
    val success: Boolean
)
