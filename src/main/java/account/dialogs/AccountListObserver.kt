/*
 * When an account-list response arrives, closes the progress dialog and rebuilds the fragment's
 * list with the accounts the view model returns for the decrypted "cid".
 */
package account.dialogs

import androidx.lifecycle.Observer
import app.AppContext
import bravetia.com.hamrahbanksepah.retrofit.response.AccountListResponse
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper

internal class AccountListObserver(
    private val fragment: AccountEditFragment
) : Observer<AccountListResponse> {

    override fun onChanged(response: AccountListResponse) {
        fragment.progressDialog!!.dismiss()
        fragment.setupRecyclerView(
            fragment.accountListViewModel.getAccountList(
                fragment.baseService.decrypt(
                    PreferenceHelper.getString(
                        AppContext.get(), "cid"
                    )!!
                )!!
            ).accounts!!
        )
    }
}
