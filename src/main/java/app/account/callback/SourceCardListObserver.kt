/*
 * On each card list update, this closes the loading dialog and has the fragment rebuild its list;
 * the delivered value itself is unused.
 */
package app.account.callback

import androidx.lifecycle.Observer
import bravetia.com.hamrahbanksepah.retrofit.response.CardListResponse

class SourceCardListObserver (private val fragment: AddDestinationShetabCardFragment) : Observer<CardListResponse> {
    override fun onChanged(inputSource: CardListResponse) {
        fragment.loadingDialog!!.dismiss()
        fragment.refreshCardList()
    }
}
