/*
 * Room-style data access for the instruments table, turning rows into ContractList objects and
 * back. The constructor builds every adapter and shared statement against one RoomDatabase and
 * passes itself in, so the adapters can reach the shared converters instance. Reads run a pooled
 * query, map each cursor row by column index, and close the cursor and release the query in a
 * finally block. The cards column holds text that converters turns into a list of Contract and
 * back.
 */
package bravetia.com.hamrahbanksepah.roomdatabase.contract;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import bravetia.com.hamrahbanksepah.roomdatabase.Converters;

@SuppressWarnings("unchecked")
public final class InstrumentDaoImpl implements InstrumentDao {
  /**
   * Shared by this class and by the insertion and update adapters, which reach it through their
   * dao field, so cards text is written and parsed by one converter.
   */
  final Converters converters = new Converters();

  private final RoomDatabase database;

  private final EntityInsertionAdapter __insertionAdapterOfInstrument;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfInstrument;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfInstrument;

  private final SharedSQLiteStatement cardsUpdateStatement;

  private final SharedSQLiteStatement deleteAllStatement;

  /**
   * converters is set by its field initializer before this body runs, so it is ready by the time
   * any adapter built here binds a row.
   */
  public InstrumentDaoImpl(RoomDatabase database) {
    this.database = database;
    this.__insertionAdapterOfInstrument = new InstrumentInsertionAdapter(this, database);
    this.__deletionAdapterOfInstrument = new InstrumentDeletionAdapter(this, database);
    this.__updateAdapterOfInstrument = new InstrumentUpdateAdapter(this, database);
    this.cardsUpdateStatement = new InstrumentCardsUpdateStatement(this, database);
    this.deleteAllStatement = new DeleteAllInstrumentsStatement(this, database);
  }

  @Override
  public List<ContractList> getAll() {
    final String _sql = "SELECT * FROM instruments";
    // The query takes zero arguments and comes from Room's pool, so it must be released, which the
    // finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = database.query(_statement);
    try {
      // Column positions are looked up once by name. A missing column throws
      // IllegalArgumentException before any row is read.
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("isActive");
      final int _cursorIndexOfContracts = _cursor.getColumnIndexOrThrow("cards");
      // Capacity is set to the row count so the list does not grow while it fills.
      final List<ContractList> _result = new ArrayList<ContractList>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ContractList _item;
        final String _tmpUid;
        _tmpUid = _cursor.getString(_cursorIndexOfUid);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        final Integer _tmpStatus;
        // isActive is read as a nullable Integer, so a SQL NULL stays null instead of becoming 0.
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        }

        final ArrayList<Contract> _tmpContracts;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfContracts);
        // The cards text is parsed by the shared converters. What it yields for a NULL cell
        // depends on Converters.
        _tmpContracts = converters.parseSettings(_tmp_1);
        _item = new ContractList(_tmpUid, _tmpUserId, _tmpStatus, _tmpContracts);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(final ContractList instrument) {
    // setTransactionSuccessful is reached only if insert returns normally. endTransaction then
    // commits, and on an exception it rolls back while the exception still propagates.
    database.beginTransaction();
    try {
      __insertionAdapterOfInstrument.insert(instrument);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public ContractList findByUidAndIsActive(String userId, final int isActive) {
    // The first argument is matched against uid, not user_id. LIKE without wildcards matches like
    // equality but ignores ASCII case by default in SQLite, and any % or _ in the argument acts as
    // a wildcard, so "ab%" matches every uid starting with ab.
    final String _sql = "SELECT * FROM instruments where uid LIKE  ? AND isActive LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    // isActive is bound as an integer, for example 1 to find rows stored with isActive 1.
    _statement.bindLong(_argIndex, isActive);
    final Cursor _cursor = database.query(_statement);
    try {
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("isActive");
      final int _cursorIndexOfContracts = _cursor.getColumnIndexOrThrow("cards");
      final ContractList _result;
      // Only the first matching row is used. Any further matches are ignored, and no match yields
      // null.
      if(_cursor.moveToFirst()) {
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
        final ArrayList<Contract> _tmpContracts;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfContracts);
        _tmpContracts = converters.parseSettings(_tmp_1);
        _result = new ContractList(_tmpUid, _tmpUserId, _tmpStatus, _tmpContracts);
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
