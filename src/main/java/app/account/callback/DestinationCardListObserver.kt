/*
 * Rebuilds the card list whenever a DestinationCardList is delivered. It dismisses the loading
 * dialog, shows the recycler view and posts a TitleHolder title on the default EventBus. The items
 * come from the view model's findAccountList, looked up by the decrypted "cid" preference, and a
 * new CardListAdapter is installed with the fragment as its listeners.
 */
package app.account.callback

import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.card.list.CardListAdapter
import app.ViewIds
import app.AppContext
import bravetia.com.hamrahbanksepah.retrofit.response.DestinationCardList
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper
import org.greenrobot.eventbus.EventBus
import bravetia.com.hamrahbanksepah.utils.events.TitleHolder

class DestinationCardListObserver(private val fragment: AddDestinationShetabCardFragment) : Observer<DestinationCardList> {
    override fun onChanged(inputSource: DestinationCardList) {
        // Requires loadingDialog to be set, which the add-card flow leaves open until this point.
        fragment.loadingDialog!!.dismiss()
        val recyclerView = fragment.requireView().findViewById<View>(ViewIds.recyclerView) as RecyclerView
        recyclerView.visibility = View.VISIBLE
        val titleHolder = TitleHolder("مدیریت کارت‌ها")
        EventBus.getDefault().post(titleHolder)
        val viewModel = fragment.destinationCardViewModel
        val cryptoHelper = fragment.encryptor
        val preferences = PreferenceHelper
        val context = AppContext.get()
        // "cid" is stored encrypted and is decrypted with the fragment's encryptor. A missing
        // preference, a null decryption or a null items list each throws at the following !!.
        val storedValue = preferences.getString(context, "cid")
        val decryptedValue = cryptoHelper.decrypt(storedValue!!)
        val list = viewModel.findAccountList(decryptedValue!!).items
        fragment.adapter = CardListAdapter(list!!)
        // The fragment is passed for both listener slots, so it must implement both listener
        // types.
        fragment.adapter!!.setListeners(fragment, fragment)
        // A new vertical layout manager and adapter replace the old ones on every emission, so the
        // list is rebuilt from scratch each time.
        val layoutManager = LinearLayoutManager(AppContext.get())
        layoutManager.setOrientation(RecyclerView.VERTICAL)
        (fragment.requireView().findViewById<View>(ViewIds.recyclerView) as RecyclerView).layoutManager = layoutManager
        (fragment.requireView().findViewById<View>(ViewIds.recyclerView) as RecyclerView).adapter = fragment.adapter
    }
}
