/*
 * Describes one saved destination card with its bank, owner names, and create and update stamps.
 */
package bravetia.com.hamrahbanksepah.retrofit.response

data class DestinationCard(
    val bankID: String?,
    val bankIDDesc: String?,
    val cardNumber: Long?,
    val createGateType: String?,
    val createGateTypeDesc: String?,
    val dateCreate: String?,
    val dateUpdate: String?,
    val description: String?,
    val fcustId: Int?,
    val firstName: String?,
    val lastName: String?,
    val timeCreate: String?,
    val timeUpdate: String?
)
