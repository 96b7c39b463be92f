/*
 * Shows the current user's cards in a RecyclerView and lets a card's description be edited. The
 * user is identified by the "cid" preference, decrypted on each use, and a CardListViewModel
 * scoped to the host activity stores and requests the list. onViewCreated builds the loading
 * dialog, then loadCards either shows the stored list or requests a new one. CardListObserver then
 * closes the dialog and rebuilds the adapter. EventBus events refresh the list, filter it or open
 * the settings screen. The OnCardsLoadedWithPage methods save the list and open the edit dialog.
 */
package app.account.callback

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ViewIds
import app.card.list.MyCardAdapter
import app.ui.dialog.EditAccountDialog
import app.ui.dialog.LoadingDialog
import app.account.destination.CardListViewModel
import app.AppContext
import com.google.gson.Gson
import com.bravetia.customuicomponent.views.CEditText
import org.greenrobot.eventbus.Subscribe
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.activity.SettingActivity
import bravetia.com.hamrahbanksepah.retrofit.base.CryptoHelper
import bravetia.com.hamrahbanksepah.roomdatabase.card.Card2
import bravetia.com.hamrahbanksepah.roomdatabase.card.CardList
import bravetia.com.hamrahbanksepah.utils.AccountListener
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper
import bravetia.com.hamrahbanksepah.utils.events.AccountsRefreshEvent
import bravetia.com.hamrahbanksepah.utils.events.BackPressEvent
import org.greenrobot.eventbus.EventBus
import bravetia.com.hamrahbanksepah.utils.events.FilterHolder

class CardListFragment : Fragment(), OnCardsLoadedWithPage {

    private var listener: AccountListener? = null

    /**
     * Taken from the activity's ViewModel store in loadCards, so fragments of the same activity
     * share one instance; it must be set before any event handler or callback uses it.
     */
    internal lateinit var cardListViewModel: CardListViewModel
    internal val cryptoHelper = CryptoHelper()
    /**
     * Set only by setupRecyclerView and replaced on each call; the filter handler and
     * onCardsLoaded need it to exist already.
     */
    internal lateinit var adapter: MyCardAdapter
    /**
     * Created in onViewCreated, shown before each request and dismissed by CardListObserver when
     * the LiveData changes.
     */
    internal var loadingDialog: LoadingDialog? = null

    @Subscribe
    fun getMessage(event: AccountsRefreshEvent) {
        // Same path as the empty case in loadCards: the observer closes the dialog when the list
        // LiveData changes.
        loadingDialog!!.show()
        cardListViewModel.requestCardList()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Registered here and unregistered in onDestroy or on a back press, whichever comes first.
        EventBus.getDefault().register(this)
        return inflater.inflate(R.layout.fragment_edit_my_cards, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadingDialog = LoadingDialog(activity)
        loadCards()
    }

    // Shows the stored card list of the current user, or requests it when none is stored yet
    private fun loadCards() {
        cardListViewModel = ViewModelProviders.of(activity!!)[CardListViewModel::class.java]
        // The stored list is keyed by the decrypted "cid"; a missing preference or a null
        // decryption result throws here through the !! checks.
        if (cardListViewModel.hasCardList(cryptoHelper.decrypt(PreferenceHelper.instance.getString(AppContext.get(), "cid")!!)!!)) {
            // Errors while building from the stored list are only printed, which leaves the screen
            // without an adapter and sends no request.
            try {
                setupRecyclerView(cardListViewModel.findCardList(
                        cryptoHelper.decrypt(PreferenceHelper.instance.getString(AppContext.get(), "cid")!!)!!).cards!!)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            loadingDialog!!.show()
            cardListViewModel.requestCardList()
        }
        // Observed in both branches with this fragment as lifecycle owner, so each later change
        // also rebuilds the list.
        cardListViewModel.cardList!!.observe(this, CardListObserver(this))
    }

    override fun onCardsLoadedPage(cardList: ArrayList<Card2>, position: Int) {
        val dialog = EditAccountDialog(activity, getString(R.string.description), "")
        dialog.show()
        // Prefills the field with the chosen card's current description; for example, position 2
        // reads cardList[2].
        dialog.findViewById<CEditText>(ViewIds.doc_number).setText(cardList[position].description)
        dialog.okButton.setOnClickListener(EditCardClickListener(this, cardList, position, dialog))
    }

    @Subscribe
    fun getMessage(event: FilterHolder) {
        // The adapter's filter takes a string, so the filter data is passed through Gson as JSON.
        adapter.filter.filter(Gson().toJson(event.filterData))
    }

    @Subscribe
    fun getMessage(event: BackPressEvent) {
        // Unregistering first stops further events from reaching this fragment once the settings
        // screen opens.
        EventBus.getDefault().unregister(this)
        val intent = Intent(activity, SettingActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        startActivity(intent)
    }

    override fun onCardsLoaded(cardList: ArrayList<Card2>) {
        // Stores the list under the decrypted "cid" with the fixed values "test" and 1, then
        // redraws every row.
        cardListViewModel.saveCardList(CardList(
                cryptoHelper.decrypt(PreferenceHelper.instance.getString(AppContext.get(), "cid")!!)!!, "test", 1, cardList
        ))
        adapter.notifyDataSetChanged()
    }

    fun setListener(listener: AccountListener) {
        this.listener = listener
    }

    internal fun setupRecyclerView(cardList: ArrayList<Card2>) {
        adapter = MyCardAdapter(cardList)
        adapter.setCallbacks(this)
        val linearLayoutManager = LinearLayoutManager(activity)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        // requireView needs the view created in onCreateView, so this can only run after
        // onViewCreated has begun.
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).layoutManager = linearLayoutManager
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).adapter = adapter
    }

}
