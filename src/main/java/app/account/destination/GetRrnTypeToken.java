/*
 * Gson type token capturing GetRRNResponse for parsing a JSON body.
 */
package app.account.destination;

import com.google.gson.reflect.TypeToken;

import bravetia.com.hamrahbanksepah.retrofit.response.GetRRNResponse;

public final class GetRrnTypeToken extends TypeToken<GetRRNResponse> {
    GetRrnTypeToken() {}
}
