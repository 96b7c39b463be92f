/*
 * Gson type token that records ArrayList<Account2> in a subclass, so the element type survives
 * erasure when JSON is read into a list.
 */
package bravetia.com.hamrahbanksepah.roomdatabase;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import bravetia.com.hamrahbanksepah.roomdatabase.account.Account2;

public final class MessageListTypeToken extends TypeToken<ArrayList<Account2>> {
        MessageListTypeToken() {
    }
}
