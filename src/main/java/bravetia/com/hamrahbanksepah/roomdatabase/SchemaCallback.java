/*
 * Builds, drops and checks the SQLite schema of a Room database with ten entity tables, and passes
 * create and open events on to the database's registered callbacks. Room's open helper drives it:
 * on a new file it calls createAllTables, which makes every table plus the master row holding the
 * schema identity hash, and then onCreate. On each open, onOpen first attaches the connection to
 * the shared AppDatabase_Impl and then runs the callbacks. validateMigration compares each table
 * on disk against a fixed description, so the CREATE statements and the column maps there must
 * name the same columns, types, nullability and keys.
 */
package bravetia.com.hamrahbanksepah.roomdatabase;

import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.HashMap;
import java.util.HashSet;

/**
 * It holds no connection of its own; each method works only on the SupportSQLiteDatabase passed in
 * for that call.
 */
class SchemaCallback extends RoomOpenHelper.Delegate {

    /**
     * Shared database object: its callbacks() list is read on create and open, and attach()
     * receives each opened connection.
     */
    final AppDatabase_Impl database;

    /**
     * version is handed to the base delegate, where the open helper compares it with the version
     * stored in the file to decide between creating, upgrading and plainly opening.
     */
    SchemaCallback(AppDatabase_Impl database, int version) {
        super(version);
        this.database = database;
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase _db) {
        // message is the only table with an INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns
        // uid when a row is inserted without one. Every other table is keyed on a TEXT uid that is
        // NOT NULL, so the caller must supply it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `message` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `message_id` TEXT, `message_title` TEXT, `message_body` TEXT, `message_sub_title` TEXT, `message_req_date` TEXT, `message_req_time` TEXT, `message_type` TEXT, `message_state` TEXT, `check_state` INTEGER)");
        // card_list and the six tables after it share one layout: a TEXT uid key, user_id, an
        // INTEGER isActive and a TEXT cards column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `card_list` (`uid` TEXT NOT NULL, `user_id` TEXT, `isActive` INTEGER, `cards` TEXT, PRIMARY KEY(`uid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `account_list` (`uid` TEXT NOT NULL, `user_id` TEXT, `isActive` INTEGER, `cards` TEXT, PRIMARY KEY(`uid`))");
        // IF NOT EXISTS leaves an existing table untouched, even one whose columns differ, so this
        // method cannot bring a stale table up to date. That mismatch is caught only in
        // validateMigration.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `destination_card_list` (`uid` TEXT NOT NULL, `user_id` TEXT, `isActive` INTEGER, `cards` TEXT, PRIMARY KEY(`uid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `other_destination_card_list` (`uid` TEXT NOT NULL, `user_id` TEXT, `isActive` INTEGER, `cards` TEXT, PRIMARY KEY(`uid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `destination_account_list` (`uid` TEXT NOT NULL, `user_id` TEXT, `isActive` INTEGER, `cards` TEXT, PRIMARY KEY(`uid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `other_destination_account_list` (`uid` TEXT NOT NULL, `user_id` TEXT, `isActive` INTEGER, `cards` TEXT, PRIMARY KEY(`uid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `instruments` (`uid` TEXT NOT NULL, `user_id` TEXT, `isActive` INTEGER, `cards` TEXT, PRIMARY KEY(`uid`))");
        // theme has a theme column where the list tables have cards; otherwise its layout is the
        // same.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `theme` (`uid` TEXT NOT NULL, `user_id` TEXT, `isActive` INTEGER, `theme` TEXT, PRIMARY KEY(`uid`))");
        // my_instruments names its owner column userId rather than user_id and stores instruments
        // instead of cards. validateMigration expects exactly these spellings.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `my_instruments` (`uid` TEXT NOT NULL, `userId` TEXT, `isActive` INTEGER, `instruments` TEXT, PRIMARY KEY(`uid`))");
        // Room's bookkeeping table is created in the same call as the entity tables, so the
        // identity hash row below can be written at once.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE also works when the row with id 42 already exists: it overwrites the
        // stored hash instead of failing on the duplicate key.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"62fef242f5994e5acdc4865e9496257c\")");
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the ten entity tables are dropped; room_master_table survives, and the INSERT OR
        // REPLACE in createAllTables then overwrites its row instead of colliding with it. Each
        // DROP uses IF EXISTS, so a file that lacks some tables still has the rest removed.
        _db.execSQL("DROP TABLE IF EXISTS `message`");
        _db.execSQL("DROP TABLE IF EXISTS `card_list`");
        _db.execSQL("DROP TABLE IF EXISTS `account_list`");
        _db.execSQL("DROP TABLE IF EXISTS `destination_card_list`");
        _db.execSQL("DROP TABLE IF EXISTS `other_destination_card_list`");
        _db.execSQL("DROP TABLE IF EXISTS `destination_account_list`");
        _db.execSQL("DROP TABLE IF EXISTS `other_destination_account_list`");
        _db.execSQL("DROP TABLE IF EXISTS `instruments`");
        _db.execSQL("DROP TABLE IF EXISTS `theme`");
        _db.execSQL("DROP TABLE IF EXISTS `my_instruments`");

    }

