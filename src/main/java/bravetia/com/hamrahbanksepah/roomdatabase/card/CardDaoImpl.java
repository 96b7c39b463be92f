/*
 * Implements the card storage calls against a Room database. Reads run SQL over card_list and copy
 * each cursor row into a CardList, parsing the cards text column into a Card2 list through the
 * Converters instance. Inserts go through the insertion adapter inside a transaction. Every helper
 * built in the constructor receives this instance, so binding uses the same converter.
 */
package bravetia.com.hamrahbanksepah.roomdatabase.card;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import bravetia.com.hamrahbanksepah.roomdatabase.Converters;

public final class CardDaoImpl implements CardDao {
    private final RoomDatabase database;

    /**
     * Shared with the adapters through their dao field, so serialization and parsing use one
     * converter instance.
     */
    final Converters converters = new Converters();

    /**
     * Writes with INSERT OR REPLACE, so a repeated uid overwrites the existing row.
     */
    private final EntityInsertionAdapter insertionAdapter;

    private final EntityDeletionOrUpdateAdapter deletionAdapter;

    private final EntityDeletionOrUpdateAdapter updateAdapter;

    private final SharedSQLiteStatement cardsUpdateQuery;

    private final SharedSQLiteStatement deleteAllQuery;

    /**
     * converters is set by its field initializer before this body runs, so the helpers can use it
     * as soon as they are built.
     */
    public CardDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new CardInsertionAdapter(this, database);
        this.deletionAdapter = new CardDeletionAdapter(this, database);
        this.updateAdapter = new CardUpdateAdapter(this, database);
        this.cardsUpdateQuery = new CardCardsUpdateQuery(this, database);
        this.deleteAllQuery = new CardDeleteAllQuery(this, database);
    }

    @Override
    public void insert(CardList card) {
        // If insert throws, the transaction is never marked successful and endTransaction rolls it
        // back.
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(card);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List<bravetia.com.hamrahbanksepah.roomdatabase.card.CardList> getAll() {
        final String _sql = "SELECT * FROM card_list";
        // No bind arguments are needed; the pooled statement is released in the finally block
        // together with the cursor.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = this.database.query(_statement);
        try {
            // Column indexes are looked up once by name; a missing column throws
            // IllegalArgumentException before any row is read.
            final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
            final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("isActive");
            final int _cursorIndexOfCards = _cursor.getColumnIndexOrThrow("cards");
            // Sized to the row count; an empty table returns an empty list rather than null.
            final List<bravetia.com.hamrahbanksepah.roomdatabase.card.CardList> _result = new ArrayList<bravetia.com.hamrahbanksepah.roomdatabase.card.CardList>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final bravetia.com.hamrahbanksepah.roomdatabase.card.CardList _item;
                final String _tmpUid;
                _tmpUid = _cursor.getString(_cursorIndexOfUid);
                final String _tmpUserId;
                _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                final Integer _tmpStatus;
                // A NULL isActive becomes a null Integer instead of the 0 that getInt would give.
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                    _tmpStatus = null;
                } else {
                    _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                }
                final ArrayList<Card2> _tmpCards;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfCards);
                // parseCards turns the stored cards text back into the Card2 list.
                _tmpCards = this.converters.parseCards(_tmp);
                _item = new bravetia.com.hamrahbanksepah.roomdatabase.card.CardList(_tmpUid,_tmpUserId,_tmpStatus,_tmpCards);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public bravetia.com.hamrahbanksepah.roomdatabase.card.CardList findByUidAndIsActive(String uid,
            int isActive) {
        // Both conditions use LIKE, so % or _ in uid act as wildcards, and the integer isActive is
        // compared as text.
        final String _sql = "SELECT * FROM card_list where uid LIKE  ? AND isActive LIKE ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // A null uid binds NULL; LIKE against NULL matches nothing, so the result is null.
        if (uid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uid);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, isActive);
        final Cursor _cursor = this.database.query(_statement);
        try {
            final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
            final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("isActive");
            final int _cursorIndexOfCards = _cursor.getColumnIndexOrThrow("cards");
            final bravetia.com.hamrahbanksepah.roomdatabase.card.CardList _result;
            // Only the first match is returned; no match returns null.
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
                final ArrayList<Card2> _tmpCards;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfCards);
                _tmpCards = this.converters.parseCards(_tmp);
                _result = new bravetia.com.hamrahbanksepah.roomdatabase.card.CardList(_tmpUid,_tmpUserId,_tmpStatus,_tmpCards);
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
