/*
 * Card inquiry result with bank, holder name, rrn and controllingData; every field is non-null.
 */
package bravetia.com.hamrahbanksepah.retrofit.response

data class ShetabCardInfoResponse(
        val bankID: String,
        val bankIDDesc: String,
        val errorMessageList: List<Any>,
        val firstName: String,
        val lastName: String,
        val rrn: String,
        val controllingData: String
)
