/*
 * Gson type token capturing SepahCardInfoResponse for parsing a JSON body into that class.
 */
package app.account.destination;

import com.google.gson.reflect.TypeToken;

import bravetia.com.hamrahbanksepah.retrofit.response.cardinfo.SepahCardInfoResponse;

public final class SepahCardInfoTypeToken extends TypeToken<SepahCardInfoResponse> {
    SepahCardInfoTypeToken() {}
}
