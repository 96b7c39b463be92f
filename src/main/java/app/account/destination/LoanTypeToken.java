/*
 * Gson type token capturing LoanResponse for parsing a JSON body.
 */
package app.account.destination;

import com.google.gson.reflect.TypeToken;

import bravetia.com.hamrahbanksepah.retrofit.response.LoanResponse;

public final class LoanTypeToken extends TypeToken<LoanResponse> {
    LoanTypeToken() {}
}
