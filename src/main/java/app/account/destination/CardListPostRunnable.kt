/*
 * Delivers a card list on the callback's view model. It sets cardList first and then sets status
 * to SUCCESSFUL, so status observers find the data already set.
 */
package app.account.destination

import bravetia.com.hamrahbanksepah.retrofit.response.CardListResponse
import bravetia.com.hamrahbanksepah.utils.ResponseStatus

class CardListPostRunnable(private val viewModel: CardListCallback<*>, private val response: CardListResponse) : Runnable {
    override fun run() {
        viewModel.viewModel.cardList.value = response
        viewModel.viewModel.status.value = ResponseStatus.SUCCESSFUL
    }
}
