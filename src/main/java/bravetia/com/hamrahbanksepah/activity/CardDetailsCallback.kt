package bravetia.com.hamrahbanksepah.activity

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.account.destination.CardListViewModel
import bravetia.com.hamrahbanksepah.utils.ResponseStatus

/** One-shot: stops listening once the main menu's card request has succeeded or failed. */
class CardDetailsCallback(private val activity: MainMenuActivity) : Observer<ResponseStatus> {

    override fun onChanged(status: ResponseStatus?) {
        if (status == ResponseStatus.SUCCESSFUL || status == ResponseStatus.FAILED) {
            ViewModelProviders.of(activity).get(CardListViewModel::class.java).status.removeObserver(this)
        }
    }
}
