/*
 * Provides one shared Room database per process, built lazily behind a synchronized accessor and
 * using Converters for its list columns. The first call fixes every builder setting; later calls
 * return that same object whatever Context they pass, and callers reach the data through its DAO
 * getters.
 */
package bravetia.com.hamrahbanksepah.roomdatabase

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration

@TypeConverters(Converters::class)
abstract class AppDatabase : RoomDatabase() {

    abstract fun getAccountDao(): bravetia.com.hamrahbanksepah.roomdatabase.account.AccountDao
    abstract fun getCardDao(): bravetia.com.hamrahbanksepah.roomdatabase.card.CardDao
    abstract fun getTransactionDao(): bravetia.com.hamrahbanksepah.roomdatabase.account2.AccountDao
    abstract fun getInstrumentDao(): bravetia.com.hamrahbanksepah.roomdatabase.beneficiary.CardDao
    abstract fun getSettingDao(): bravetia.com.hamrahbanksepah.roomdatabase.contract.InstrumentDao
    abstract fun getNotificationDao(): bravetia.com.hamrahbanksepah.roomdatabase.message.MessageDao
    abstract fun getContactDao(): bravetia.com.hamrahbanksepah.roomdatabase.instruments.InstrumentDao
    abstract fun getBillDao(): bravetia.com.hamrahbanksepah.roomdatabase.otheraccount.AccountDao
    abstract fun getThemeDao(): bravetia.com.hamrahbanksepah.roomdatabase.othercard.CardDao
    abstract fun getProfileDao(): bravetia.com.hamrahbanksepah.roomdatabase.theme.ThemeDao

    companion object {
        private var instance: AppDatabase? = null
        private val MIGRATION_1_2: Migration = Migration1To2(1, 2)
        private val MIGRATION_2_3: Migration = Migration2To3(2, 3)
        private val MIGRATION_3_4: Migration3To4 = Migration3To4(3, 4)

        // Builds the shared database on first use and returns the cached instance afterwards.
        @Synchronized
        fun getInstance(context: Context): AppDatabase {
            if (instance == null) {
                // The application context keeps the cached database from holding an Activity
                // reachable.
                val builder = Room.databaseBuilder(context.applicationContext,
                        AppDatabase::class.java, "user-database")
                // Lets DAO queries run on the main thread instead of Room rejecting them there.
                builder.allowMainThreadQueries()
                // Room applies these in sequence from the stored version, so a version 1 file runs
                // 1→2, then 2→3, then 3→4.
                builder.addMigrations(MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4)
                instance = builder.build()
            }
            return instance as AppDatabase
        }
    }
}
