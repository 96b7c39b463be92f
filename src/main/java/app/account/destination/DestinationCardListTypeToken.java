/*
 * Gson type token capturing DestinationCardList for parsing a JSON body into that class.
 */
package app.account.destination;

import com.google.gson.reflect.TypeToken;

import bravetia.com.hamrahbanksepah.retrofit.response.DestinationCardList;

public final class DestinationCardListTypeToken extends TypeToken<DestinationCardList> {
    DestinationCardListTypeToken() {}
}
