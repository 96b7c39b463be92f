package bravetia.com.hamrahbanksepah.utils

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.AppContext
import app.account.destination.CardListViewModel
import bravetia.com.hamrahbanksepah.retrofit.base.CryptoHelper

/**
 * Fetches the logged-in user's cards into the card store when none are stored yet, so the menus
 * that list cards find them; the callback hears how the request ended.
 */
object CardDetailsLoader {

    fun load(activity: FragmentActivity, callback: Observer<ResponseStatus>) {
        // The screen's card-list view model asks for the cards as it is made when none are stored.
        val viewModel = ViewModelProviders.of(activity).get(CardListViewModel::class.java)
        val id = CryptoHelper().decrypt(PreferenceHelper.getString(AppContext.get(), "cid")!!)!!
        if (!viewModel.hasCardList(id)) {
            viewModel.status.observe(activity, callback)
        }
    }
}
