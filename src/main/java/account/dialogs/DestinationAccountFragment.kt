/*
 * Lets the user list, add, inquire about, update and remove destination accounts. Every request
 * reads the stored nickname preference, decrypts it with CryptoHelper, serializes a request object
 * with Gson, encrypts the JSON and hands it to HamrahBankApp.primaryApi; the Retrofit call is kept
 * in a field and its response goes to a callback class that receives this fragment. The list comes
 * from the view model's cache, keyed by the decrypted "cid" preference, or from the server via
 * DestinationAccountsObserver. EventBus events drive the step changes, stored in the shared static
 * BaseActivity.mode. onViewCreated must run first, since it creates progressDialog and the view
 * models that later calls dereference.
 */
package account.dialogs

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.adapter.EditAccountAdapter
import app.account.destination.AccountListViewModel
import app.account.destination.DestinationAccountViewModel
import app.ViewIds
import app.ui.dialog.EditAccountDialog
import app.ui.dialog.ErrorDialog2
import app.ui.dialog.LoadingDialog
import com.google.gson.Gson
import com.bravetia.customuicomponent.views.CEditText
import com.bravetia.customuicomponent.views.CTextView
import app.AppContext
import org.greenrobot.eventbus.Subscribe
import retrofit2.Call
import retrofit2.Callback
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.activity.BaseActivity
import bravetia.com.hamrahbanksepah.activity.SettingActivity
import bravetia.com.hamrahbanksepah.base.HamrahBankApp
import bravetia.com.hamrahbanksepah.retrofit.base.CryptoHelper
import bravetia.com.hamrahbanksepah.retrofit.request.AddDestinationAccountRequest
import bravetia.com.hamrahbanksepah.retrofit.request.GetAccountInfoRequest
import bravetia.com.hamrahbanksepah.retrofit.request.RemoveDestinationAccountRequest
import bravetia.com.hamrahbanksepah.roomdatabase.account2.CardItem
import bravetia.com.hamrahbanksepah.roomdatabase.account2.DepositList
import bravetia.com.hamrahbanksepah.utils.AccountListener
import bravetia.com.hamrahbanksepah.utils.FontHelper
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper
import bravetia.com.hamrahbanksepah.utils.suggestions.AccountSuggestion
import bravetia.com.hamrahbanksepah.utils.events.AccountNickname
import bravetia.com.hamrahbanksepah.utils.events.AccountsRefreshEvent
import org.greenrobot.eventbus.EventBus
import bravetia.com.hamrahbanksepah.utils.events.BackPressEvent
import bravetia.com.hamrahbanksepah.utils.events.FilterHolder
import bravetia.com.hamrahbanksepah.utils.events.RefreshCardsEvent
import bravetia.com.hamrahbanksepah.utils.events.StateHolder
import bravetia.com.hamrahbanksepah.utils.events.TitleHolder

/**
 * Screen for managing destination accounts in three steps tracked in BaseActivity.mode: the list,
 * the account number form and the account inquiry. Requests go out as a Gson-built JSON body run
 * through encryptPayload.
 */
class DestinationAccountFragment : Fragment(), OnItemsLoaded, OnItemDeleteListener {

    /**
     * Plain setters with no checks; the values are only read later, when a request is built or
     * through the getters.
     */
    fun setTitle(title: String?) {
        this.title = title
    }

    fun setDescription(description: String?) {
        this.description = description
    }

    fun setAccountType(accountType: String?) {
        this.accountType = accountType
    }


    private var title: String? = null
    private var description: String? = null
    /**
     * Copied into the request only by submitAddAccount; submitAddAccountRequest leaves it unset.
     */
    private var accountType: String? = null
    /**
     * Created in onViewCreated and used with !!, so any submit or refresh that runs before the
     * view exists throws a NullPointerException.
     */
    internal var progressDialog: LoadingDialog? = null
    private var suggestionDialog: EditAccountDialog? = null
    private var accountName: String? = null
    private var bankDialog: ErrorDialog2? = null
    internal lateinit var listener: AccountListener
    /**
     * Reset to false by both back-press steps; read by others only through getEditMode.
     */
    internal var editMode = false


    var adapter: EditAccountAdapter? = null

