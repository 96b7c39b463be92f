/*
 * Wraps an optional card balance result with a Message and success flag.
 */
package bravetia.com.hamrahbanksepah.retrofit.response

data class ShetabcardbalanceResponseNew(
        val shetabCardBalanceResponse: ShetabCardBalanceResponse?,
        val message: Message?,
        val success: Boolean?
)
