/*
 * Publishes a fetched destination account list, possibly null, to the callback owner's LiveData,
 * then sets status SUCCESSFUL; run it on the main thread, which setValue requires.
 */
package app.account.destination

import bravetia.com.hamrahbanksepah.retrofit.response.DestinationAccountList
import bravetia.com.hamrahbanksepah.utils.ResponseStatus

internal class AccountListPoster(
    private val viewModel: DestinationListCallback<*>,
    private val accountList: DestinationAccountList?
) : Runnable{
    override fun run() {
        viewModel.owner.getAccountList().value = accountList
        viewModel.owner.status.setValue(ResponseStatus.SUCCESSFUL)
    }
}
