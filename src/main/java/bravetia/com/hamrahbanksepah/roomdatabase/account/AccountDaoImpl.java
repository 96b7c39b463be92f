/*
 * Implements the account storage calls against a Room database. Each read runs SQL over
 * account_list, copies each cursor row into an AccountList, and turns the cards text column back
 * into a list through the Converters instance. Writes go through the insertion adapter inside a
 * transaction. The adapters and statements built in the constructor all receive this instance, so
 * binding can reach the same Converters.
 */
package bravetia.com.hamrahbanksepah.roomdatabase.account;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import bravetia.com.hamrahbanksepah.roomdatabase.Converters;

public final class AccountDaoImpl implements AccountDao {
    private final RoomDatabase database;

    /**
     * Shared with the adapters through their dao field, so stored text and parsed lists pass
     * through one converter instance.
     */
    final Converters converters = new Converters();

    /**
     * Writes with INSERT OR REPLACE, so inserting a uid that already exists replaces the old row.
     */
    private final EntityInsertionAdapter insertionAdapter;

    private final EntityDeletionOrUpdateAdapter deletionAdapter;

    private final EntityDeletionOrUpdateAdapter updateAdapter;

    private final SharedSQLiteStatement cardsUpdateQuery;

    private final SharedSQLiteStatement deleteAllQuery;

    /**
     * Field initializers run before this body, so converters is already set when each helper
     * receives this instance.
     */
    public AccountDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new AccountInsertionAdapter(this, database);
        this.deletionAdapter = new AccountDeletionAdapter(this, database);
        this.updateAdapter = new AccountUpdateAdapter(this, database);
        this.cardsUpdateQuery = new AccountCardsUpdateQuery(this, database);
        this.deleteAllQuery = new AccountDeleteAllQuery(this, database);
    }

    @Override
    public void insert(AccountList account) {
        // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
        // back.
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(account);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List<bravetia.com.hamrahbanksepah.roomdatabase.account.AccountList> getAll() {
        final String _sql = "SELECT * FROM account_list";
        // Zero bind arguments because the SQL has no placeholders; the pooled statement is
        // released in the finally block after the cursor closes.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = this.database.query(_statement);
        try {
            // Column positions are resolved once by name before the loop; a missing column throws
            // IllegalArgumentException instead of reading a wrong index.
            final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
            final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("isActive");
            final int _cursorIndexOfAccounts = _cursor.getColumnIndexOrThrow("cards");
            // Pre-sized to the row count; an empty table yields an empty list, not null.
            final List<bravetia.com.hamrahbanksepah.roomdatabase.account.AccountList> _result = new ArrayList<bravetia.com.hamrahbanksepah.roomdatabase.account.AccountList>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final bravetia.com.hamrahbanksepah.roomdatabase.account.AccountList _item;
                final String _tmpUid;
                _tmpUid = _cursor.getString(_cursorIndexOfUid);
                final String _tmpUserId;
                _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                final Integer _tmpStatus;
                // isActive may be NULL, which maps to a null Integer instead of the 0 that getInt
                // would give.
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                    _tmpStatus = null;
                } else {
                    _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                }
                final ArrayList<Account2> _tmpAccounts;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfAccounts);
                // parseAccounts rebuilds the Account2 list from the text stored in cards.
                _tmpAccounts = this.converters.parseAccounts(_tmp);
                _item = new bravetia.com.hamrahbanksepah.roomdatabase.account.AccountList(_tmpUid,_tmpUserId,_tmpStatus,_tmpAccounts);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public bravetia.com.hamrahbanksepah.roomdatabase.account.AccountList findByUidAndIsActive(String uid,
            int isClient) {
        // Both arguments are matched with LIKE, so % or _ inside uid act as wildcards, and
        // isClient is bound as an integer and compared as text against isActive.
        final String _sql = "SELECT * FROM account_list where uid LIKE  ? AND isActive LIKE ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // A null uid is bound as NULL; LIKE against NULL matches no row, so the method then
        // returns null.
        if (uid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uid);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, isClient);
        final Cursor _cursor = this.database.query(_statement);
        try {
            final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
            final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("isActive");
            final int _cursorIndexOfAccounts = _cursor.getColumnIndexOrThrow("cards");
            final bravetia.com.hamrahbanksepah.roomdatabase.account.AccountList _result;
            // Only the first matching row is read; further matches are ignored, and no match
            // returns null.
            if (_cursor.moveToFirst()) {
                final String _tmpUid;
                _tmpUid = _cursor.getString(_cursorIndexOfUid);
                final String _tmpUserId;
                _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                final Integer _tmpStatus;
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                    _tmpStatus = null;
                } else {
                    _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                }
                final ArrayList<Account2> _tmpAccounts;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfAccounts);
                _tmpAccounts = this.converters.parseAccounts(_tmp);
                _result = new bravetia.com.hamrahbanksepah.roomdatabase.account.AccountList(_tmpUid,_tmpUserId,_tmpStatus,_tmpAccounts);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
