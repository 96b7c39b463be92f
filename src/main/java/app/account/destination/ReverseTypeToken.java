/*
 * Gson type token capturing ReverseResponse for parsing a JSON body.
 */
package app.account.destination;

import com.google.gson.reflect.TypeToken;

import bravetia.com.hamrahbanksepah.retrofit.response.ReverseResponse;

public final class ReverseTypeToken extends TypeToken<ReverseResponse> {
    ReverseTypeToken() {}
}
