/*
 * Gson type token capturing AccountListResponse so a JSON body parses into that type.
 */
package app.account.destination;

import com.google.gson.reflect.TypeToken;

import bravetia.com.hamrahbanksepah.retrofit.response.AccountToAccountMonyTransferResponse;

public final class AccountTransferTypeToken
        extends TypeToken<AccountToAccountMonyTransferResponse> {
    AccountTransferTypeToken() {}
}
