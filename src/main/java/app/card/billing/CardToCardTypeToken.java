/*
 * Gson type token capturing CardToCardResponse for deserializing a JSON body into it.
 */
package app.card.billing;

import com.google.gson.reflect.TypeToken;

import bravetia.com.hamrahbanksepah.retrofit.response.CardToCardResponse;

public final class CardToCardTypeToken extends TypeToken<CardToCardResponse> {
    CardToCardTypeToken() {}
}