    var destinationAccounts: ArrayList<AccountSuggestion>? = null

    /**
     * Each request is stored in its own field so that onDestroyView can cancel it; starting a new
     * request of the same kind overwrites the earlier reference.
     */
    private var inquiryCall: Call<String>? = null
    private var addAccountCall: Call<String>? = null
    private var updateAccountCall: Call<String>? = null
    private var pendingCall: Call<String>? = null
    private var removeAccountCall: Call<String>? = null

    /**
     * Lateinit fields assigned in initViewModels; any access before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    lateinit var getDestinationAccountListViewModel: DestinationAccountViewModel
    private lateinit var getAccountListViewModel: AccountListViewModel
    private val viewUtils = FontHelper()
    /**
     * Decrypts values stored in preferences and encrypts outgoing JSON payloads; getEncryptor
     * exposes this same instance.
     */
    internal val encryptor = CryptoHelper()

    /**
     * Posts StateHolder("show"), then sends an add request using the account number field,
     * accountType and the pin2_payment field as the description; the response goes to
     * AccountManageCallback.
     */
    @SuppressLint("HardwareIds")
    fun submitAddAccount() {
        val s = StateHolder("show")
        EventBus.getDefault().post(s)
        progressDialog!!.show()
        val request = AddDestinationAccountRequest()
        // A missing "nickname" preference, or a null decryption result, makes the !! throw before
        // any request is sent.
        request.setNickname(encryptor.decrypt(PreferenceHelper.getString(AppContext.get(), "nickname")!!))
        val targetAccount = requireView().findViewById<CEditText>(ViewIds.targetaccount_to_add)
        request.setAccountNumber(targetAccount.text.toString())
        request.setAccountType(accountType)
        val descriptionField = requireView().findViewById<CEditText>(ViewIds.pin2_payment)
        request.setDescription(descriptionField.text.toString())
        // The request is serialized to JSON first and then encrypted, so the server receives only
        // the encrypted string.
        val payload = encryptor.encrypt(Gson().toJson(request).toString())
        addDestinationAccount(payload)
    }

    /**
     * Moves to step "three" before the inquiry starts, so a back press during the request already
     * returns to the account number form.
     */
    @SuppressLint("HardwareIds")
    fun submitAccountInfo() {
        BaseActivity.mode = "three"
        progressDialog!!.show()

        val request = GetAccountInfoRequest()
        request.setNickname(encryptor.decrypt(PreferenceHelper.getString(AppContext.get(), "nickname")!!))
        val accountNumberInput = requireView().findViewById<CEditText>(ViewIds.targetaccount_to_add)
        request.setAccountNumber(accountNumberInput.text.toString())
        inquireAccountInfo(encryptor.encrypt(Gson().toJson(request).toString()))
    }

    /**
     * The inquiry response goes to AccountInfoCallback.
     */
    private fun inquireAccountInfo(encryptedRequest: String) {
        inquiryCall = HamrahBankApp.primaryApi.inquiryAccountInfo(encryptedRequest)
        enqueueInquiryCall(inquiryCall!!)
    }

    private fun addDestinationAccount(encryptedRequest: String) {
        addAccountCall = HamrahBankApp.primaryApi.addDestinationAccount(encryptedRequest)
        enqueueAddCall(addAccountCall!!)
    }

    /**
     * TargetAccountTextWatcher receives this fragment and follows every edit to the account number
     * field.
     */
    private fun setupAccountNumberWatcher() {
        val watcher = TargetAccountTextWatcher(this)
        val accountNumberInput = requireView().findViewById<CEditText>(ViewIds.targetaccount_to_add)
        accountNumberInput.addTextChangedListener(watcher)
    }

    /**
     * Called by the adapter. The remove request is sent straight away, and the result goes to
     * RemoveAccountCallback.
     */
    override fun delete(accountNumber: String) {
        submitRemoveAccount(accountNumber)
    }

    /**
     * The filter data is passed to the adapter's filter as a JSON string. adapter is set only by
     * the cached branch of loadAccountList, so the !! throws if this event arrives before a list
     * has been shown.
     */
    @Subscribe
    fun getMessage(event: FilterHolder) {
        adapter!!.filter.filter(Gson().toJson(event.filterData))
    }

