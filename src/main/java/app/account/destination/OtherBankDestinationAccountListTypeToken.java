/*
 * Gson type token capturing DestinationAccountList so a JSON body can be deserialized into that
 * type.
 */
package app.account.destination;

import com.google.gson.reflect.TypeToken;

import bravetia.com.hamrahbanksepah.retrofit.response.DestinationAccountList;

public final class OtherBankDestinationAccountListTypeToken
        extends TypeToken<DestinationAccountList> {
    OtherBankDestinationAccountListTypeToken() {}
}
