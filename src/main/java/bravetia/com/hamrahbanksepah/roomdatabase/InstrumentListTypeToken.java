package bravetia.com.hamrahbanksepah.roomdatabase;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import bravetia.com.hamrahbanksepah.roomdatabase.othercard.AccountEntity;

/**
 * Gson type token for ArrayList of AccountEntity, keeping the element type at runtime.
 */
public final class InstrumentListTypeToken extends TypeToken<ArrayList<AccountEntity>> {
        InstrumentListTypeToken() {
    }
}
