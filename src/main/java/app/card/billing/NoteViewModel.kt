/*
 * Gives the UI access to CardBatch records kept through SepahyarAccountRepository, with saveNote
 * inserting a record and getNote looking one up by user id, both delegating straight to the
 * repository.
 */
package app.card.billing

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import retrofit2.Call
import bravetia.com.hamrahbanksepah.retrofit.base.CryptoHelper
import bravetia.com.hamrahbanksepah.roomdatabase.repository.SepahyarAccountRepository
import bravetia.com.hamrahbanksepah.roomdatabase.sepahyar.dao.CardBatch

@SuppressLint("StaticFieldLeak")
class NoteViewModel(application: Application) : AndroidViewModel(application) {

    private val noteRepository = SepahyarAccountRepository(application)
    private var call: Call<String>? = null
    private val coder = CryptoHelper()
    /**
     * Read once, when the view model is created.
     */
    private var notes = noteRepository.getAll()

    fun saveNote(note: CardBatch) {
        noteRepository.insert(note)
    }

    fun getNote(userId: String): CardBatch {
        return noteRepository.findByUserId(userId)
    }

    override fun onCleared() {
        super.onCleared()
        call?.cancel()
    }


}
