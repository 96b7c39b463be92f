/*
 * Gson type token capturing ShetabcardbalanceResponseNew for parsing a JSON body into that class.
 */
package app.card.billing;

import com.google.gson.reflect.TypeToken;

import bravetia.com.hamrahbanksepah.retrofit.response.ShetabcardbalanceResponseNew;

public final class ShetabCardBalanceTypeToken
        extends TypeToken<ShetabcardbalanceResponseNew> {
    ShetabCardBalanceTypeToken() {}
}
