/*
 * Gson type token capturing PayTheBillResponse for deserializing a JSON body into it.
 */
package app.account.destination;

import com.google.gson.reflect.TypeToken;

import bravetia.com.hamrahbanksepah.retrofit.response.PayTheBillResponse;

public final class PayTheBillTypeToken2 extends TypeToken<PayTheBillResponse> {
    PayTheBillTypeToken2() {}
}
