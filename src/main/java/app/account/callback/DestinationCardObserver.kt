package app.account.callback

import androidx.lifecycle.Observer
import bravetia.com.hamrahbanksepah.retrofit.response.DestinationCardList

/**
 * The own-bank destination cards have been fetched and stored: the list is rebuilt from storage.
 */
class DestinationCardObserver(private val fragment: AddDestinationCardFragment) : Observer<DestinationCardList> {
    override fun onChanged(list: DestinationCardList?) {
        fragment.loadingDialog!!.dismiss()
        fragment.loadCardList()
    }
}
