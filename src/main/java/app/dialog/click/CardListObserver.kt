/*
 * On every card list change, even null, closes the loading dialog and refreshes the cards; the
 * value itself is ignored.
 */
package app.dialog.click

import androidx.lifecycle.Observer
import bravetia.com.hamrahbanksepah.retrofit.response.CardListResponse

class CardListObserver(private val fragment: CardsFragment) : Observer<CardListResponse?> {

    override fun onChanged(t: CardListResponse?) {
        fragment.loadingDialog!!.dismiss()
        fragment.refreshCards()
    }
}
