/*
 * Gson type token that records ArrayList<CardItem> in a subclass, so JSON can be read into a list
 * of that element type despite erasure.
 */
package bravetia.com.hamrahbanksepah.roomdatabase;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import bravetia.com.hamrahbanksepah.roomdatabase.account2.CardItem;

public final class DestinationListTypeToken extends TypeToken<ArrayList<CardItem>> {
        DestinationListTypeToken() {
    }
}
