/*
 * Gives callers read, lookup and insert access to UidBatch rows through a CardDao from the shared
 * AppDatabase. Construction attempts one full read and tolerates its failure. Later reads go to
 * the DAO directly on the calling thread, and inserts are handed to an AsyncTask.
 */
package bravetia.com.hamrahbanksepah.roomdatabase.repository

import android.app.Application
import android.os.AsyncTask
import bravetia.com.hamrahbanksepah.roomdatabase.AppDatabase
import bravetia.com.hamrahbanksepah.roomdatabase.othercard.CardDao
import bravetia.com.hamrahbanksepah.roomdatabase.othercard.UidBatch

class CardDatabaseRepository(application: Application) {

    private val cardDao: CardDao
    private val database: AppDatabase = AppDatabase.getInstance(application)
    private var cards: List<UidBatch>? = null

    init {
        cardDao = database.getThemeDao()
        // A failing first read is printed and swallowed, leaving cards null so the constructor
        // still completes.
        try {
            cards = cardDao.all
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun insert(note: UidBatch) {
        InsertCardDatabaseTask(cardDao).execute(note)
    }

    fun getAll(): List<UidBatch>? {
        // This read has no try block, so a failure like the one tolerated in init reaches the
        // caller here.
        return cardDao.all
    }

    fun findByUserId(userId: String): UidBatch {
        // Passes 1 as the second argument; a null result becomes a NullPointerException through
        // !!.
        return cardDao.findByUidAndActive(userId, 1)!!
    }

    // Inserts the given row off the main thread.
    private class InsertCardDatabaseTask internal constructor(private val cardListDao: CardDao) : AsyncTask<UidBatch, Void, Void>() {
        protected override fun doInBackground(vararg notes: UidBatch): Void? {
            cardListDao.insert(notes[0])
            return null
        }
    }
}
