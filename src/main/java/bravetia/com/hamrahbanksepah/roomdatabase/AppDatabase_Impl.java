/*
 * Implements the app's Room database: it opens the SQLite file, tracks changes to ten tables, can
 * wipe them all, and lazily creates one implementation per DAO type. createOpenHelper wires a
 * RoomOpenHelper around SchemaCallback, which gets back into this class through callbacks() and
 * attach(). Each DAO getter builds its implementation with this database on the first call and
 * returns the same object afterwards, using a volatile field and double-checked locking on this.
 * Several getter names differ from the DAO type they return, so callers should go by the return
 * type.
 */
package bravetia.com.hamrahbanksepah.roomdatabase;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import java.util.List;

import bravetia.com.hamrahbanksepah.roomdatabase.account.AccountDao;
import bravetia.com.hamrahbanksepah.roomdatabase.account.AccountDaoImpl;
import bravetia.com.hamrahbanksepah.roomdatabase.card.CardDao;
import bravetia.com.hamrahbanksepah.roomdatabase.card.CardDaoImpl;
import bravetia.com.hamrahbanksepah.roomdatabase.message.MessageDao;
import bravetia.com.hamrahbanksepah.roomdatabase.message.MessageDaoImpl;
import bravetia.com.hamrahbanksepah.roomdatabase.theme.ThemeDao;
import bravetia.com.hamrahbanksepah.roomdatabase.theme.ThemeDaoImpl;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Each DAO field starts null and is set once by its getter. Volatile makes the unlocked first
     * read in the getter see a fully built instance published by another thread.
     */
    private volatile MessageDao messageDao;

    private volatile bravetia.com.hamrahbanksepah.roomdatabase.otheraccount.AccountDao otherDestinationAccountDao;

    private volatile CardDao cardDao;

    private volatile bravetia.com.hamrahbanksepah.roomdatabase.beneficiary.CardDao destinationCardDao;

    private volatile ThemeDao themeDao;

    private volatile AccountDao accountDao;

    private volatile bravetia.com.hamrahbanksepah.roomdatabase.account2.AccountDao destinationAccountDao;

    private volatile bravetia.com.hamrahbanksepah.roomdatabase.othercard.CardDao otherDestinationCardDao;

    private volatile bravetia.com.hamrahbanksepah.roomdatabase.contract.InstrumentDao instrumentDao;

    private volatile bravetia.com.hamrahbanksepah.roomdatabase.instruments.InstrumentDao myInstrumentDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // RoomOpenHelper receives a SchemaCallback for this database and the two schema hash
        // strings, which Room uses to check the schema identity stored in the database file.
        // SchemaCallback's numeric argument is passed through as given.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new SchemaCallback(this, 4), "62fef242f5994e5acdc4865e9496257c", "90e1db37af64c389d07e3bfb24df4ef7");
        // The builder takes the context and the file name configuration.name from configuration,
        // then the open callback. The factory in configuration decides which SQLite helper is
        // built.
        final SupportSQLiteOpenHelper.Configuration.Builder _builder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        _builder.name(configuration.name);
        _builder.callback(_openCallback);
        return configuration.sqliteOpenHelperFactory.create(_builder.build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // These ten names must match the real table names, because observers keyed on a table are
        // notified only for names registered here. The list matches the tables cleared in
        // clearAllTables.
        return new InvalidationTracker(this, "message", "card_list", "account_list", "destination_card_list", "other_destination_card_list", "destination_account_list", "other_destination_account_list", "instruments", "theme", "my_instruments");
    }

    /**
     * Empties every table in one transaction, as RoomDatabase.clearAllTables() promises.
     */
    @Override
    public void clearAllTables() {
        // Throws when called on the main thread unless the configuration allows main-thread
        // queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The deletes run between beginTransaction and setTransactionSuccessful. If any DELETE
            // throws, endTransaction rolls back and this call leaves no table half cleared.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `message`");
            _db.execSQL("DELETE FROM `card_list`");
            _db.execSQL("DELETE FROM `account_list`");
            _db.execSQL("DELETE FROM `destination_card_list`");
            _db.execSQL("DELETE FROM `other_destination_card_list`");
            _db.execSQL("DELETE FROM `destination_account_list`");
            _db.execSQL("DELETE FROM `other_destination_account_list`");
            _db.execSQL("DELETE FROM `instruments`");
            _db.execSQL("DELETE FROM `theme`");
            _db.execSQL("DELETE FROM `my_instruments`");
            super.setTransactionSuccessful();
        } finally {
            // The finally block still runs after a failure. Ending the transaction first lets the
            // checkpoint and VACUUM see the result.
            super.endTransaction();
            // A full WAL checkpoint writes logged pages back into the main file. The returned
            // cursor is closed at once because only the side effect is wanted.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction. When the caller holds an outer
            // transaction, endTransaction leaves it open and the VACUUM is skipped.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    // SchemaCallback is no subclass of RoomDatabase, so it reaches these protected members here.
    List<Callback> callbacks() {
        return mCallbacks;
    }

    /**
     * Stores the opened database as mDatabase before the invalidation tracker is initialised on
     * that same connection.
     */
    void attach(SupportSQLiteDatabase db) {
        mDatabase = db;
        internalInitInvalidationTracker(db);
    }

    @Override
    public AccountDao getAccountDao() {
        // This is the fast path without locking. The check is repeated inside synchronized(this),
        // so two threads racing here still build only one AccountDaoImpl.
        if (accountDao != null) {
            return accountDao;
        } else {
            synchronized(this) {
                if(accountDao == null) {
                    accountDao = new AccountDaoImpl(this);
                }
                return accountDao;
            }
        }
    }

    @Override
    public CardDao getCardDao() {
        if (cardDao != null) {
            return cardDao;
        } else {
            synchronized(this) {
                if(cardDao == null) {
                    cardDao = new CardDaoImpl(this);
                }
                return cardDao;
            }
        }
    }

    /**
     * Returns the account2 AccountDao held in destinationAccountDao.
     */
    @Override
    public bravetia.com.hamrahbanksepah.roomdatabase.account2.AccountDao getTransactionDao() {
        if (destinationAccountDao != null) {
            return destinationAccountDao;
        } else {
            synchronized(this) {
                if(destinationAccountDao == null) {
                    destinationAccountDao = new bravetia.com.hamrahbanksepah.roomdatabase.account2.AccountDaoImpl(this);
                }
                return destinationAccountDao;
            }
        }
    }

    @Override
    public bravetia.com.hamrahbanksepah.roomdatabase.beneficiary.CardDao getInstrumentDao() {
        if (destinationCardDao != null) {
            return destinationCardDao;
        } else {
            synchronized(this) {
                if(destinationCardDao == null) {
                    destinationCardDao = new bravetia.com.hamrahbanksepah.roomdatabase.beneficiary.CardDaoImpl(this);
                }
                return destinationCardDao;
            }
        }
    }

    /**
     * Returns the contract InstrumentDao; the instruments InstrumentDao comes from getContactDao.
     */
    @Override
    public bravetia.com.hamrahbanksepah.roomdatabase.contract.InstrumentDao getSettingDao() {
        if (instrumentDao != null) {
            return instrumentDao;
        } else {
            synchronized(this) {
                if(instrumentDao == null) {
                    instrumentDao = new bravetia.com.hamrahbanksepah.roomdatabase.contract.InstrumentDaoImpl(this);
                }
                return instrumentDao;
            }
        }
    }

    @Override
    public MessageDao getNotificationDao() {
        if (messageDao != null) {
            return messageDao;
        } else {
            synchronized (this) {
                if (messageDao == null) {
                    messageDao = new MessageDaoImpl(this);
                }
                return messageDao;
            }
        }
    }

    @Override
    public bravetia.com.hamrahbanksepah.roomdatabase.instruments.InstrumentDao getContactDao() {
        if (myInstrumentDao != null) {
            return myInstrumentDao;
        } else {
            synchronized(this) {
                if(myInstrumentDao == null) {
                    myInstrumentDao = new bravetia.com.hamrahbanksepah.roomdatabase.instruments.InstrumentDaoImpl(this);
                }
                return myInstrumentDao;
            }
        }
    }

    /**
     * Returns the othercard CardDao; the ThemeDao comes from getProfileDao.
     */
    @Override
    public bravetia.com.hamrahbanksepah.roomdatabase.othercard.CardDao getThemeDao() {
        if (otherDestinationCardDao != null) {
            return otherDestinationCardDao;
        } else {
            synchronized(this) {
                if(otherDestinationCardDao == null) {
                    otherDestinationCardDao = new bravetia.com.hamrahbanksepah.roomdatabase.othercard.CardDaoImpl(this);
                }
                return otherDestinationCardDao;
            }
        }
    }

    @Override
    public ThemeDao getProfileDao() {
        if (themeDao != null) {
            return themeDao;
        } else {
            synchronized(this) {
                if(themeDao == null) {
                    themeDao = new ThemeDaoImpl(this);
                }
                return themeDao;
            }
        }
    }

    @Override
    public bravetia.com.hamrahbanksepah.roomdatabase.otheraccount.AccountDao getBillDao() {
        if (otherDestinationAccountDao != null) {
            return otherDestinationAccountDao;
        } else {
            synchronized(this) {
                if(otherDestinationAccountDao == null) {
                    otherDestinationAccountDao = new bravetia.com.hamrahbanksepah.roomdatabase.otheraccount.AccountDaoImpl(this);
                }
                return otherDestinationAccountDao;
            }
        }
    }
}
