package app.account.destination;

import com.google.gson.reflect.TypeToken;

import bravetia.com.hamrahbanksepah.retrofit.response.AccountListResponse;

/**
 * Captures AccountListResponse for Gson; only this package creates instances.
 */
public final class AccountListTypeToken extends TypeToken<AccountListResponse> {
    AccountListTypeToken() {}
}
