/*
 * Wraps an optional Card with a success flag; only message is non-null.
 */
package bravetia.com.hamrahbanksepah.retrofit.response.cardinfo

import bravetia.com.hamrahbanksepah.retrofit.response.Message

data class SepahCardInfoResponse(
        val card: Card?,
        val message: Message,
        val success: Boolean?
)
