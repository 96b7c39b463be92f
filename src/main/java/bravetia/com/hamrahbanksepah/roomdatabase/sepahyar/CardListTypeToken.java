/*
 * Gives Gson the full generic type ArrayList<CardInfo>, which type erasure would otherwise hide,
 * for deserializing lists.
 */
package bravetia.com.hamrahbanksepah.roomdatabase.sepahyar;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import bravetia.com.hamrahbanksepah.roomdatabase.sepahyar.dao.CardInfo;

public final class CardListTypeToken extends TypeToken<ArrayList<CardInfo>> {
    CardListTypeToken() {}
}