    fun getProgressDialog(): LoadingDialog? {
        return progressDialog
    }

    /**
     * Registration is checked first because EventBus throws when the same subscriber is registered
     * twice, which would happen when the view is created again.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
        return inflater.inflate(R.layout.fragment_edit_sepah_accounts, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Cancels every stored request before the view is torn down, because their callbacks hold this
     * fragment and act on its views.
     */
    override fun onDestroyView() {
        if (inquiryCall != null)
            inquiryCall!!.cancel()
        if (addAccountCall != null)
            addAccountCall!!.cancel()
        if (updateAccountCall != null)
            updateAccountCall!!.cancel()
        if (pendingCall != null)
            pendingCall!!.cancel()
        if (removeAccountCall != null)
            removeAccountCall!!.cancel()
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        EventBus.getDefault().unregister(this)
    }

    /**
     * The order matters: progressDialog must exist and initViewModels must assign the lateinit
     * view models before loadAccountList runs, because its server branch uses both.
     */
    override fun onViewCreated(type: View, hashSet: Bundle?) {
        super.onViewCreated(type, hashSet)
        progressDialog = LoadingDialog(activity)
        initViewModels()
        loadAccountList()

        // The confirm button gets a bold font and the add label here; RefreshCardsEvent and the
        // back handler later change its text and visibility.
        val confirmButton = requireView().findViewById<Button>(ViewIds.confirm_add_account)
        viewUtils.setButtonFont(
            "IRANSansMobile_Bold_F.ttf",
            confirmButton,
            resources.getString(R.string.add_target_account),
            AppContext.get()
        )
        requireView().findViewById<Button>(ViewIds.confirm_add_account)
            .setOnClickListener(PaymentClickListener(this))
        setupAccountNumberWatcher()
    }

    fun getTitle(): String? {
        return title
    }

    fun getAccountName(): String? {
        return accountName
    }

    fun getEncryptor(): CryptoHelper {
        return encryptor
    }

    fun getSuggestionDialog(): EditAccountDialog? {
        return suggestionDialog
    }

    fun getBankDialog(): ErrorDialog2? {
        return bankDialog
    }

    fun getEditMode(): Boolean {
        return editMode
    }




