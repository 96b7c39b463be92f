/*
 * Publishes an already-synced account list: it sets accountListLiveData before marking
 * statusLiveData SUCCESSFUL, reaching both through the callback's viewModel.
 */
package app.account.destination

import bravetia.com.hamrahbanksepah.retrofit.response.AccountListResponse
import bravetia.com.hamrahbanksepah.utils.ResponseStatus

class AccountListPostRunnable(private val viewModel: AccountListCallback<*>, private val response: AccountListResponse) : Runnable {
    override fun run() {
        viewModel.viewModel.accountListLiveData.value = response
        viewModel.viewModel.statusLiveData.value = ResponseStatus.SUCCESSFUL
    }
}
