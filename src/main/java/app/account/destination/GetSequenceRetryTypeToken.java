/*
 * Gson type token capturing GetSequenceResponse for deserializing a JSON body into it.
 */
package app.account.destination;

import com.google.gson.reflect.TypeToken;

import bravetia.com.hamrahbanksepah.retrofit.response.GetSequenceResponse;

public final class GetSequenceRetryTypeToken extends TypeToken<GetSequenceResponse> {
    GetSequenceRetryTypeToken() {}
}
