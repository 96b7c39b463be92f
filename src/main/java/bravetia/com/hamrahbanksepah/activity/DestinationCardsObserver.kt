package bravetia.com.hamrahbanksepah.activity

import androidx.lifecycle.Observer
import bravetia.com.hamrahbanksepah.retrofit.response.DestinationCardList

/**
 * Other-bank destination cards have arrived and are stored: the list is rebuilt from storage.
 */
class DestinationCardsObserver(private val activity: OriginCardMoneyTransferActivity) : Observer<DestinationCardList> {
    override fun onChanged(list: DestinationCardList?) {
        activity.loadDestinationCards()
    }
}
