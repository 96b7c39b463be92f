/*
 * Gives callers read, lookup and insert access to CardList rows through the CardDao of the shared
 * AppDatabase. Queries run synchronously on the caller's thread, while insert queues the write on
 * an AsyncTask and does not wait for it to finish.
 */
package bravetia.com.hamrahbanksepah.roomdatabase.repository

import android.app.Application
import android.os.AsyncTask
import bravetia.com.hamrahbanksepah.roomdatabase.AppDatabase
import bravetia.com.hamrahbanksepah.roomdatabase.card.CardDao
import bravetia.com.hamrahbanksepah.roomdatabase.card.CardList

class CardRepository(application: Application) {

    private val cardDao: CardDao
    private val cards: List<CardList>?

    init {
        val database = AppDatabase.getInstance(application)
        cardDao = database.getCardDao()
        cards = cardDao.all
    }

    fun insert(note: CardList) {
        // No completion signal is given, so reads right after this call can miss the new row.
        InsertCardTask(cardDao).execute(note)
    }

    fun getAll(): List<CardList>? {
        return cardDao.all
    }

    fun findByUserId(userId: String): CardList {
        // Passes 1 as the second argument; a null DAO result throws NullPointerException via !!.
        return cardDao.findByUidAndIsActive(userId, 1)!!
    }

    // Inserts the given row off the main thread.
    private class InsertCardTask internal constructor(private val cardListDao: CardDao) : AsyncTask<CardList, Void, Void>() {
        protected override fun doInBackground(vararg notes: CardList): Void? {
            cardListDao.insert(notes[0])
            return null
        }
    }
}
