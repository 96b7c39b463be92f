/*
 * Reacts to a destination-account response by hiding the progress dialog, showing the recycler
 * view and filling it with the cached accounts the view model returns for the decrypted "cid". A
 * new EditAccountAdapter is stored on the fragment, given the fragment for both listener slots,
 * and attached with a vertical LinearLayoutManager.
 */
package account.dialogs

import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ViewIds
import app.account.adapter.EditAccountAdapter
import app.AppContext
import bravetia.com.hamrahbanksepah.retrofit.response.DestinationAccountList
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper

internal class DestinationAccountsObserver(
    private val fragment: DestinationAccountFragment
) : Observer<DestinationAccountList> {

    override fun onChanged(response: DestinationAccountList) {
        fragment.progressDialog!!.dismiss()
        (fragment.requireView().findViewById<View>(ViewIds.recyclerView) as RecyclerView).visibility = View.VISIBLE
        // Resets the fragment's destinationAccounts to a fresh empty list each time a response
        // arrives.
        fragment.destinationAccounts = ArrayList()
        fragment.adapter = (
            EditAccountAdapter(
                fragment.getDestinationAccountListViewModel
                    .getCachedAccountList(
                        fragment.encryptor.decrypt(
                            PreferenceHelper.getString(
                                AppContext.get(),
                                "cid"
                            )!!
                        )!!
                    ).items!!,""
            )
        )
        // The listeners are set before the adapter is attached to the recycler view.
        fragment.adapter!!.setListeners(
            fragment,
            fragment
        )
        val mLayoutManager = LinearLayoutManager(AppContext.get())
        mLayoutManager.orientation = LinearLayoutManager.VERTICAL
        (fragment.requireView().findViewById<View>(ViewIds.recyclerView) as RecyclerView).layoutManager = mLayoutManager
        (fragment.requireView().findViewById<View>(ViewIds.recyclerView) as RecyclerView).adapter =
            fragment.adapter
    }
}
