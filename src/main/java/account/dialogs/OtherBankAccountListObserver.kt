/*
 * Fills the fragment's recycler view with stored other-bank accounts when the observed account
 * list changes. It dismisses the fragment's loading dialog, shows the list and builds an
 * EditOtherBankAccountAdapter in "other" mode. It then registers the fragment as the adapter's
 * callbacks and attaches a vertical layout manager.
 */
package account.dialogs

import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.adapter.EditOtherBankAccountAdapter
import app.ViewIds
import app.AppContext
import bravetia.com.hamrahbanksepah.retrofit.response.DestinationAccountList
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper

class OtherBankAccountListObserver<T>(private val fragment: EditOtherBankAccountFragment) :
    Observer<DestinationAccountList> {

    /**
     * Rows are looked up in the view model by the decrypted "cid" preference, not taken from
     * accountList. A missing preference, decryption result, account or items list fails a non-null
     * assertion.
     */
    override fun onChanged(accountList: DestinationAccountList) {
        // when Account info gets received
        // dismissing loadingDialog
        fragment.getLoadingDialog()!!.dismiss()
        fragment.requireView().findViewById<RecyclerView>(ViewIds.recyclerView)
            .visibility =
            View.VISIBLE
        // fill the adapter with the stored accounts
        fragment.adapter = (EditOtherBankAccountAdapter(
                fragment.getOtherBankDestinationAccountListViewModel.findAccount(
                    fragment.getRequestCipher().decrypt(
                        PreferenceHelper.getString(AppContext.get(), "cid")!!
                    )!!
                ).items!!, "other"
            )
        )
        fragment.adapter!!.setCallbacks(fragment, fragment)
        val layoutManager = LinearLayoutManager(
            AppContext.get()
        )
        layoutManager.setOrientation(RecyclerView.VERTICAL) //set to vertical list

        // setting recyclerView
        fragment.requireView().findViewById<RecyclerView>(ViewIds.recyclerView).setLayoutManager(layoutManager)
        fragment.requireView().findViewById<RecyclerView>(ViewIds.recyclerView).setAdapter(fragment.adapter)


    }
}
