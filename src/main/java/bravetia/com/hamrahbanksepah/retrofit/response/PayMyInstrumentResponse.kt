/*
 * Pairs optional contract info with a required message and a nullable success flag.
 */
package bravetia.com.hamrahbanksepah.retrofit.response

data class PayMyInstrumentResponse(
    val contractInfo: ContractInfo?,
    val message: Message,
    val success: Boolean?
)
