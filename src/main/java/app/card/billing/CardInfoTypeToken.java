/*
 * Gson type token capturing CardInfoResponse for parsing a JSON body.
 */
package app.card.billing;

import com.google.gson.reflect.TypeToken;

import bravetia.com.hamrahbanksepah.retrofit.response.CardInfoResponse;

public final class CardInfoTypeToken extends TypeToken<CardInfoResponse> {
    CardInfoTypeToken() {}
}
