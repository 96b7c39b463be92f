/*
 * Gson type token capturing GetAccountNumberInfoResponse, letting a JSON body be deserialized into
 * that type.
 */
package app.account.destination;

import com.google.gson.reflect.TypeToken;

import bravetia.com.hamrahbanksepah.retrofit.response.GetAccountNumberInfoResponse;

public final class GetAccountNumberInfoTypeToken
        extends TypeToken<GetAccountNumberInfoResponse> {
    GetAccountNumberInfoTypeToken() {}
}
