/*
 * Gson type token capturing ChargServiceResponse so a JSON body parses into it.
 */
package app.card.billing;

import com.google.gson.reflect.TypeToken;

import bravetia.com.hamrahbanksepah.retrofit.response.ChargServiceResponse;

public final class ChargeServiceTypeToken extends TypeToken<ChargServiceResponse> {
    ChargeServiceTypeToken() {}
}
