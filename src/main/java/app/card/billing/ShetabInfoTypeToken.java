/*
 * Gson type token capturing ShetabInfoResponse for deserializing a JSON body into it.
 */
package app.card.billing;

import com.google.gson.reflect.TypeToken;

import bravetia.com.hamrahbanksepah.retrofit.response.ShetabInfoResponse;

public final class ShetabInfoTypeToken extends TypeToken<ShetabInfoResponse> {
    ShetabInfoTypeToken() {}
}
