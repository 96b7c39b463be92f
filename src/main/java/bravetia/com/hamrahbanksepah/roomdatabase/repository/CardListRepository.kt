/*
 * Gives callers read, lookup and insert access to BeneficiaryList rows, using the CardDao obtained
 * from AppDatabase through getInstrumentDao. The constructor and both query methods touch the
 * database on the calling thread. Only insert moves its work onto a background AsyncTask.
 */
package bravetia.com.hamrahbanksepah.roomdatabase.repository

import android.app.Application
import android.os.AsyncTask
import bravetia.com.hamrahbanksepah.roomdatabase.AppDatabase
import bravetia.com.hamrahbanksepah.roomdatabase.beneficiary.BeneficiaryList
import bravetia.com.hamrahbanksepah.roomdatabase.beneficiary.CardDao

class CardListRepository(application: Application) {

    private val cardDao: CardDao
    private val cards: List<BeneficiaryList>?

    init {
        val database = AppDatabase.getInstance(application)
        cardDao = database.getInstrumentDao()
        cards = cardDao.all
    }

    fun insert(note: BeneficiaryList) {
        // Returns as soon as the task is queued, so the row may not be visible to an immediate
        // getAll.
        InsertCardListTask(cardDao).execute(note)
    }

    fun getAll(): List<BeneficiaryList>? {
        return cardDao.all
    }

    fun findByUserId(userId: String): BeneficiaryList {
        // The second argument is the literal 1; if no row comes back, !! throws
        // NullPointerException.
        return cardDao.findByUidAndActive(userId, 1)!!
    }

    // Inserts the given row off the main thread.
    private class InsertCardListTask internal constructor(private val cardListDao: CardDao) : AsyncTask<BeneficiaryList, Void, Void>() {
        protected override fun doInBackground(vararg notes: BeneficiaryList): Void? {
            cardListDao.insert(notes[0])
            return null
        }
    }
}
