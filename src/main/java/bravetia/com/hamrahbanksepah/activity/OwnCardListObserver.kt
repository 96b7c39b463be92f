package bravetia.com.hamrahbanksepah.activity

import androidx.lifecycle.Observer
import bravetia.com.hamrahbanksepah.retrofit.response.CardListResponse
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper
import app.AppContext

/**
 * The user's own cards have been fetched and stored: the entry form rebuilds its origin spinner
 * from them.
 */
class OwnCardListObserver(private val activity: OriginCardMoneyTransferActivity) : Observer<CardListResponse> {
    override fun onChanged(response: CardListResponse?) {
        val cid = activity.cryptoHelper.decrypt(PreferenceHelper.getString(AppContext.get(), "cid")!!)!!
        if (activity.screenState == 1 && activity.cardListViewModel.hasCardList(cid)) {
            activity.showStep(1, "", "")
        }
    }
}
