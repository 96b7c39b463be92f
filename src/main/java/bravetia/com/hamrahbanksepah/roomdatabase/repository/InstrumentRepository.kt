/*
 * Gives callers read, lookup and insert access to ContractList rows through the InstrumentDao that
 * AppDatabase returns from getSettingDao. The constructor tries one full read and survives its
 * failure. After that, queries hit the DAO directly on the calling thread, and inserts are pushed
 * to an AsyncTask.
 */
package bravetia.com.hamrahbanksepah.roomdatabase.repository

import android.app.Application
import android.os.AsyncTask
import java.util.ArrayList
import bravetia.com.hamrahbanksepah.roomdatabase.AppDatabase
import bravetia.com.hamrahbanksepah.roomdatabase.contract.ContractList
import bravetia.com.hamrahbanksepah.roomdatabase.contract.InstrumentDao

class InstrumentRepository(application: Application) {

    private val instrumentDao: InstrumentDao
    /**
     * Starts as an empty list, and stays empty if the read in init throws.
     */
    private var instruments: List<ContractList>? = ArrayList()

    init {
        val database = AppDatabase.getInstance(application)
        instrumentDao = database.getSettingDao()
        try {
            // Any exception here is printed and ignored, so construction never fails because of
            // this read.
            instruments = instrumentDao.all
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun insert(note: ContractList) {
        InsertInstrumentTask(instrumentDao).execute(note)
    }

    fun getAll(): List<ContractList>? {
        // Unlike the read in init, this call is not wrapped, so a database error propagates to the
        // caller.
        return instrumentDao.all
    }

    fun findByUserId(userId: String): ContractList {
        // Sends the literal 1 as the second argument; a null result is turned into
        // NullPointerException by !!.
        return instrumentDao.findByUidAndIsActive(userId, 1)!!
    }

    // Inserts the given row off the main thread.
    private class InsertInstrumentTask internal constructor(private val instrumentListDao: InstrumentDao) : AsyncTask<ContractList, Void, Void>() {
        protected override fun doInBackground(vararg notes: ContractList): Void? {
            instrumentListDao.insert(notes[0])
            return null
        }
    }
}
