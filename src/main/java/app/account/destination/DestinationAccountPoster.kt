/*
 * Runnable that sets the owning callback's view model destination-account LiveData to the given
 * list; it uses setValue, so it must run on the main thread.
 */
package app.account.destination

import bravetia.com.hamrahbanksepah.retrofit.response.DestinationAccountList

class DestinationAccountPoster(
        val owner: DestinationAccountCallback<*>,
        private val destinationAccountList: DestinationAccountList) : Runnable {
    override fun run() {
        owner.viewModel.getDestinationAccounts()!!.value = destinationAccountList

    }
}
