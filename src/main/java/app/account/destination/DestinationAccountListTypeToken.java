/*
 * Gson type token capturing DestinationAccountList for parsing a JSON body into that class.
 */
package app.account.destination;

import com.google.gson.reflect.TypeToken;

import bravetia.com.hamrahbanksepah.retrofit.response.DestinationAccountList;

public final class DestinationAccountListTypeToken extends TypeToken<DestinationAccountList> {
    DestinationAccountListTypeToken() {}
}
