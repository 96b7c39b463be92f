/*
 * Keeps themes per customer through a ThemeRepository; the record list is loaded at creation and
 * loaded again after each save. saveTheme decrypts the stored cid preference and inserts a
 * UidRecord with that value and the given theme, and getAccount looks a record up by user id.
 */
package app.account.destination

import android.annotation.SuppressLint
import androidx.lifecycle.AndroidViewModel
import app.AppContext
import bravetia.com.hamrahbanksepah.retrofit.base.CryptoHelper
import bravetia.com.hamrahbanksepah.roomdatabase.repository.ThemeRepository
import bravetia.com.hamrahbanksepah.roomdatabase.theme.UidRecord
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper

@SuppressLint("StaticFieldLeak")
class ThemeViewModel(application: android.app.Application) : AndroidViewModel(application) {

    private val accountDao = ThemeRepository(application)
    private val cipher = CryptoHelper()
    var accountList: List<UidRecord>
        private set

    init {
        accountList = accountDao.getAll()
    }

    fun insertAccount(accountList: UidRecord) {
        accountDao.insert(accountList)
    }

    fun saveTheme(theme: String) {
        // Throws if the cid preference is missing or decrypts to null.
        val uidHashed: String =
            cipher.decrypt(
                PreferenceHelper.getString(
                    AppContext.get(),
                    "cid"
                )!!
            )!!
        insertAccount(UidRecord(uidHashed, "test", 1, theme))
        accountList = accountDao.getAll()
    }

    fun getAccount(userId: String): UidRecord? {
        return accountDao.findByUserId(userId)
    }
}
