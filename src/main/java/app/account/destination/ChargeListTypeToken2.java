/*
 * Gson type token capturing ChargeListResponse so JSON can be parsed into it.
 */
package app.account.destination;

import com.google.gson.reflect.TypeToken;

import bravetia.com.hamrahbanksepah.retrofit.response.ChargeListResponse;

public final class ChargeListTypeToken2 extends TypeToken<ChargeListResponse> {
    ChargeListTypeToken2() {}
}
