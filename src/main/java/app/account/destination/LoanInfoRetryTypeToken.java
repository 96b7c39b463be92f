/*
 * Gson type token capturing LoanInfoResponse for deserializing a JSON body into it.
 */
package app.account.destination;

import com.google.gson.reflect.TypeToken;

import bravetia.com.hamrahbanksepah.retrofit.response.LoanInfoResponse;

public final class LoanInfoRetryTypeToken extends TypeToken<LoanInfoResponse> {
    LoanInfoRetryTypeToken() {}
}
