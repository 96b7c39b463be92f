/*
 * Tells RoomOpenHelper how to build, drop and check the single sepahyar_card_list table, and
 * forwards lifecycle events to the database's registered callbacks. On a fresh file
 * createAllTables runs before onCreate. On every open, onOpen first attaches the database to
 * SepahyarDatabase_Impl and then notifies callbacks. validateMigration rebuilds the expected table
 * shape by hand and compares it with what SQLite reports.
 */
package bravetia.com.hamrahbanksepah.roomdatabase.sepahyar;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

class SepahyarDatabaseDelegate extends RoomOpenHelper.Delegate {

    /**
     * Room instance whose callback list and attach hook this delegate uses; the delegate holds no
     * other state.
     */
    final SepahyarDatabase_Impl database;

    SepahyarDatabaseDelegate(SepahyarDatabase_Impl databaseImpl, int version) {
        super(version);
        database = databaseImpl;
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase db) {
        // Columns, types and key here must agree with the expected TableInfo in validateMigration,
        // since that check compares names, types, nullability and key position.
        db.execSQL(
                "CREATE TABLE IF NOT EXISTS `sepahyar_card_list` (`uid` TEXT NOT NULL, `user_id` TEXT," +
                        "" + " `isActive` INTEGER, `cards` TEXT, PRIMARY KEY(`uid`))");
        db.execSQL(
                "CREATE TABLE IF NOT EXISTS room_master_table " + "(id INTEGER PRIMARY " +
                        "KEY,identity_hash TEXT)");
        // The stored hash must equal the identity hash passed to RoomOpenHelper in
        // SepahyarDatabase_Impl; on open the helper compares the two and fails when they differ.
        db.execSQL(
                "INSERT OR REPLACE INTO room_master_table (id,identity_hash) " + "VALUES(42, \"919be6a779dc3cac2eebdccb07e391ec\")");
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `sepahyar_card_list`");
    }

    @Override
    protected void onCreate(SupportSQLiteDatabase db) {
        List<RoomDatabase.Callback> list = database.callbacks();
        // A null list means no callbacks were registered, and creation goes on without notifying
        // anyone.
        if (list != null) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                RoomDatabase.Callback callback = database.callbacks().get(i);
                callback.onCreate(db);
            }
        }
    }

    @Override
    public void onOpen(SupportSQLiteDatabase db) {

        // Attaching first stores the handle and starts invalidation tracking, so callbacks that
        // run queries see a ready database.
        database.attach(db);

        if (database.callbacks() != null) {
            int size = database.callbacks().size();
            for (int i = 0; i < size; i++) {
                database.callbacks().get(i).onOpen(db);
            }
        }
    }

    // Compares the table found on disk with the expected schema.
    @Override
    protected void validateMigration(SupportSQLiteDatabase db) {
        HashMap hashMap = new HashMap(4);

        // Column arguments are name, SQL type, not-null flag and primary key position; uid is the
        // only not-null column and the sole key, at position 1.
        hashMap.put(
                "uid",
                new TableInfo.Column("uid", "TEXT", true, 1)
        );
        hashMap.put(
                "user_id",
                new TableInfo.Column("user_id", "TEXT", false, 0)
        );
        hashMap.put(
                "isActive",
                new TableInfo.Column("isActive", "INTEGER", false, 0)
        );
        hashMap.put(
                "cards",
                new TableInfo.Column("cards", "TEXT", false, 0)
        );

        TableInfo expected = new TableInfo(
                "sepahyar_card_list",
                hashMap,
                new HashSet<TableInfo.ForeignKey>(0),
                new HashSet<TableInfo.Index>(0)
        );
        // Reads the columns, foreign keys and indexes of the live table from SQLite.
        TableInfo existing = TableInfo.read(db, "sepahyar_card_list");
        // Any difference, such as cards stored as INTEGER or user_id made NOT NULL, throws and
        // keeps the database from opening with the wrong shape.
        if (!expected.equals(existing)) {
            throw new IllegalStateException(
                    "Migration didn't properly " + "handle sepahyar_card_list" + "(bravetia" + "" + ".com.hamrahbanksepah.roomdatabase.sepahyar" + ".mycards.SepahyarCardList).\n" + " " + "Expected:\n" + expected + "\n" + " Found:\n" + existing);
        }
    }

}