    /**
     * Switches to step "tow": shows the account number input and its title, hides the list, labels
     * the button for inquiry and clears any previous number. It then posts StateHolder("hide") and
     * a new title for other subscribers.
     */
    @Subscribe
    fun getMessage(event: RefreshCardsEvent) {
        BaseActivity.mode = "tow"
        requireView().findViewById<CEditText>(ViewIds.targetaccount_to_add).visibility = View.VISIBLE
        requireView().findViewById<CTextView>(ViewIds.title_targetaccount_to_add).visibility = View.VISIBLE
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).visibility = View.GONE
        requireView().findViewById<Button>(ViewIds.confirm_add_account).visibility = View.VISIBLE
        requireView().findViewById<Button>(ViewIds.confirm_add_account).text = "\u0628\u0631\u0631\u0633\u06cc \u062d\u0633\u0627\u0628"
        requireView().findViewById<CEditText>(ViewIds.targetaccount_to_add).setText("")
        val s = StateHolder("hide")
        EventBus.getDefault().post(s)
        val p = TitleHolder("\u0627\u0641\u0632\u0648\u062f\u0646 \u062d\u0633\u0627\u0628 \u0645\u0642\u0627\u0628\u0644")
        EventBus.getDefault().post(p)
    }

    /**
     * Serves both add and update requests, and both responses go to AccountManageCallback. The
     * cast to Callback<T> is unchecked.
     */
    private fun <T> enqueueAddCall(call: Call<T>) {
        call.enqueue(AccountManageCallback(this) as Callback<T>)
    }

    private fun updateDestinationAccount(encryptedRequest: String) {
        updateAccountCall = HamrahBankApp.primaryApi.updateDestinationAccount(encryptedRequest)
        enqueueAddCall(updateAccountCall!!)
    }

    fun setEditMode(editMode: Boolean) {
        this.editMode = editMode
    }

    fun setAccountName(accountName: String?) {
        this.accountName = accountName
    }



    private fun <T> enqueueInquiryCall(call: Call<T>) {
        call.enqueue(AccountInfoCallback(this) as Callback<T>)
    }

    /**
     * Builds the same request type as submitAddAccount from explicit arguments, without an account
     * type, and sends it through the update endpoint.
     */
    @SuppressLint("HardwareIds")
    fun submitAddAccountRequest(accountNumber: String, accountDescription: String) {
        progressDialog!!.show()
        val request = AddDestinationAccountRequest()
        request.setNickname(encryptor.decrypt(PreferenceHelper.getString(AppContext.get(), "nickname")!!))
        request.setAccountNumber(accountNumber)
        request.setDescription(accountDescription)
        updateDestinationAccount(encryptor.encrypt(Gson().toJson(request).toString()))
    }


    /**
     * Sets step "one" and posts the list title before choosing a data source.
     */
    @SuppressLint("HardwareIds")
    fun loadAccountList() {
        val s = TitleHolder("\u0645\u062f\u06cc\u0631\u06cc\u062a \u062d\u0633\u0627\u0628\u200c\u0647\u0627")
        EventBus.getDefault().post(s)
        BaseActivity.mode = "one"

        // Use the cached list when present, otherwise request it from the server
        if (getDestinationAccountListViewModel.hasCachedAccountList(
                encryptor.decrypt(
                    PreferenceHelper.getString(
                        AppContext.get(),
                        "cid"
                    )!!
                )!!
            )
        ) {
            // Cached path: the list is shown at once and a new adapter is built from the cached
            // items.
            requireView().findViewById<RecyclerView>(ViewIds.recyclerView).visibility = View.VISIBLE
            try {
                adapter = EditAccountAdapter(
                    getDestinationAccountListViewModel.getCachedAccountList(
                        encryptor.decrypt(
                            PreferenceHelper.getString(AppContext.get(), "cid")!!
                        )!!
                    ).items!!, ""
                )
                // This fragment is passed twice because it implements both OnItemsLoaded and
                // OnItemDeleteListener.
                adapter!!.setListeners(this, this)
                val layoutManager = LinearLayoutManager(AppContext.get())
                layoutManager.orientation = LinearLayoutManager.VERTICAL
                requireView().findViewById<RecyclerView>(ViewIds.recyclerView)
                    .layoutManager = layoutManager
                requireView().findViewById<RecyclerView>(ViewIds.recyclerView).adapter =
                    adapter

            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // Server path: the result comes back later through DestinationAccountsObserver, and no
            // adapter is created at this point.
            progressDialog!!.show()
            getDestinationAccountListViewModel.loadDestinationCards()
        }
    }

    /**
     * The view models are scoped to this fragment and survive view recreation. The observers use
     * viewLifecycleOwner, so they stop when the view is destroyed, and this must therefore run
     * from onViewCreated or later.
     */
    private fun initViewModels() {
        getDestinationAccountListViewModel =
            ViewModelProviders.of(this).get(DestinationAccountViewModel::class.java)
        getAccountListViewModel = ViewModelProviders.of(this).get(AccountListViewModel::class.java)
        getAccountListViewModel.requestAccountList()
        getDestinationAccountListViewModel.getDestinationAccounts()!!.observe(
            viewLifecycleOwner,
            DestinationAccountsObserver(this)
        )
        getDestinationAccountListViewModel.getMessages().observe(viewLifecycleOwner, ErrorMessageObserver(this))
    }

    /**
     * Replaces the cached list for the current cid with the freshly loaded items.
     */
    override fun onItemsLoaded(cardItems: ArrayList<CardItem>) {
        // The cache key must be the decrypted cid, the same one loadAccountList looks up.
        // Otherwise the fresh list is written under one key and read under another. The adapter
        // must already exist for the notify call.
        getDestinationAccountListViewModel.cacheAccountList(DepositList(encryptor.decrypt(PreferenceHelper.getString(AppContext.get(), "cid")!!)!!, "test", 1, cardItems))
        adapter!!.notifyDataSetChanged()
    }

    fun setBankDialog(bankDialog: ErrorDialog2?) {
        this.bankDialog = bankDialog
    }

    fun setListener(listener: AccountListener) {
        this.listener = listener
    }


    /**
     * The remove response goes to RemoveAccountCallback; the cast is unchecked, as in the other
     * enqueue helpers.
     */
    private fun <T> enqueueRemoveCall(call: Call<T>) {
        call.enqueue(RemoveAccountCallback(this) as Callback<T>)
    }


    private fun removeDestinationAccount(encryptedRequest: String) {
        removeAccountCall = HamrahBankApp.primaryApi.removeDestinationAccount(encryptedRequest)
        enqueueRemoveCall(removeAccountCall!!)
    }

    /**
     * Builds the remove request from the stored nickname and the given number, with no
     * confirmation step in between.
     */
    @SuppressLint("HardwareIds")
    private fun submitRemoveAccount(accountNumber: String) {
        progressDialog!!.show()
        val request = RemoveDestinationAccountRequest()
        request.setNickname(encryptor.decrypt(PreferenceHelper.getString(AppContext.get(), "nickname")!!))
        request.setAccountNumber(accountNumber)
        removeDestinationAccount(encryptor.encrypt(Gson().toJson(request).toString()))
    }

    /**
     * Reloads from the server and skips the cache check that loadAccountList makes.
     */
    @Subscribe
    fun getMessage(event: AccountsRefreshEvent) {
        progressDialog!!.show()
        getDestinationAccountListViewModel.loadDestinationCards()
    }

    // Steps: "one" shows the list, "tow" the account number form, "three" the account inquiry
    @Subscribe
    fun getMessage(event: BackPressEvent) {
        // In step "three" the account number title is set to INVISIBLE, while RefreshCardsEvent
        // sets it to VISIBLE.
        when (BaseActivity.mode) {
            "three" -> {
                BaseActivity.mode = "tow"
                editMode = false
                requireView().findViewById<CEditText>(ViewIds.targetaccount_to_add).visibility = View.VISIBLE
                requireView().findViewById<CTextView>(ViewIds.title_targetaccount_to_add).visibility = View.INVISIBLE
                requireView().findViewById<RecyclerView>(ViewIds.recyclerView).visibility = View.GONE
                requireView().findViewById<LinearLayout>(ViewIds.lin_properti).visibility = View.GONE
                requireView().findViewById<Button>(ViewIds.confirm_add_account).visibility = View.VISIBLE
                requireView().findViewById<Button>(ViewIds.confirm_add_account).text = "\u0628\u0631\u0631\u0633\u06cc \u062d\u0633\u0627\u0628"

            }
            "tow" -> {
                val s = StateHolder("show")
                EventBus.getDefault().post(s)
                requireView().findViewById<LinearLayout>(ViewIds.lin_properti).visibility = View.GONE
                requireView().findViewById<CEditText>(ViewIds.targetaccount_to_add).visibility = View.GONE
                requireView().findViewById<CTextView>(ViewIds.title_targetaccount_to_add).visibility = View.GONE
                requireView().findViewById<RecyclerView>(ViewIds.recyclerView).visibility = View.VISIBLE
                val p = TitleHolder("\u0645\u062f\u06cc\u0631\u06cc\u062a \u062d\u0633\u0627\u0628\u200c\u0647\u0627")
                EventBus.getDefault().post(p)
                requireView().findViewById<Button>(ViewIds.confirm_add_account).visibility = View.GONE
                editMode = false
                BaseActivity.mode = "one"
            }
            else -> {
                EventBus.getDefault().unregister(this)
                val settingIntent = Intent(activity, SettingActivity::class.java)
                settingIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                startActivity(settingIntent)
            }
        }
    }

    /**
     * Opens a dialog pre-filled with the event's nickname; AccountSubmitClickListener gets this
     * fragment and the event, and handles the OK button.
     */
    @Subscribe
    fun getMessage(event: AccountNickname) {
        suggestionDialog = EditAccountDialog(activity, "\u0646\u0627\u0645 \u067e\u06cc\u0634\u0646\u0647\u0627\u062f\u06cc", "")
        suggestionDialog!!.show()
        suggestionDialog!!.findViewById<CEditText>(ViewIds.doc_number)
            .setText(event.nickName.toString())
        suggestionDialog!!.okButton
            .setOnClickListener(AccountSubmitClickListener(this, event))
    }
}
