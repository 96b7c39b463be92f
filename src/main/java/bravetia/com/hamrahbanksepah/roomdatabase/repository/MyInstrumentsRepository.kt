/*
 * Gives callers read, lookup and insert access to MyInstrumentsList rows through the InstrumentDao
 * that AppDatabase returns from getContactDao. Every operation, including insert, runs
 * synchronously on the caller's thread. A failure during the initial read in init is printed
 * rather than thrown.
 */
package bravetia.com.hamrahbanksepah.roomdatabase.repository

import android.app.Application
import java.util.ArrayList
import bravetia.com.hamrahbanksepah.roomdatabase.AppDatabase
import bravetia.com.hamrahbanksepah.roomdatabase.instruments.InstrumentDao
import bravetia.com.hamrahbanksepah.roomdatabase.instruments.MyInstrumentsList

class MyInstrumentsRepository(application: Application) {

    private val myInstrumentsDao: InstrumentDao
    /**
     * Keeps its empty starting list when the read in init fails.
     */
    private var myInstruments: List<MyInstrumentsList>? = ArrayList()

    init {
        val database = AppDatabase.getInstance(application)
        myInstrumentsDao = database.getContactDao()
        try {
            myInstruments = myInstrumentsDao.all
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun insert(myInstrumentsList: MyInstrumentsList) {
        // Blocks until the DAO call finishes, so a getAll issued next already sees the row.
        myInstrumentsDao.insert(myInstrumentsList)
    }

    fun getAll(): List<MyInstrumentsList>? {
        return myInstrumentsDao.all
    }

    fun findByUserId(userId: String): MyInstrumentsList {
        // Passes 1 as the second argument; !! throws NullPointerException when the DAO returns
        // null.
        return myInstrumentsDao.findByUidAndIsActive(userId, 1)!!
    }

}
