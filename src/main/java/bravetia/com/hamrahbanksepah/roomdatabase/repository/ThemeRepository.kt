/*
 * Gives callers read, lookup and insert access to UidRecord rows through the ThemeDao that
 * AppDatabase returns from getProfileDao. A snapshot is loaded into the public themes field at
 * construction, with failures printed rather than thrown. Later queries go to the DAO on the
 * calling thread, and inserts run on an AsyncTask.
 */
package bravetia.com.hamrahbanksepah.roomdatabase.repository

import android.app.Application
import android.os.AsyncTask
import bravetia.com.hamrahbanksepah.roomdatabase.AppDatabase
import bravetia.com.hamrahbanksepah.roomdatabase.theme.ThemeDao
import bravetia.com.hamrahbanksepah.roomdatabase.theme.UidRecord

class ThemeRepository(application: Application) {

    private val themeDao: ThemeDao
    /**
     * Public and mutable; it is filled once in init and not updated by insert, so it can lag
     * behind getAll.
     */
    var themes: List<UidRecord>? = null

    init {
        val database = AppDatabase.getInstance(application)
        themeDao = database.getProfileDao()
        try {
            themes = themeDao.getAll()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun insert(note: UidRecord) {
        InsertThemeTask(themeDao).execute(note)
    }

    fun getAll(): List<UidRecord> {
        // Declared non-null, unlike the nullable getAll of the sibling repositories.
        return themeDao.all
    }

    fun findByUserId(userId: String): UidRecord {
        // The literal 1 is the second argument; a null result throws NullPointerException through
        // !!.
        return themeDao.findByUidAndActive(userId, 1)!!
    }

    // Inserts the given row off the main thread.
    private class InsertThemeTask internal constructor(private val themeDao: ThemeDao) : AsyncTask<UidRecord, Void, Void>() {
        protected override fun doInBackground(vararg notes: UidRecord): Void? {
            themeDao.insert(notes[0])
            return null
        }
    }
}
