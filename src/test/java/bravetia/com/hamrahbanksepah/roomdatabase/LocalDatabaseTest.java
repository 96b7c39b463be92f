/*
 * Exercises the app's Room storage under Robolectric. It covers each repository's insert and
 * findByUserId, replacement under the same uid, the active-row filter, the message DAO's updates
 * and deletes, the encrypted list converters, and the upgrade of a version-1 database file. setUp
 * stores a key for the converters and makes AsyncTask run on the calling thread, so every insert
 * is done before the read that follows it. After each test, closeDatabases closes both database
 * singletons through their static instance fields and clears those fields, so the next getInstance
 * builds a new database.
 */
package bravetia.com.hamrahbanksepah.roomdatabase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.RoomDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import bravetia.com.hamrahbanksepah.retrofit.base.CryptoHelper;
import bravetia.com.hamrahbanksepah.roomdatabase.account.Account2;
import bravetia.com.hamrahbanksepah.roomdatabase.account.AccountList;
import bravetia.com.hamrahbanksepah.roomdatabase.account2.CardItem;
import bravetia.com.hamrahbanksepah.roomdatabase.account2.DepositList;
import bravetia.com.hamrahbanksepah.roomdatabase.beneficiary.BeneficiaryList;
import bravetia.com.hamrahbanksepah.roomdatabase.beneficiary.CardEntity;
import bravetia.com.hamrahbanksepah.roomdatabase.card.Card2;
import bravetia.com.hamrahbanksepah.roomdatabase.card.CardList;
import bravetia.com.hamrahbanksepah.roomdatabase.contract.Contract;
import bravetia.com.hamrahbanksepah.roomdatabase.contract.ContractList;
import bravetia.com.hamrahbanksepah.roomdatabase.instruments.MyInstrument;
import bravetia.com.hamrahbanksepah.roomdatabase.instruments.MyInstrumentsList;
import bravetia.com.hamrahbanksepah.roomdatabase.message.Message2;
import bravetia.com.hamrahbanksepah.roomdatabase.message.MessageDao;
import bravetia.com.hamrahbanksepah.roomdatabase.otheraccount.CardListRecord;
import bravetia.com.hamrahbanksepah.roomdatabase.othercard.UidBatch;
import bravetia.com.hamrahbanksepah.roomdatabase.repository.*;
import bravetia.com.hamrahbanksepah.roomdatabase.sepahyar.SepahyarDatabase;
import bravetia.com.hamrahbanksepah.roomdatabase.sepahyar.dao.CardBatch;
import bravetia.com.hamrahbanksepah.roomdatabase.sepahyar.dao.CardInfo;
import bravetia.com.hamrahbanksepah.roomdatabase.theme.UidRecord;
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper;

@RunWith(RobolectricTestRunner.class)
public class LocalDatabaseTest {

    /**
     * This is Robolectric's application for the current test. Every repository and the direct DAO
     * access take it as their context.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The converters encrypt with the key that activation stores.
        PreferenceHelper.INSTANCE.putString(app, "appeeescheck", new CryptoHelper().encryptWithKey("0123456789abcdef", app));
        // The repositories insert on an AsyncTask; run it in place.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    // Both databases are process singletons: close them so each test opens its own file.
    @After
    public void closeDatabases() throws Exception {
        // Both classes must declare a static field named instance, or getDeclaredField throws
        // NoSuchFieldException and the teardown fails.
        for (Class<?> type : Arrays.asList(AppDatabase.class, SepahyarDatabase.class)) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            // The field is null when a test never opened that database, so close runs only when
            // there is an instance.
            if (instance.get(null) != null) {
                ((RoomDatabase) instance.get(null)).close();
            }
            // Clearing the field matters because otherwise the next getInstance would hand back
            // the database that was just closed.
            instance.set(null, null);
        }
    }

    /**
     * Returns a mutable ArrayList holding the single item, which is the list type every entity
     * constructor here is given.
     */
    private static <T> ArrayList<T> listOf(T item) {
        return new ArrayList<>(Collections.singletonList(item));
    }

    /**
     * Every card built here is the same except for its description, so tests tell rows apart by
     * that field.
     */
    private static CardEntity card(String description) {
        return new CardEntity("SEPAH", "سپه", 5892101012345678L, "", "", description, "Ali", "Rezaei", true, 0);
    }

