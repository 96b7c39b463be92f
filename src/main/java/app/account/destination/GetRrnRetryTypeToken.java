/*
 * Gson type token capturing GetRRNResponse for deserializing a JSON body into it.
 */
package app.account.destination;

import com.google.gson.reflect.TypeToken;

import bravetia.com.hamrahbanksepah.retrofit.response.GetRRNResponse;

public final class GetRrnRetryTypeToken extends TypeToken<GetRRNResponse> {
    GetRrnRetryTypeToken() {}
}
