package bravetia.com.hamrahbanksepah.roomdatabase;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import bravetia.com.hamrahbanksepah.roomdatabase.account.AccountDao;
import bravetia.com.hamrahbanksepah.roomdatabase.account.AccountDaoImpl;
import bravetia.com.hamrahbanksepah.roomdatabase.card.CardDao;
import bravetia.com.hamrahbanksepah.roomdatabase.card.CardDaoImpl;
import bravetia.com.hamrahbanksepah.roomdatabase.contract.InstrumentDao;
import bravetia.com.hamrahbanksepah.roomdatabase.contract.InstrumentDaoImpl;
import bravetia.com.hamrahbanksepah.roomdatabase.destinationaccount.DestinationAccountDao;
import bravetia.com.hamrahbanksepah.roomdatabase.destinationaccount.DestinationAccountDaoImpl;
import bravetia.com.hamrahbanksepah.roomdatabase.destinationcard.DestinationCardDao;
import bravetia.com.hamrahbanksepah.roomdatabase.destinationcard.DestinationCardDaoImpl;
import bravetia.com.hamrahbanksepah.roomdatabase.message.MessageDao;
import bravetia.com.hamrahbanksepah.roomdatabase.message.MessageDaoImpl;
import bravetia.com.hamrahbanksepah.roomdatabase.myinstrument.MyInstrumentDao;
import bravetia.com.hamrahbanksepah.roomdatabase.myinstrument.MyInstrumentDaoImpl;
import bravetia.com.hamrahbanksepah.roomdatabase.otherdestinationaccount.OtherDestinationAccountDao;
import bravetia.com.hamrahbanksepah.roomdatabase.otherdestinationaccount.OtherDestinationAccountDaoImpl;
import bravetia.com.hamrahbanksepah.roomdatabase.otherdestinationcard.OtherDestinationCardDao;
import bravetia.com.hamrahbanksepah.roomdatabase.otherdestinationcard.OtherDestinationCardDaoImpl;
import bravetia.com.hamrahbanksepah.roomdatabase.theme.ThemeDao;
import bravetia.com.hamrahbanksepah.roomdatabase.theme.ThemeDaoImpl;

/**
 * Room database implementation. Each DAO is created lazily on first request and then reused, so
 * all callers of a getter share one instance per database object.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * The DAO fields are volatile for the double-checked locking in the getters. Without it,
     * another thread could see a non-null reference to a DAO whose construction is not yet
     * visible.
     */
    private volatile MessageDao messageDao;

    private volatile OtherDestinationAccountDao otherDestinationAccountDao;

    private volatile CardDao cardDao;

    private volatile DestinationCardDao destinationCardDao;

    private volatile ThemeDao themeDao;

    private volatile AccountDao accountDao;

    private volatile DestinationAccountDao destinationAccountDao;

    private volatile OtherDestinationCardDao otherDestinationCardDao;

    private volatile InstrumentDao instrumentDao;

    private volatile MyInstrumentDao myInstrumentDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // SchemaCallback receives schema version 4. The two strings are schema identity hashes
        // that Room compares with the ones stored in the database file when opening it. If
        // entities change without updating these and the version, opening fails.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new SchemaCallback(this, 4), "62fef242f5994e5acdc4865e9496257c", "90e1db37af64c389d07e3bfb24df4ef7");
        final SupportSQLiteOpenHelper.Configuration.Builder _builder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        _builder.name(configuration.name);
        _builder.callback(_openCallback);
        return configuration.sqliteOpenHelperFactory.create(_builder.build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Every observed table must be listed here by its exact name. A table left out never
        // triggers invalidation, so its observers are never refreshed. These names match
        // TableNames plus "message".
        return new InvalidationTracker(this, "message", "card_list", "account_list", "destination_card_list", "other_destination_card_list", "destination_account_list", "other_destination_account_list", "instruments", "theme", "my_instruments");
    }

    @Override
    public AccountDao getAccountDao() {
        // This is the fast path: once the DAO exists, no lock is taken.
        if (accountDao != null) {
            return accountDao;
        } else {
            synchronized(this) {
                // The field is checked again inside the lock because another thread may have
                // created the DAO while this one waited. This keeps it to a single instance.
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

    @Override
    public DestinationAccountDao getDestinationAccountDao() {
        if (destinationAccountDao != null) {
            return destinationAccountDao;
        } else {
            synchronized(this) {
                if(destinationAccountDao == null) {
                    destinationAccountDao = new DestinationAccountDaoImpl(this);
                }
                return destinationAccountDao;
            }
        }
    }

    @Override
    public DestinationCardDao getDestinationCardDao() {
        if (destinationCardDao != null) {
            return destinationCardDao;
        } else {
            synchronized(this) {
                if(destinationCardDao == null) {
                    destinationCardDao = new DestinationCardDaoImpl(this);
                }
                return destinationCardDao;
            }
        }
    }

    @Override
    public InstrumentDao getInstrumentDao() {
        if (instrumentDao != null) {
            return instrumentDao;
        } else {
            synchronized(this) {
                if(instrumentDao == null) {
                    instrumentDao = new InstrumentDaoImpl(this);
                }
                return instrumentDao;
            }
        }
    }

    @Override
    public MessageDao getMessageDao() {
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
    public MyInstrumentDao getMyInstrumentDao() {
        if (myInstrumentDao != null) {
            return myInstrumentDao;
        } else {
            synchronized(this) {
                if(myInstrumentDao == null) {
                    myInstrumentDao = new MyInstrumentDaoImpl(this);
                }
                return myInstrumentDao;
            }
        }
    }

    @Override
    public OtherDestinationCardDao getOtherDestinationCardDao() {
        if (otherDestinationCardDao != null) {
            return otherDestinationCardDao;
        } else {
            synchronized(this) {
                if(otherDestinationCardDao == null) {
                    otherDestinationCardDao = new OtherDestinationCardDaoImpl(this);
                }
                return otherDestinationCardDao;
            }
        }
    }

    @Override
    public ThemeDao getThemeDao() {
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
    public OtherDestinationAccountDao getOtherDestinationAccountDao() {
        if (otherDestinationAccountDao != null) {
            return otherDestinationAccountDao;
        } else {
            synchronized(this) {
                if(otherDestinationAccountDao == null) {
                    otherDestinationAccountDao = new OtherDestinationAccountDaoImpl(this);
                }
                return otherDestinationAccountDao;
            }
        }
    }
}
