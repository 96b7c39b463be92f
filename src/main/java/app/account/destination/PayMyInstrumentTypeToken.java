/*
 * Gson type token capturing PayMyInstrumentResponse for parsing a JSON body into that class.
 */
package app.account.destination;

import com.google.gson.reflect.TypeToken;

import bravetia.com.hamrahbanksepah.retrofit.response.PayMyInstrumentResponse;

public final class PayMyInstrumentTypeToken extends TypeToken<PayMyInstrumentResponse> {
    PayMyInstrumentTypeToken() {}
}
