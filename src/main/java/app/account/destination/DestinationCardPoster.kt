/*
 * Runnable that sets the owning DestinationCardCallback's view model cardsLiveData to the given
 * list through setValue.
 */
package app.account.destination

import bravetia.com.hamrahbanksepah.retrofit.response.DestinationCardList

internal class DestinationCardPoster(val owner: DestinationCardCallback<*>, private val destinationCardList: DestinationCardList) : Runnable {
    override fun run() {
        owner.viewModel.cardsLiveData!!.value = destinationCardList

    }
}
