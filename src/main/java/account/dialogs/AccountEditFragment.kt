/*
 * Shows the user's accounts in a RecyclerView and lets each account's description be edited in a
 * dialog. When the view is created, it gets the activity-scoped AccountListViewModel. It uses the
 * list cached under the decrypted "cid" preference if there is one; otherwise it shows the loading
 * dialog and requests the list, and either way it observes the view model's live data through
 * AccountListObserver. From onCreateView until onDestroy the fragment is registered on the default
 * EventBus for refresh, filter and back-press events. The adapter calls back through
 * OnItemsLoadedWithPage: a tap opens the edit dialog, and a finished load is saved back into the
 * view model.
 */
package account.dialogs

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.adapter.EditMyAccountAdapter
import app.account.destination.AccountListViewModel
import app.ViewIds
import app.ui.dialog.EditAccountDialog
import app.ui.dialog.LoadingDialog
import com.google.gson.Gson
import com.bravetia.customuicomponent.views.CEditText
import app.AppContext
import org.greenrobot.eventbus.Subscribe
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.activity.SettingActivity
import bravetia.com.hamrahbanksepah.retrofit.base.CryptoHelper
import bravetia.com.hamrahbanksepah.roomdatabase.account.Account2
import bravetia.com.hamrahbanksepah.roomdatabase.account.AccountList
import bravetia.com.hamrahbanksepah.utils.AccountListener
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper
import bravetia.com.hamrahbanksepah.utils.events.AccountsRefreshEvent
import bravetia.com.hamrahbanksepah.utils.events.BackPressEvent
import org.greenrobot.eventbus.EventBus
import bravetia.com.hamrahbanksepah.utils.events.FilterHolder

class AccountEditFragment : Fragment(), OnItemsLoadedWithPage {

    /**
     * Decrypts the stored "cid" preference, which is the key the view model's cached account list
     * is stored under.
     */
    val baseService = CryptoHelper()
    /**
     * Assigned only in setupRecyclerView; the filter handler and onItemsLoaded use it, so they
     * expect a list to have been shown first.
     */
    lateinit var adapter: EditMyAccountAdapter
    lateinit var accountListViewModel: AccountListViewModel
    /**
     * Created in onViewCreated; the refresh handler and loadAccounts call show on it with a
     * non-null assertion.
     */
    var progressDialog: LoadingDialog? = null

    private lateinit var listener: AccountListener

    /**
     * Shows the loading dialog and asks the view model to fetch again; the new list arrives
     * through the live data observed in loadAccounts, not through this method.
     */
    @Subscribe
    fun getMessage(event: AccountsRefreshEvent) {
        progressDialog!!.show()
        (accountListViewModel).requestAccountList()
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // EventBus throws if an object registers twice, so the check keeps a recreated view on a
        // surviving fragment from failing here.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        return inflater.inflate(R.layout.fragment_edit_my_account, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        progressDialog = LoadingDialog(activity)
        loadAccounts()
    }

    /**
     * Uses the cached list when the view model holds one for the current "cid", else starts a
     * request behind the loading dialog; in both cases it then attaches the observer so later
     * loads reach the screen.
     */
    private fun loadAccounts(){

        // Scoped to the activity, so every fragment of the same activity gets this same view model
        // instance and cached list.
        accountListViewModel = ViewModelProviders.of(activity!!).get(AccountListViewModel::class.java)
        if (accountListViewModel.hasAccountList(baseService.decrypt(PreferenceHelper.instance.getString(AppContext.get(), "cid")!!)!!)) {

            // Any failure reading the cache, including a null accounts list, is printed and the
            // list is left unset.
            try {
                var accountList = (accountListViewModel).getAccountList(baseService.decrypt(PreferenceHelper.instance.getString(AppContext.get(), "cid")!!)!!).accounts

                setupRecyclerView(accountList!!)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        else
        {
            progressDialog!!.show()
            (accountListViewModel).requestAccountList()
        }
        var accountListLive = (accountListViewModel).accountListLiveData
        // Bound to viewLifecycleOwner, so the observer stops once this fragment's view is
        // destroyed.
        accountListLive!!.observe(viewLifecycleOwner, AccountListObserver(this))
    }

    /**
     * Called by the adapter with the tapped row's index. The dialog's field is filled with that
     * account's description, and the OK listener receives the list and index to apply the edit.
     */
    override fun onItemsLoadedPage(list: ArrayList<Account2>, position:Int) {

        var accountEditDialog = EditAccountDialog(activity!!,getString(R.string.description),"")
        accountEditDialog.show()

        val name = accountEditDialog.findViewById<CEditText>(ViewIds.doc_number)
        name.setText(list[position].description)

        accountEditDialog.okButton.setOnClickListener(
                AccountItemClickListener(this,list,position,accountEditDialog))
    }

    /**
     * The filter data is serialised to JSON, and that string becomes the constraint passed to the
     * adapter's filter.
     */
    @Subscribe
    fun getMessage(event: FilterHolder) {
        adapter!!.getFilter()!!.filter(Gson().toJson(event.filterData))
    }

    /**
     * Unregisters before leaving so no further events reach this fragment, then opens
     * SettingActivity with no transition animation.
     */
    @Subscribe
    fun getMessage(event: BackPressEvent) {
        EventBus.getDefault().unregister(this)
        val attendanceIntent = Intent(activity, SettingActivity::class.java)
        attendanceIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        startActivity(attendanceIntent)
    }

    /**
     * Wraps the list in an AccountList under the current decrypted "cid" with the fixed values
     * "test" and 1, stores it in the view model, then redraws the adapter's rows.
     */
    override fun onItemsLoaded(list: ArrayList<Account2>) {

        var acc = AccountList(baseService.decrypt(PreferenceHelper.instance.getString(AppContext.get(), "cid")!!)!!, "test", 1, list)
        (accountListViewModel).saveAccountList(acc)
        adapter!!.notifyDataSetChanged()
    }

    fun setListener(listener: AccountListener) {
        this.listener = listener
    }

    @SuppressLint("WrongConstant")
    fun setupRecyclerView(allAccountsList: ArrayList<Account2>) {

        // setListener(this) routes the adapter's tap and load callbacks back to this fragment's
        // onItemsLoadedPage and onItemsLoaded.
        adapter = EditMyAccountAdapter(allAccountsList)
        adapter.setListener(this)
        val layoutManager = LinearLayoutManager(activity)
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL)
        val recyclerView = requireView().findViewById<RecyclerView>(ViewIds.recyclerView)
        recyclerView.layoutManager = layoutManager
        // Looks up the same RecyclerView again, so the layout manager and the adapter end up on
        // one view.
        val adpt = requireView().findViewById<RecyclerView>(ViewIds.recyclerView)
        adpt.adapter = adapter

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
