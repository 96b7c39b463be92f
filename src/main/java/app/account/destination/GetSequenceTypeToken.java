/*
 * Gson type token capturing GetSequenceResponse so a JSON body parses into it.
 */
package app.account.destination;

import com.google.gson.reflect.TypeToken;

import bravetia.com.hamrahbanksepah.retrofit.response.GetSequenceResponse;

public final class GetSequenceTypeToken extends TypeToken<GetSequenceResponse> {
    GetSequenceTypeToken() {}
}
