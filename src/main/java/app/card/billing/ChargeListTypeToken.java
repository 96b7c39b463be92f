/*
 * Gson type token capturing ChargeListResponse for deserializing a JSON body into it.
 */
package app.card.billing;

import com.google.gson.reflect.TypeToken;

import bravetia.com.hamrahbanksepah.retrofit.response.ChargeListResponse;

public final class ChargeListTypeToken extends TypeToken<ChargeListResponse> {
    ChargeListTypeToken() {}
}
