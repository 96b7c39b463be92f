/*
 * Gives callers read, lookup and insert access to CardListRecord rows, using the AccountDao that
 * AppDatabase hands out through getBillDao. getAll and findByUserId query on the calling thread,
 * and insert defers the write to a background AsyncTask.
 */
package bravetia.com.hamrahbanksepah.roomdatabase.repository

import android.app.Application
import android.os.AsyncTask
import bravetia.com.hamrahbanksepah.roomdatabase.AppDatabase
import bravetia.com.hamrahbanksepah.roomdatabase.otheraccount.AccountDao
import bravetia.com.hamrahbanksepah.roomdatabase.otheraccount.CardListRecord

class AccountSummaryRepository(application: Application) {

    private val accountDao: AccountDao
    private val accounts: List<CardListRecord>?

    init {
        val database = AppDatabase.getInstance(application)
        accountDao = database.getBillDao()
        accounts = accountDao.all
    }

    fun insert(note: CardListRecord) {
        // Fire-and-forget: there is no callback, so callers cannot tell when the row has been
        // stored.
        InsertAccountSummaryTask(accountDao).execute(note)
    }

    fun getAll(): List<CardListRecord>? {
        return accountDao.all
    }

    fun findByUserId(userId: String): CardListRecord {
        // Sends 1 as the second argument and throws NullPointerException through !! when nothing
        // is returned.
        return accountDao.findByUidAndActive(userId, 1)!!
    }

    // Inserts the given row off the main thread.
    private class InsertAccountSummaryTask internal constructor(private val accountListDao: AccountDao) : AsyncTask<CardListRecord, Void, Void>() {
        protected override fun doInBackground(vararg notes: CardListRecord): Void? {
            // Only the first vararg is written; insert always executes the task with exactly one
            // row.
            accountListDao.insert(notes[0])
            return null
        }
    }
}
