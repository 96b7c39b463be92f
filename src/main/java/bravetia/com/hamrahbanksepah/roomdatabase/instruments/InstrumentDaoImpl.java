/*
 * Implements InstrumentDao on Room for the my_instruments table. An insert runs inside a
 * transaction through one prepared insertion adapter, and both queries turn cursor rows into
 * objects with the private read helper. The nullable userId, isActive and instruments values are
 * bound as SQL NULL when they are null. The instruments list is written as the string from
 * Converters.toJsonContacts and rebuilt with parseContacts, so the two calls must stay inverses of
 * each other.
 */
package bravetia.com.hamrahbanksepah.roomdatabase.instruments;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import bravetia.com.hamrahbanksepah.roomdatabase.Converters;

/**
 * DAO for the my_instruments table; the instruments column goes through Converters' contacts pair.
 */
public final class InstrumentDaoImpl implements InstrumentDao {
  private final RoomDatabase database;

  /**
   * Built once in the constructor and reused for each insert. Its bind fills the four placeholders
   * in the column order of the query.
   */
  private final EntityInsertionAdapter<MyInstrumentsList> insertionAdapter;

  /**
   * The same instance handles both directions, in bind and in read.
   */
  final Converters converters = new Converters();

  public InstrumentDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<MyInstrumentsList>(database) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that clashes with an existing unique key replaces the old row
        // instead of failing.
        return "INSERT OR REPLACE INTO `my_instruments`(`uid`,`userId`,`isActive`,`instruments`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MyInstrumentsList value) {
        // uid has no null branch, unlike the other columns, so callers must supply one.
        stmt.bindString(1, value.getUid());
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        if (value.isActive() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.isActive());
        }
        if (value.getInstruments() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, converters.toJsonContacts(value.getInstruments()));
        }
      }
    };
  }

  @Override
  public List<MyInstrumentsList> getAll() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM my_instruments", 0);
    final Cursor _cursor = database.query(_statement);
    try {
      // The list is sized to the row count, so an empty table returns an empty list, not null.
      final List<MyInstrumentsList> _result = new ArrayList<MyInstrumentsList>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(read(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(MyInstrumentsList instruments) {
    // If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls the
    // insert back.
    database.beginTransaction();
    try {
      insertionAdapter.insert(instruments);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public MyInstrumentsList findByUidAndIsActive(String uid, int isActive) {
    // LIKE ignores ASCII case and treats % and _ in uid as wildcards, so this is looser than an
    // equality match.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM my_instruments where uid LIKE ? AND isActive LIKE ?", 2);
    if (uid == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, uid);
    }
    _statement.bindLong(2, isActive);
    final Cursor _cursor = database.query(_statement);
    try {
      // moveToFirst is false when nothing matches, which gives null. Only the first matching row
      // is read.
      return _cursor.moveToFirst() ? read(_cursor) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Builds one MyInstrumentsList from the cursor's current row; NULL columns stay null.
  private MyInstrumentsList read(Cursor _cursor) {
    final int _isActive = _cursor.getColumnIndexOrThrow("isActive");
    final String _instruments = _cursor.getString(_cursor.getColumnIndexOrThrow("instruments"));
    return new MyInstrumentsList(_cursor.getString(_cursor.getColumnIndexOrThrow("uid")),
        _cursor.getString(_cursor.getColumnIndexOrThrow("userId")),
        _cursor.isNull(_isActive) ? null : _cursor.getInt(_isActive),
        _instruments == null ? null : converters.parseContacts(_instruments));
  }
}