    /**
     * Every account row is the same except for its description; the converter test reads back its
     * IBAN.
     */
    private static CardItem account(String description) {
        return new CardItem(1234567L, "1", "current", description, "Ali", "IR120150000001234567", "Rezaei", false, 0);
    }

    /** Every repository writes its row through its DAO and reads it back, list included, by user id. */
    @Test
    public void repositoriesStoreRowsAndFindThemByUserId() {
        AccountRepository accounts = new AccountRepository(app);
        // The third constructor argument, 1, marks the row active. inactiveRowIsNotFound shows
        // that 0 hides a row from findByUserId.
        accounts.insert(new AccountList("u1", "n", 1, listOf(new Account2(1L, "salary", "o", "s", "sd", "t", "td", 10L, 0L, 0L, 0L, 1, "d", "IR1", true, 0))));
        // The read comes straight after the insert and still finds the row, because the overridden
        // executor has already run the insert.
        assertEquals("salary", accounts.findByUserId("u1").getAccounts().get(0).getDescription());

        CardRepository cards = new CardRepository(app);
        cards.insert(new CardList("u1", "n", 1, listOf(new Card2("5892", "debit", "Ali", "Rezaei", "SEPAH", "سپه", "my card", "12", true, 0))));
        assertEquals("my card", cards.findByUserId("u1").getCards().get(0).getDescription());

        AccountListRepository destinationAccounts = new AccountListRepository(app);
        destinationAccounts.insert(new DepositList("u1", "n", 1, listOf(account("rent"))));
        assertEquals("rent", destinationAccounts.findByUserId("u1").getItems().get(0).getDescription());

        CardListRepository destinationCards = new CardListRepository(app);
        destinationCards.insert(new BeneficiaryList("u1", "n", 1, listOf(card("brother"))));
        // Beneficiary rows are checked by card number rather than description, which the stored
        // and read-back entity both carry.
        assertEquals(Long.valueOf(5892101012345678L), destinationCards.findByUserId("u1").getBeneficiaries().get(0).getCardNumber());

        AccountSummaryRepository otherAccounts = new AccountSummaryRepository(app);
        otherAccounts.insert(new CardListRecord("u1", "n", 1, listOf(account("other bank"))));
        assertEquals("other bank", otherAccounts.findByUserId("u1").getItems().get(0).getDescription());

        CardDatabaseRepository otherCards = new CardDatabaseRepository(app);
        otherCards.insert(new UidBatch("u1", "n", 1, listOf(card("friend"))));
        assertEquals("friend", otherCards.findByUserId("u1").getItems().get(0).getDescription());

        InstrumentRepository contracts = new InstrumentRepository(app);
        contracts.insert(new ContractList("u1", "n", 1, listOf(new Contract("Ali", "Rezaei", "123", "C-9", "12", "loan", true, 0))));
        assertEquals("C-9", contracts.findByUserId("u1").getContracts().get(0).getContractNumber());

        MyInstrumentsRepository instruments = new MyInstrumentsRepository(app);
        instruments.insert(new MyInstrumentsList("u1", "n", 1, listOf(new MyInstrument("car", 12, 14020101, 7L, "1", 5000L, true, 0, 99L))));
        assertEquals(99L, instruments.findByUserId("u1").getInstruments().get(0).getLoanNum());

        ThemeRepository themes = new ThemeRepository(app);
        // A theme record carries a single description string instead of a list, so no converter is
        // involved.
        themes.insert(new UidRecord("u1", "n", 1, "dark"));
        assertEquals("dark", themes.findByUserId("u1").getDescription());

        SepahyarAccountRepository sepahyarCards = new SepahyarAccountRepository(app);
        sepahyarCards.insert(new CardBatch("u1", "n", 1, listOf(new CardInfo("5892", "debit", "Ali", "Rezaei", "SEPAH", "سپه", "yar", "12", true, 0))));
        assertEquals("yar", sepahyarCards.findByUserId("u1").getCards().get(0).getDescription());
    }