    /**
     * Unlike onOpen, this does not attach the connection to the database object; it only notifies
     * the callbacks once a new file's tables have been created.
     */
    @Override
    protected void onCreate(SupportSQLiteDatabase _db) {
        // A null callbacks() list skips notification entirely. Otherwise each callback's onCreate
        // runs in list order on the same connection.
        if(database.callbacks() != null) {
            // The size is read once before the loop, so only the callbacks present when the loop
            // starts are called.
            for (int _i = 0, _size = database.callbacks().size(); _i < _size;
                 _i++) {
                database.callbacks().get(_i).onCreate(_db);
            }
        }
    }

    @Override
    public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored before the tracker and callbacks run, so anything reading
        // database.mDatabase during them gets this connection.
        // The invalidation tracker is set up before user callbacks, so the callbacks run against a
        // fully initialised database.
        database.attach(_db);
        // This is the same null-checked loop as in onCreate, but it runs on every open, not just
        // the first, and in list order.
        if (database.callbacks() != null) {
            for (int _i = 0, _size = database.callbacks().size(); _i < _size;
                 _i++) {
                database.callbacks().get(_i).onOpen(_db);
            }
        }
    }


    /**
     * Each block builds an expected TableInfo from sets of columns, foreign keys and indices,
     * reads the live table with TableInfo.read and compares the two with equals. The first table
     * that differs throws, so no later table is checked after a failure.
     */
    @Override
    protected void validateMigration(SupportSQLiteDatabase _db) {
        // The capacity of 10 matches message's ten columns. Each Column takes the name, the
        // declared type, a notNull flag, and the 1-based position in the primary key, where 0
        // means the column is not part of it.
        final HashMap<String, TableInfo.Column> _columnsMessage = new HashMap<String, TableInfo.Column>(10);
        // uid must be NOT NULL and first in the primary key, which matches the INTEGER PRIMARY KEY
        // ... NOT NULL in createAllTables.
        _columnsMessage.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1));
        // All non-key columns are expected to be nullable, because none of them is declared NOT
        // NULL in the CREATE statement.
        _columnsMessage.put("message_id", new TableInfo.Column("message_id", "TEXT", false, 0));
        _columnsMessage.put("message_title", new TableInfo.Column("message_title", "TEXT", false, 0));
        _columnsMessage.put("message_body", new TableInfo.Column("message_body", "TEXT", false, 0));
        _columnsMessage.put("message_sub_title", new TableInfo.Column("message_sub_title", "TEXT", false, 0));
        _columnsMessage.put("message_req_date", new TableInfo.Column("message_req_date", "TEXT", false, 0));
        _columnsMessage.put("message_req_time", new TableInfo.Column("message_req_time", "TEXT", false, 0));
        _columnsMessage.put("message_type", new TableInfo.Column("message_type", "TEXT", false, 0));
        _columnsMessage.put("message_state", new TableInfo.Column("message_state", "TEXT", false, 0));
        _columnsMessage.put("check_state", new TableInfo.Column("check_state", "INTEGER", false, 0));
        // These empty sets say the expected table has no foreign keys and no indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMessage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMessage = new TableInfo("message", _columnsMessage, _foreignKeysMessage, _indicesMessage);
        // TableInfo.read looks at the live table through the given connection. For a table that is
        // missing from the file it finds no columns, so the comparison below fails.
        final TableInfo _existingMessage = TableInfo.read(_db, "message");
        // Example: if a migration left message with nine columns, the live map has 9 entries
        // against the expected 10. equals is then false and the exception stops opening.
        if (!_infoMessage.equals(_existingMessage)) {
            // The error prints both descriptions, so the column, type or key that differs can be
            // read directly from it.
            throw new IllegalStateException("Migration didn't properly handle message(bravetia.com.hamrahbanksepah.roomdatabase.message.Message).\n"
                    + " Expected:\n" + _infoMessage + "\n" + " Found:\n" + _existingMessage);
        }
        // card_list and the six blocks after it check the shared four-column layout. Only the
        // table name and the class named in the error differ between them.
        final HashMap<String, TableInfo.Column> _columnsCardList = new HashMap<String, TableInfo.Column>(4);
        _columnsCardList.put("uid", new TableInfo.Column("uid", "TEXT", true, 1));
        _columnsCardList.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0));
        _columnsCardList.put("isActive", new TableInfo.Column("isActive", "INTEGER", false, 0));
        _columnsCardList.put("cards", new TableInfo.Column("cards", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCardList = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCardList = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCardList = new TableInfo("card_list", _columnsCardList, _foreignKeysCardList, _indicesCardList);
        final TableInfo _existingCardList = TableInfo.read(_db, "card_list");
        // A card_list table with an extra column, say five instead of four, or with cards declared
        // INTEGER, fails here.
        if (!_infoCardList.equals(_existingCardList)) {
            throw new IllegalStateException("Migration didn't properly handle card_list(bravetia.com.hamrahbanksepah.roomdatabase.cardlist.CardList).\n"
                    + " Expected:\n" + _infoCardList + "\n" + " Found:\n" + _existingCardList);
        }
        final HashMap<String, TableInfo.Column> _columnsAccountList = new HashMap<String, TableInfo.Column>(4);
        _columnsAccountList.put("uid", new TableInfo.Column("uid", "TEXT", true, 1));
        _columnsAccountList.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0));
        _columnsAccountList.put("isActive", new TableInfo.Column("isActive", "INTEGER", false, 0));
        _columnsAccountList.put("cards", new TableInfo.Column("cards", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAccountList = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAccountList = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAccountList = new TableInfo("account_list", _columnsAccountList, _foreignKeysAccountList, _indicesAccountList);
        final TableInfo _existingAccountList = TableInfo.read(_db, "account_list");
        if (!_infoAccountList.equals(_existingAccountList)) {
            throw new IllegalStateException("Migration didn't properly handle account_list(bravetia.com.hamrahbanksepah.roomdatabase.accountList.AccountList).\n"
                    + " Expected:\n" + _infoAccountList + "\n" + " Found:\n" + _existingAccountList);
        }
        // Each list table is checked in its own copied block, so changing one table's columns in
        // createAllTables means changing only that table's block here.
        final HashMap<String, TableInfo.Column> _columnsDestinationCardList = new HashMap<String, TableInfo.Column>(4);
        _columnsDestinationCardList.put("uid", new TableInfo.Column("uid", "TEXT", true, 1));
        _columnsDestinationCardList.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0));
        _columnsDestinationCardList.put("isActive", new TableInfo.Column("isActive", "INTEGER", false, 0));
        _columnsDestinationCardList.put("cards", new TableInfo.Column("cards", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDestinationCardList = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDestinationCardList = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDestinationCardList = new TableInfo("destination_card_list", _columnsDestinationCardList, _foreignKeysDestinationCardList, _indicesDestinationCardList);
        final TableInfo _existingDestinationCardList = TableInfo.read(_db, "destination_card_list");
        // Keys are column names and maps compare by content, so the order of the put calls has no
        // effect on the result.
        if (!_infoDestinationCardList.equals(_existingDestinationCardList)) {
            throw new IllegalStateException("Migration didn't properly handle destination_card_list(bravetia.com.hamrahbanksepah.roomdatabase.destinationcardlist.DBDestinationCardList).\n"
                    + " Expected:\n" + _infoDestinationCardList + "\n" + " Found:\n" + _existingDestinationCardList);
        }
        final HashMap<String, TableInfo.Column> _columnsOtherDestinationCardList = new HashMap<String, TableInfo.Column>(4);
        _columnsOtherDestinationCardList.put("uid", new TableInfo.Column("uid", "TEXT", true, 1));
        _columnsOtherDestinationCardList.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0));
        _columnsOtherDestinationCardList.put("isActive", new TableInfo.Column("isActive", "INTEGER", false, 0));
        _columnsOtherDestinationCardList.put("cards", new TableInfo.Column("cards", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOtherDestinationCardList = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOtherDestinationCardList = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOtherDestinationCardList = new TableInfo("other_destination_card_list", _columnsOtherDestinationCardList, _foreignKeysOtherDestinationCardList, _indicesOtherDestinationCardList);
        final TableInfo _existingOtherDestinationCardList = TableInfo.read(_db, "other_destination_card_list");
        if (!_infoOtherDestinationCardList.equals(_existingOtherDestinationCardList)) {
            throw new IllegalStateException("Migration didn't properly handle other_destination_card_list(bravetia.com.hamrahbanksepah.roomdatabase.otherbankdestinationcardlist.DBOtherBankDestinationCardList).\n"
                    + " Expected:\n" + _infoOtherDestinationCardList + "\n" + " Found:\n" + _existingOtherDestinationCardList);
        }
        // destination_account_list is expected to have exactly the card-list layout, including a
        // column named cards.
        final HashMap<String, TableInfo.Column> _columnsDestinationAccountList = new HashMap<String, TableInfo.Column>(4);
        _columnsDestinationAccountList.put("uid", new TableInfo.Column("uid", "TEXT", true, 1));
        _columnsDestinationAccountList.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0));
        _columnsDestinationAccountList.put("isActive", new TableInfo.Column("isActive", "INTEGER", false, 0));
        _columnsDestinationAccountList.put("cards", new TableInfo.Column("cards", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDestinationAccountList = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDestinationAccountList = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDestinationAccountList = new TableInfo("destination_account_list", _columnsDestinationAccountList, _foreignKeysDestinationAccountList, _indicesDestinationAccountList);
        final TableInfo _existingDestinationAccountList = TableInfo.read(_db, "destination_account_list");
        if (!_infoDestinationAccountList.equals(_existingDestinationAccountList)) {
            throw new IllegalStateException("Migration didn't properly handle destination_account_list(bravetia.com.hamrahbanksepah.roomdatabase.destinationaccountlist.DBDestinationAccountList).\n"
                    + " Expected:\n" + _infoDestinationAccountList + "\n" + " Found:\n" + _existingDestinationAccountList);
        }
        // other_destination_account_list is checked the same way; its key uid is TEXT, so the
        // INTEGER key type used for message would fail here.
        final HashMap<String, TableInfo.Column> _columnsOtherDestinationAccountList = new HashMap<String, TableInfo.Column>(4);
        _columnsOtherDestinationAccountList.put("uid", new TableInfo.Column("uid", "TEXT", true, 1));
        _columnsOtherDestinationAccountList.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0));
        _columnsOtherDestinationAccountList.put("isActive", new TableInfo.Column("isActive", "INTEGER", false, 0));
        _columnsOtherDestinationAccountList.put("cards", new TableInfo.Column("cards", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOtherDestinationAccountList = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOtherDestinationAccountList = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOtherDestinationAccountList = new TableInfo("other_destination_account_list", _columnsOtherDestinationAccountList, _foreignKeysOtherDestinationAccountList, _indicesOtherDestinationAccountList);
        final TableInfo _existingOtherDestinationAccountList = TableInfo.read(_db, "other_destination_account_list");
        if (!_infoOtherDestinationAccountList.equals(_existingOtherDestinationAccountList)) {
            throw new IllegalStateException("Migration didn't properly handle other_destination_account_list(bravetia.com.hamrahbanksepah.roomdatabase.otherbankdestinationaccountlist.DBOtherDestinationAccountList).\n"
                    + " Expected:\n" + _infoOtherDestinationAccountList + "\n" + " Found:\n" + _existingOtherDestinationAccountList);
        }
        // instruments keeps the user_id and cards names, unlike my_instruments below.
        final HashMap<String, TableInfo.Column> _columnsInstruments = new HashMap<String, TableInfo.Column>(4);
        _columnsInstruments.put("uid", new TableInfo.Column("uid", "TEXT", true, 1));
        _columnsInstruments.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0));
        _columnsInstruments.put("isActive", new TableInfo.Column("isActive", "INTEGER", false, 0));
        _columnsInstruments.put("cards", new TableInfo.Column("cards", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysInstruments = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesInstruments = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoInstruments = new TableInfo("instruments", _columnsInstruments, _foreignKeysInstruments, _indicesInstruments);
        final TableInfo _existingInstruments = TableInfo.read(_db, "instruments");
        if (!_infoInstruments.equals(_existingInstruments)) {
            throw new IllegalStateException("Migration didn't properly handle instruments(bravetia.com.hamrahbanksepah.roomdatabase.instruments.InstrumentsList).\n"
                    + " Expected:\n" + _infoInstruments + "\n" + " Found:\n" + _existingInstruments);
        }
        // theme expects a fourth column named theme where the list tables have cards; a theme
        // table created with cards would fail this check.
        final HashMap<String, TableInfo.Column> _columnsTheme = new HashMap<String, TableInfo.Column>(4);
        _columnsTheme.put("uid", new TableInfo.Column("uid", "TEXT", true, 1));
        _columnsTheme.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0));
        _columnsTheme.put("isActive", new TableInfo.Column("isActive", "INTEGER", false, 0));
        _columnsTheme.put("theme", new TableInfo.Column("theme", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTheme = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTheme = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTheme = new TableInfo("theme", _columnsTheme, _foreignKeysTheme, _indicesTheme);
        final TableInfo _existingTheme = TableInfo.read(_db, "theme");
        if (!_infoTheme.equals(_existingTheme)) {
            throw new IllegalStateException("Migration didn't properly handle theme(bravetia.com.hamrahbanksepah.roomdatabase.myservices.Theme).\n"
                    + " Expected:\n" + _infoTheme + "\n" + " Found:\n" + _existingTheme);
        }
        // The capacity of 4 matches the four columns of my_instruments.
        final HashMap<String, TableInfo.Column> _columnsMyInstruments = new HashMap<String, TableInfo.Column>(4);
        _columnsMyInstruments.put("uid", new TableInfo.Column("uid", "TEXT", true, 1));
        // The key userId must match the camel-case name in createAllTables; renaming it in only
        // one of the two places makes this table fail validation.
        _columnsMyInstruments.put("userId", new TableInfo.Column("userId", "TEXT", false, 0));
        _columnsMyInstruments.put("isActive", new TableInfo.Column("isActive", "INTEGER", false, 0));
        _columnsMyInstruments.put("instruments", new TableInfo.Column("instruments", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMyInstruments = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMyInstruments = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMyInstruments = new TableInfo("my_instruments", _columnsMyInstruments, _foreignKeysMyInstruments, _indicesMyInstruments);
        final TableInfo _existingMyInstruments = TableInfo.read(_db, "my_instruments");
        // This is the last check: if no exception has been thrown by the end of this block, all
        // ten tables match their expected shape.
        if (!_infoMyInstruments.equals(_existingMyInstruments)) {
            throw new IllegalStateException("Migration didn't properly handle my_instruments(bravetia.com.hamrahbanksepah.roomdatabase.myinstruments.MyInstrumentsList).\n"
                    + " Expected:\n" + _infoMyInstruments + "\n" + " Found:\n" + _existingMyInstruments);
        }
    }
}
