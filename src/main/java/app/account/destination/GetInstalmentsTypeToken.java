/*
 * Gson type token capturing GetInstalmentsResponse for parsing a JSON body into that class.
 */
package app.account.destination;

import com.google.gson.reflect.TypeToken;

import bravetia.com.hamrahbanksepah.retrofit.response.GetInstalmentsResponse;

public final class GetInstalmentsTypeToken extends TypeToken<GetInstalmentsResponse> {
    GetInstalmentsTypeToken() {}
}
