/*
 * Wraps an optional IbanInquiry with a Message and success flag, all nullable.
 */
package bravetia.com.hamrahbanksepah.retrofit.response

data class ShetabInfoResponse(
        val ibanInquiry: IbanInquiry?,
        val message: Message?,
        val success: Boolean?
)
