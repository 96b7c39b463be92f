/*
 * Gson type token capturing CardListResponse for deserializing a JSON body.
 */
package app.account.destination;

import com.google.gson.reflect.TypeToken;

import bravetia.com.hamrahbanksepah.retrofit.response.CardListResponse;

public final class CardListTypeToken extends TypeToken<CardListResponse> {
    CardListTypeToken() {}
}
