/*
 * Gson type token capturing PayTheBillResponse for deserializing a JSON body into it.
 */
package app.card.billing;

import com.google.gson.reflect.TypeToken;

import bravetia.com.hamrahbanksepah.retrofit.response.PayTheBillResponse;

public final class PayTheBillTypeToken extends TypeToken<PayTheBillResponse> {
    PayTheBillTypeToken() {}
}
