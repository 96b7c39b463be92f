package app.card.billing

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.model.CardInfo
import bravetia.com.hamrahbanksepah.retrofit.response.SoldCharge
import bravetia.com.hamrahbanksepah.utils.SingleLiveEvent

/**
 * Only a holder: every field is public and mutable, so the screen that observes these values also
 * sets them. Nothing here loads data.
 */
@SuppressLint("StaticFieldLeak")
class SoldChargesViewModel(application: Application) : AndroidViewModel(application) {

    val detail = MutableLiveData<CardInfo>()
    val count = MutableLiveData<Int>()
    val charges = MutableLiveData<List<SoldCharge>>()

    val loading = MutableLiveData<Boolean>()
    val completed = MutableLiveData<Boolean>()

    val titleEvent = SingleLiveEvent<String>()

    val messageEvent = SingleLiveEvent<String>()
    val textValue = MutableLiveData<String>()


    val actionTitle = SingleLiveEvent<String>()
    val actionMessage = SingleLiveEvent<String>()

    /** The unique sequence and the RRN of the transaction under way. */
    val sequence = MutableLiveData<String>()
    val rrn = MutableLiveData<String>()

    /** The pending action has been handled: clears it so that it is not taken up again. */
    fun done() {
        actionTitle.value = null
    }
}
