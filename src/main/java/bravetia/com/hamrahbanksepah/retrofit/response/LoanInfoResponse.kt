/*
 * Pairs optional contract info with a message and a success flag, and implements Serializable, as
 * its Message type does.
 */
package bravetia.com.hamrahbanksepah.retrofit.response

import java.io.Serializable

data class LoanInfoResponse(
    val contractInfo: ContractInfo?,
    val message: Message?,
    val success: Boolean?
) : Serializable
