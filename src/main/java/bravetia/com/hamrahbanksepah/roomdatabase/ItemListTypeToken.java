/*
 * Gson type token that records ArrayList<Contract> in a subclass, so JSON can be read into a list
 * of that element type at runtime.
 */
package bravetia.com.hamrahbanksepah.roomdatabase;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import bravetia.com.hamrahbanksepah.roomdatabase.contract.Contract;

public final class ItemListTypeToken extends TypeToken<ArrayList<Contract>> {
        ItemListTypeToken() {
    }
}
