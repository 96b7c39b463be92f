package bravetia.com.hamrahbanksepah.roomdatabase;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import bravetia.com.hamrahbanksepah.roomdatabase.instruments.Loan;

/**
 * Gson type token for List with a wildcard bound of Loan, captured at runtime.
 */
public final class ItemsTypeToken extends TypeToken<List<? extends Loan>> {
        ItemsTypeToken() {
    }
}
