/*
 * Implements AccountDao over a RoomDatabase for the other_destination_account_list table, mapping
 * each row to a CardListRecord. The constructor builds the insert, delete and update adapters and
 * the two SQL statement helpers, passing each this instance so the adapters can reach the shared
 * converters field. Both reads acquire a pooled RoomSQLiteQuery, run it and copy columns out of
 * the cursor, then close the cursor and release the query in a finally block. The cards column
 * holds text: the adapters write it with toJsonTransactions, and the reads turn it back into
 * CardItem lists with parseTransactions.
 */
package bravetia.com.hamrahbanksepah.roomdatabase.otheraccount;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import bravetia.com.hamrahbanksepah.roomdatabase.Converters;
import bravetia.com.hamrahbanksepah.roomdatabase.account2.CardItem;

public final class AccountDaoImpl implements AccountDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<CardListRecord> insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<CardListRecord> deletionAdapter;

  private final EntityDeletionOrUpdateAdapter<CardListRecord> updateAdapter;

  private final SharedSQLiteStatement updateCardsQuery;

  private final SharedSQLiteStatement clearQuery;

  /**
   * Shared with the adapters, which reach it through their dao field, so one converter instance
   * serves both writing and reading of the cards column.
   */
  final Converters converters = new Converters();

  public AccountDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new AccountInsertionAdapter(this, database);
    this.deletionAdapter = new AccountDeletionAdapter(this, database);
    this.updateAdapter = new AccountUpdateAdapter(this, database);
    this.updateCardsQuery = new AccountCardsUpdateQuery(this, database);
    this.clearQuery = new AccountClearQuery(this, database);
  }

  @Override
  public List<CardListRecord> getAll() {
    final String _sql = "SELECT * FROM other_destination_account_list";
    // acquire takes the number of arguments, which is zero here because the SQL has no
    // placeholders. The pooled query must be released, which happens in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = database.query(_statement);
    try {
      // Column indexes are looked up by name once, before the loop. getColumnIndexOrThrow fails if
      // any of the four columns is absent. user_id feeds the record's second constructor argument
      // and isActive its third.
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("isActive");
      final int _cursorIndexOfItems = _cursor.getColumnIndexOrThrow("cards");
      // Sized from the row count up front. With no rows, an empty list is returned rather than
      // null.
      final List<CardListRecord> _result = new ArrayList<CardListRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CardListRecord _item;
        final String _tmpUid;
        _tmpUid = _cursor.getString(_cursorIndexOfUid);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final Integer _tmpCode;
        // NULL is checked first so that the record keeps a null Integer, instead of relying on
        // getInt, whose result for a NULL column is implementation-defined.
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _tmpCode = null;
        } else {
          _tmpCode = _cursor.getInt(_cursorIndexOfCode);
        }
        final ArrayList<CardItem> _tmpItems;
        final String _tmp;
        // The raw cards text is passed to parseTransactions, which builds the CardItem list for
        // the record.
        _tmp = _cursor.getString(_cursorIndexOfItems);
        _tmpItems = converters.parseTransactions(_tmp);
        _item = new CardListRecord(_tmpUid,_tmpName,_tmpCode,_tmpItems);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(CardListRecord accountList) {
    // The adapter call sits between beginTransaction() and setTransactionSuccessful(); if it throws, the latter is skipped
    // but endTransaction() still runs.
    database.beginTransaction();
    try {
      insertionAdapter.insert((CardListRecord)accountList);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public CardListRecord findByUidAndActive(String uid, int active) {
    // Because uid is compared with LIKE, any % or _ in the argument acts as a wildcard.
    final String _sql = "SELECT * FROM other_destination_account_list where uid LIKE  ? AND isActive LIKE ?";
    // Two arguments are bound, counting from 1: the uid first, then active.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null uid is bound as SQL NULL. LIKE against NULL matches no row, so the method then
    // returns null.
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, active);
    final Cursor _cursor = database.query(_statement);
    try {
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("isActive");
      final int _cursorIndexOfItems = _cursor.getColumnIndexOrThrow("cards");
      final CardListRecord _result;
      // Only the first matching row is read. If several rows match, the rest are ignored, and if
      // none match, the result is null.
      if(_cursor.moveToFirst()) {
        final String _tmpUid;
        _tmpUid = _cursor.getString(_cursorIndexOfUid);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final Integer _tmpCode;
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _tmpCode = null;
        } else {
          _tmpCode = _cursor.getInt(_cursorIndexOfCode);
        }
        final ArrayList<CardItem> _tmpItems;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfItems);
        _tmpItems = converters.parseTransactions(_tmp);
        _result = new CardListRecord(_tmpUid,_tmpName,_tmpCode,_tmpItems);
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
