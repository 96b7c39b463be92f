/*
 * Concrete Room database for one table. createOpenHelper wires SepahyarDatabaseDelegate into a
 * RoomOpenHelper, and cardDao lazily builds the single CardDaoImpl. The package-private callbacks
 * and attach methods let the delegate reach protected RoomDatabase state during open.
 * clearAllTables wipes the table, then compacts the file.
 */
package bravetia.com.hamrahbanksepah.roomdatabase.sepahyar;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.List;

import bravetia.com.hamrahbanksepah.roomdatabase.sepahyar.dao.CardDao;
import bravetia.com.hamrahbanksepah.roomdatabase.sepahyar.dao.CardDaoImpl;

public final class SepahyarDatabase_Impl extends SepahyarDatabase {
  /**
   * Volatile so the unlocked read in cardDao sees a fully built DAO once another thread has
   * published it.
   */
  private volatile CardDao _cardDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 1 goes to the delegate; the first hash must match the one createAllTables
    // writes.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new SepahyarDatabaseDelegate(this, 1), "919be6a779dc3cac2eebdccb07e391ec", "cb28911f13726c4c3b639ad849a32c9c");
    final SupportSQLiteOpenHelper.Configuration.Builder _builder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    _builder.name(configuration.name);
    _builder.callback(_openCallback);
    return configuration.sqliteOpenHelperFactory.create(_builder.build());
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "sepahyar_card_list");
  }

  /**
   * Empties sepahyar_card_list in one transaction, as RoomDatabase.clearAllTables() promises.
   */
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `sepahyar_card_list`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after endTransaction so the checkpoint sees the committed deletion. VACUUM then runs
      // only when no outer transaction remains, because SQLite refuses VACUUM inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // The delegate is no subclass of RoomDatabase, so it reaches these protected members here.
  List<Callback> callbacks() {
    return mCallbacks;
  }

  /**
   * Called from the delegate's onOpen before callbacks run; it stores the open database and sets
   * up invalidation tracking on it.
   */
  void attach(SupportSQLiteDatabase db) {
    mDatabase = db;
    internalInitInvalidationTracker(db);
  }

  @Override
  public CardDao cardDao() {
    // Double-checked locking: the fast path skips the lock, and the second check under the lock
    // stops two threads from each building a DAO.
    if (_cardDao != null) {
      return _cardDao;
    } else {
      synchronized(this) {
        if(_cardDao == null) {
          _cardDao = new CardDaoImpl(this);
        }
        return _cardDao;
      }
    }
  }
}
