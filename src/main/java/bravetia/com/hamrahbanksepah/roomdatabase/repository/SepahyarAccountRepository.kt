package bravetia.com.hamrahbanksepah.roomdatabase.repository

import android.app.Application
import bravetia.com.hamrahbanksepah.roomdatabase.sepahyar.SepahyarDatabase
import bravetia.com.hamrahbanksepah.roomdatabase.sepahyar.dao.CardBatch
import bravetia.com.hamrahbanksepah.roomdatabase.sepahyar.dao.CardDao

class SepahyarAccountRepository(application: Application) {

    private val accountDao: CardDao
    private val accounts: List<CardBatch>?

    init {
        // Reads and writes go through SepahyarDatabase, not AppDatabase like the other
        // repositories.
        val database = SepahyarDatabase.getDatabase(application)
        accountDao = database.cardDao()
        accounts = accountDao.all
    }

    /**
     * Writes at once, on the caller's thread as the reads below do, so that a screen opened next
     * reads the saved batch.
     */
    fun insert(note: CardBatch) {
        accountDao.insert(note)
    }

    fun getAll(): List<CardBatch>? {
        return accountDao.all
    }

    /**
     * NullPointerException when no active row (flag 1) exists for userId.
     */
    fun findByUserId(userId: String): CardBatch {
        return accountDao.findByUidAndActive(userId, 1)!!
    }
}
