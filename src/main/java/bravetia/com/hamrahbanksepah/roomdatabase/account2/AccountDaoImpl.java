/*
 * Implements deposit-list data access on a Room database by pairing hand-written SQL with helper
 * statement objects. The constructor passes itself to each adapter and query so they can reach the
 * shared converter. insert runs the insertion adapter inside its own transaction. getAll and
 * findByUidAndActive each acquire a pooled query and read columns by name into DepositList
 * objects. They close the cursor and release the query in finally.
 */
package bravetia.com.hamrahbanksepah.roomdatabase.account2;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import bravetia.com.hamrahbanksepah.roomdatabase.Converters;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AccountDaoImpl implements AccountDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter insertionAdapter;

  private final EntityDeletionOrUpdateAdapter deletionAdapter;

  private final EntityDeletionOrUpdateAdapter updateAdapter;

  private final SharedSQLiteStatement updateCardsQuery;

  private final SharedSQLiteStatement clearQuery;
  // serializes the "cards" column to and from its stored string form
  final Converters converter= new Converters();

  // Field initializers run before this body, so the converter already exists when the helpers are
  // built and later bind through it.
  public AccountDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new AccountInsertionAdapter(this, database);
    this.deletionAdapter = new AccountDeletionAdapter(this, database);
    this.updateAdapter = new AccountUpdateAdapter(this, database);
    this.updateCardsQuery = new AccountCardsUpdateQuery(this, database);
    this.clearQuery = new AccountClearQuery(this, database);
  }

  @Override
  public void insert(final DepositList cards) {
    // endTransaction rolls back unless setTransactionSuccessful was reached. A failed insert
    // therefore leaves nothing written.
    database.beginTransaction();
    try {
      insertionAdapter.insert(cards);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }


  @Override
  public List<DepositList> getAll() {
    final String _sql = "SELECT * FROM destination_account_list";
    // acquire takes a pooled query object sized for zero bind arguments. The release in finally
    // returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = database.query(_statement);
    try {
      // Columns are looked up by name, not position, so a missing column throws
      // IllegalArgumentException instead of reading the wrong field.
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfIsActive = _cursor.getColumnIndexOrThrow("isActive");
      final int _cursorIndexOfCards = _cursor.getColumnIndexOrThrow("cards");
      // Presizing with the row count avoids regrowth. An empty table yields an empty list, not
      // null.
      final List<DepositList> _result = new ArrayList<DepositList>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DepositList _item;
        final String _tmpUid;
        _tmpUid = _cursor.getString(_cursorIndexOfUid);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        final Integer _tmpIsActive;
        // A stored NULL stays a null Integer instead of being read through getInt as a number.
        if (_cursor.isNull(_cursorIndexOfIsActive)) {
          _tmpIsActive = null;
        } else {
          _tmpIsActive = _cursor.getInt(_cursorIndexOfIsActive);
        }
        final ArrayList<CardItem> _tmpCards;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfCards);
        _tmpCards = converter.parseTransactions(_tmp);
        _item = new DepositList(_tmpUid,_tmpUserId,_tmpIsActive,_tmpCards);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DepositList findByUidAndActive(String uid, int active) {
    // Both filters use LIKE. A % or _ inside uid acts as a wildcard, and ASCII letters match
    // regardless of case. isActive is compared by its text form, so active 1 matches a stored 1.
    final String _sql = "SELECT * FROM destination_account_list where uid LIKE  ? AND isActive LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null uid binds NULL, and NULL LIKE anything is never true, so no row matches and the
    // method returns null.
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
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfIsActive = _cursor.getColumnIndexOrThrow("isActive");
      final int _cursorIndexOfCards = _cursor.getColumnIndexOrThrow("cards");
      final DepositList _result;
      // Only the first matching row is mapped. Further matches are ignored, and no match gives
      // null.
      if(_cursor.moveToFirst()) {
        final String _tmpUid;
        _tmpUid = _cursor.getString(_cursorIndexOfUid);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        final Integer _tmpIsActive;
        if (_cursor.isNull(_cursorIndexOfIsActive)) {
          _tmpIsActive = null;
        } else {
          _tmpIsActive = _cursor.getInt(_cursorIndexOfIsActive);
        }
        final ArrayList<CardItem> _tmpCards;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfCards);
        _tmpCards = converter.parseTransactions(_tmp);
        _result = new DepositList(_tmpUid,_tmpUserId,_tmpIsActive,_tmpCards);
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
