/*
 * Gson type token capturing BlockCardResponse for parsing a JSON body.
 */
package app.card.billing;

import com.google.gson.reflect.TypeToken;

import bravetia.com.hamrahbanksepah.retrofit.response.BlockCardResponse;

public final class BlockCardTypeToken extends TypeToken<BlockCardResponse> {
    BlockCardTypeToken() {}
}
