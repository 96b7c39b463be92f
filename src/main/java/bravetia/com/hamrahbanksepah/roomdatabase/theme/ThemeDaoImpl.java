/*
 * Implements ThemeDao on Room. An insert runs INSERT OR REPLACE inside a transaction through one
 * prepared insertion adapter. getAll and findByUidAndActive both build records with the static
 * read helper. Every column is a plain string or integer, so no converter is needed, and the bind
 * and read code must keep the same field-to-column mapping.
 */
package bravetia.com.hamrahbanksepah.roomdatabase.theme;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * DAO for the theme table, in the same form as the other list DAOs.
 */
public final class ThemeDaoImpl implements ThemeDao {
  private final RoomDatabase database;

  /**
   * Created once per DAO. Its bind writes uid, name, code and description in the column order of
   * the insert query.
   */
  private final EntityInsertionAdapter<UidRecord> insertionAdapter;

  public ThemeDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<UidRecord>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `theme`(`uid`,`user_id`,`isActive`,`theme`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UidRecord value) {
        // uid is bound directly, with no null branch, so every inserted record needs one.
        stmt.bindString(1, value.getUid());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        // A null code is stored as SQL NULL, and read turns it back into null rather than 0.
        if (value.getCode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getCode());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDescription());
        }
      }
    };
  }

  @Override
  public List<UidRecord> getAll() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM theme", 0);
    final Cursor _cursor = database.query(_statement);
    try {
      // An empty table gives an empty list, not null.
      final List<UidRecord> _result = new ArrayList<UidRecord>(_cursor.getCount());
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
  public void insert(UidRecord theme) {
    // If the insert throws, setTransactionSuccessful is never reached and endTransaction rolls the
    // change back.
    database.beginTransaction();
    try {
      insertionAdapter.insert(theme);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public UidRecord findByUidAndActive(String uid, int active) {
    // LIKE ignores ASCII case and treats % and _ in uid as wildcards. isActive is compared with
    // the bound integer.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM theme where uid LIKE ? AND isActive LIKE ?", 2);
    if (uid == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, uid);
    }
    _statement.bindLong(2, active);
    final Cursor _cursor = database.query(_statement);
    try {
      // No row gives null, and only the first match is turned into a record.
      return _cursor.moveToFirst() ? read(_cursor) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Builds one UidRecord from the cursor's current row; a NULL isActive stays null.
  private static UidRecord read(Cursor _cursor) {
    final int _code = _cursor.getColumnIndexOrThrow("isActive");
    return new UidRecord(_cursor.getString(_cursor.getColumnIndexOrThrow("uid")),
        _cursor.getString(_cursor.getColumnIndexOrThrow("user_id")),
        _cursor.isNull(_code) ? null : _cursor.getInt(_code),
        _cursor.getString(_cursor.getColumnIndexOrThrow("theme")));
  }
}
