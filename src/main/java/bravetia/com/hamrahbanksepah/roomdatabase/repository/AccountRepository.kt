/*
 * Gives callers read, lookup and insert access to AccountList rows through the AccountDao of the
 * shared AppDatabase instance. Queries run synchronously on whatever thread calls them, and insert
 * queues the write on an AsyncTask so the caller does not wait for it.
 */
package bravetia.com.hamrahbanksepah.roomdatabase.repository

import android.app.Application
import android.os.AsyncTask
import bravetia.com.hamrahbanksepah.roomdatabase.AppDatabase
import bravetia.com.hamrahbanksepah.roomdatabase.account.AccountDao
import bravetia.com.hamrahbanksepah.roomdatabase.account.AccountList

class AccountRepository(application: Application) {

    private val accountDao: AccountDao
    private val accounts: List<AccountList>?

    init {
        val database = AppDatabase.getInstance(application)
        accountDao = database.getAccountDao()
        accounts = accountDao.all
    }

    fun insert(note: AccountList) {
        // The call returns at once, so the new row may be missing from a getAll issued immediately
        // afterwards.
        InsertAccountTask(accountDao).execute(note)
    }

    fun getAll(): List<AccountList>? {
        return accountDao.all
    }

    fun findByUserId(userId: String): AccountList {
        // The second argument is the literal 1; a null result from the DAO is turned into a
        // NullPointerException by !!.
        return accountDao.findByUidAndIsActive(userId, 1)!!
    }

    // Inserts the given row off the main thread.
    private class InsertAccountTask internal constructor(private val accountListDao: AccountDao) : AsyncTask<AccountList, Void, Void>() {
        protected override fun doInBackground(vararg notes: AccountList): Void? {
            accountListDao.insert(notes[0])
            return null
        }
    }
}
