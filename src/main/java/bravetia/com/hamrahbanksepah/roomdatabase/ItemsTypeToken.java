package bravetia.com.hamrahbanksepah.roomdatabase;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import bravetia.com.hamrahbanksepah.roomdatabase.instruments.MyInstrument;

/**
 * Gson type token for List with a wildcard bound of MyInstrument, captured at runtime.
 */
public final class ItemsTypeToken extends TypeToken<List<? extends MyInstrument>> {
        ItemsTypeToken() {
    }
}
