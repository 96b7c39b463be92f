package bravetia.com.hamrahbanksepah.activity

import androidx.lifecycle.Observer
import bravetia.com.hamrahbanksepah.retrofit.response.CardListResponse

/**
 * The user's cards have been fetched and stored: the origin card spinner is filled from them.
 */
class CardListObserver(private val activity: EasyMoneyTransferActrivity) : Observer<CardListResponse> {
    override fun onChanged(response: CardListResponse?) {
        activity.initTextWatchers()
    }
}
