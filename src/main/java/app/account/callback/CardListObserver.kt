/*
 * Each time the card list LiveData changes, closes the fragment's loading dialog and rebuilds the
 * list from the stored card list for the decrypted "cid", without reading the emitted response.
 */
package app.account.callback

import androidx.lifecycle.Observer
import app.AppContext
import bravetia.com.hamrahbanksepah.retrofit.response.CardListResponse
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper

internal class CardListObserver(
        private val fragment: CardListFragment
) : Observer<CardListResponse> {
    override fun onChanged(cardListResponse: CardListResponse?) {
        fragment.loadingDialog!!.dismiss()
        fragment.setupRecyclerView(fragment.cardListViewModel.findCardList(
                fragment.cryptoHelper.decrypt(PreferenceHelper.instance.getString(AppContext.get(), "cid")!!)!!).cards!!)
    }
}
