/*
 * Gson type token that records ArrayList<Card2> in a subclass, so the element type is still
 * available at runtime for reading JSON into a list.
 */
package bravetia.com.hamrahbanksepah.roomdatabase;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import bravetia.com.hamrahbanksepah.roomdatabase.card.Card2;

public final class CardListTypeToken extends TypeToken<ArrayList<Card2>> {
        CardListTypeToken() {
    }
}
