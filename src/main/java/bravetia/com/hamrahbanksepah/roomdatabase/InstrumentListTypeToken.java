/*
 * Gson type token that records ArrayList<CardEntity> in a subclass, so the element type survives
 * erasure when JSON is read into a typed list.
 */
package bravetia.com.hamrahbanksepah.roomdatabase;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import bravetia.com.hamrahbanksepah.roomdatabase.beneficiary.CardEntity;

public final class InstrumentListTypeToken extends TypeToken<ArrayList<CardEntity>> {
        InstrumentListTypeToken() {
    }
}
