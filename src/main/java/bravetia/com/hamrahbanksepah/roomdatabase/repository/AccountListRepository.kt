/*
 * Gives callers read, lookup and insert access to DepositList rows through the AccountDao taken
 * from the shared AppDatabase instance. Reads run on the caller's thread, while insert hands the
 * row to a background AsyncTask and returns at once.
 */
package bravetia.com.hamrahbanksepah.roomdatabase.repository

import android.app.Application
import android.os.AsyncTask
import bravetia.com.hamrahbanksepah.roomdatabase.AppDatabase
import bravetia.com.hamrahbanksepah.roomdatabase.account2.AccountDao
import bravetia.com.hamrahbanksepah.roomdatabase.account2.DepositList

class AccountListRepository(application: Application) {

    private val accountDao: AccountDao
    private val accounts: List<DepositList>?

    init {
        val database = AppDatabase.getInstance(application)
        accountDao = database.getTransactionDao()
        accounts = accountDao.all
    }

    fun insert(note: DepositList) {
        // Returns before the row is written, so a getAll made right after may not see it yet.
        InsertAccountListTask(accountDao).execute(note)
    }

    fun getAll(): List<DepositList>? {
        return accountDao.all
    }

    fun findByUserId(userId: String): DepositList {
        // Passes the literal 1 as the second query argument; if the DAO returns null, the !!
        // throws a NullPointerException instead of returning null.
        return accountDao.findByUidAndActive(userId, 1)!!
    }

    // Inserts the given row off the main thread.
    private class InsertAccountListTask internal constructor(private val accountListDao: AccountDao) : AsyncTask<DepositList, Void, Void>() {
        protected override fun doInBackground(vararg notes: DepositList): Void? {
            accountListDao.insert(notes[0])
            return null
        }
    }
}
