/*
 * Gson type token capturing LoanInfoResponse for parsing a JSON body.
 */
package app.account.destination;

import com.google.gson.reflect.TypeToken;

import bravetia.com.hamrahbanksepah.retrofit.response.LoanInfoResponse;

public final class LoanInfoTypeToken extends TypeToken<LoanInfoResponse> {
    LoanInfoTypeToken() {}
}