    /** A second insert under the same uid replaces the row, as the view models' "pruned, then merged" writes expect. */
    @Test
    public void insertUnderTheSameUidReplacesTheRow() {
        CardListRepository repository = new CardListRepository(app);
        repository.insert(new BeneficiaryList("u1", "n", 1, listOf(card("old"))));
        repository.insert(new BeneficiaryList("u1", "n", 1, listOf(card("new"))));
        // A single row after two inserts shows that the second insert replaced the first rather
        // than adding to it.
        assertEquals(1, repository.getAll().size());
        assertEquals("new", repository.getAll().get(0).getBeneficiaries().get(0).getDescription());
    }

    /** findByUserId looks only at active rows: an inactive one is not found. */
    @Test(expected = NullPointerException.class)
    public void inactiveRowIsNotFound() {
        ThemeRepository repository = new ThemeRepository(app);
        repository.insert(new UidRecord("u1", "n", 0, "dark"));
        // Nothing is asserted after this call. The test passes only if it throws
        // NullPointerException, which is how the missing active row shows here.
        repository.findByUserId("u1");
    }

    /** Messages are stored, their state and check flag changed and deleted by message id. */
    @Test
    public void messagesAreUpdatedAndDeletedByMessageId() {
        // The DAO is taken from the AppDatabase singleton directly, because no repository is used
        // for messages here.
        MessageDao dao = AppDatabase.Companion.getInstance(app).getNotificationDao();
        for (String id : Arrays.asList("7", "8")) {
            Message2 message = new Message2();
            message.setMessageId(id);
            message.setTitle("title " + id);
            message.setState("new");
            dao.insertAll(message);
        }
        // The id is passed as the number 7 while the stored messageId is the text "7". Each update
        // must report exactly one changed row.
        assertEquals(1, dao.updateMessageState("read", 7));
        assertEquals(1, dao.updateCheckState(true, 7));
        // delete takes the id as text, unlike the two updates above.
        dao.delete("8");

        assertEquals(1, dao.getAll().size());
        Message2 left = dao.getAll().get(0);
        assertEquals("7", left.getMessageId());
        assertEquals("read", left.getState());
        assertTrue(left.getCheckState());
    }

    /** A list is stored encrypted and reads back the same; a value that does not decrypt reads as an empty list. */
    @Test
    public void convertersRoundTripEncryptedLists() {
        Converters converters = new Converters();
        String stored = converters.toJsonTransactions(listOf(account("rent")));
        // The stored string must not contain the plain description, which shows the list is
        // encrypted before it is stored.
        assertFalse(stored.contains("rent"));
        assertEquals("IR120150000001234567", converters.parseTransactions(stored).get(0).getIban());
        // A value that fails to decrypt comes back as an empty list rather than an exception.
        assertTrue(converters.parseTransactions("not a stored list").isEmpty());
    }

    /** A version-1 file (the message table only) runs 1→2→3→4, keeps its rows and gets every table the DAOs use. */
    @Test
    public void versionOneFileUpgradesToFourKeepingItsRows() {
        // This must be the file name AppDatabase opens, so Room upgrades the file built here
        // instead of creating a new one.
        File file = app.getDatabasePath("user-database");
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        // Only the message table is created, which is the layout the migrations start from.
        old.execSQL("CREATE TABLE `message` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `message_id` TEXT, `message_title` TEXT, `message_body` TEXT, `message_sub_title` TEXT, `message_req_date` TEXT, `message_req_time` TEXT, `message_type` TEXT, `message_state` TEXT, `check_state` INTEGER)");
        old.execSQL("INSERT INTO message (message_id, message_title) VALUES (?, ?)", new Object[] {"m1", "kept"});
        // setVersion writes the user_version that Room reads to decide which migrations to run.
        old.setVersion(1);
        // The file is closed so that Room opens it itself and runs the migrations on the first
        // getInstance.
        old.close();

        AppDatabase database = AppDatabase.Companion.getInstance(app);
        assertEquals("kept", database.getNotificationDao().getAll().get(0).getTitle());
        // A version of 4 shows that every migration from 1 ran.
        assertEquals(4, database.getOpenHelper().getReadableDatabase().getVersion());
        MyInstrumentsRepository instruments = new MyInstrumentsRepository(app);
        // A version-1 file has no instruments table, so a successful insert and read show that a
        // migration created it.
        instruments.insert(new MyInstrumentsList("u1", "n", 1, new ArrayList<MyInstrument>()));
        assertEquals(1, instruments.getAll().size());
    }
}
