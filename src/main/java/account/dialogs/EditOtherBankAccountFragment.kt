/*
 * Manages the user's saved destination accounts at other banks: it lists them, checks a typed
 * account, adds or removes one, and swaps the screen between list and entry layouts. The account
 * list comes from OtherBankDestinationAccountViewModel, either from its store keyed by the
 * decrypted "cid" preference or from a network request shown through LiveData observers. Each
 * server action builds a request object, puts in the decrypted "nickname" preference, serializes
 * it with Gson, encrypts it with requestCipher, and enqueues it on HamrahBankApp.primaryApi with a
 * callback that gets this fragment. EventBus events drive filtering, refreshing, the entry form,
 * nickname editing and back presses, and viewState records which layout is showing.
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
import app.ViewIds
import app.account.adapter.EditOtherBankAccountAdapter
import app.ui.dialog.EditAccountDialog
import app.ui.dialog.ErrorDialog2
import app.ui.dialog.LoadingDialog
import app.account.destination.OtherBankDestinationAccountViewModel
import com.google.gson.Gson
import com.bravetia.customuicomponent.views.CEditText
import com.bravetia.customuicomponent.views.CTextView
import app.AppContext
import org.greenrobot.eventbus.Subscribe
import retrofit2.Call
import retrofit2.Callback
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.activity.SettingActivity
import bravetia.com.hamrahbanksepah.base.HamrahBankApp
import bravetia.com.hamrahbanksepah.retrofit.base.CryptoHelper
import bravetia.com.hamrahbanksepah.retrofit.request.AddOtherBankDestinationAccountRequest
import bravetia.com.hamrahbanksepah.retrofit.request.GetAccountInfoRequest
import bravetia.com.hamrahbanksepah.retrofit.request.RemoveDestinationAccountRequest
import bravetia.com.hamrahbanksepah.roomdatabase.account2.CardItem
import bravetia.com.hamrahbanksepah.roomdatabase.otheraccount.CardListRecord
import bravetia.com.hamrahbanksepah.utils.AccountListener
import bravetia.com.hamrahbanksepah.utils.FontHelper
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper
import bravetia.com.hamrahbanksepah.utils.StringUtil
import bravetia.com.hamrahbanksepah.utils.suggestions.AccountSuggestion
import bravetia.com.hamrahbanksepah.utils.events.AccountNickname
import bravetia.com.hamrahbanksepah.utils.events.AccountsRefreshEvent
import bravetia.com.hamrahbanksepah.utils.events.BackPressEvent
import org.greenrobot.eventbus.EventBus
import bravetia.com.hamrahbanksepah.utils.events.FilterHolder
import bravetia.com.hamrahbanksepah.utils.events.RefreshCardsEvent
import bravetia.com.hamrahbanksepah.utils.events.StateHolder
import bravetia.com.hamrahbanksepah.utils.events.TitleHolder

class EditOtherBankAccountFragment : Fragment(), OnItemsRefreshed, OnItemDeleteListener {
    /**
     * Layout state read by the back-press handler: "one" is the list, "" is the account entry
     * form, and "three" is set in this class only through setViewState.
     */
    private var viewState: String? = null
    private var accountItems: ArrayList<AccountSuggestion>? = null
    var adapter: EditOtherBankAccountAdapter? = null
    internal var targetAccountNumber: String? = null
    var targetIban: String? = null
    private var fullName: String? = null
    internal var bankCode: String? = null
    internal var firstName: String? = null
    internal var lastName: String? = null
    /**
     * Each call field holds only the latest request of its kind, so onDestroyView can cancel it.
     */
    private var inquiryCall: Call<String>? = null
    private var addCall: Call<String>? = null
    lateinit var getOtherBankDestinationAccountListViewModel: OtherBankDestinationAccountViewModel
    private var updateCall: Call<String>? = null
    private var pendingCall: Call<String>? = null
    lateinit var listener: AccountListener
    private var removeCall: Call<String>? = null
    internal var editing = false
    internal var loadingDialog: LoadingDialog? = null
    internal var dialogListener: ErrorDialog2? = null
    private var suggestedNameDialog: EditAccountDialog? = null
    private var fontHelper: FontHelper = FontHelper()
    internal val requestCipher:CryptoHelper=CryptoHelper()

    private fun initViewModel() {
        // The view model is scoped to this fragment, and its observers use viewLifecycleOwner, so
        // this must run after the view exists; onViewCreated calls it before showAccountList,
        // which needs the lateinit field.
        getOtherBankDestinationAccountListViewModel = ViewModelProviders.of(this).get<OtherBankDestinationAccountViewModel>(OtherBankDestinationAccountViewModel::class.java!!)
        getOtherBankDestinationAccountListViewModel.getAccountList().observe(viewLifecycleOwner, OtherBankAccountListObserver<Any> (this))
        getOtherBankDestinationAccountListViewModel.message.observe(viewLifecycleOwner, MessageObserver<Any> (this))
    }

    @SuppressLint("HardwareIds")
    fun showAccountList() {
        EventBus.getDefault().post(StateHolder("show"))
        EventBus.getDefault().post(TitleHolder("مدیریت حساب\u200cها"))
        viewState="one"
        // Stored accounts are looked up by the decrypted "cid" preference; the !! operators throw
        // if the preference or its decryption is null.
        if (getOtherBankDestinationAccountListViewModel.hasAccount(requestCipher.decrypt(PreferenceHelper.getString(AppContext.get(), "cid")!!)!!)) {

            try {
                val list= getOtherBankDestinationAccountListViewModel.findAccount(requestCipher.decrypt(PreferenceHelper.getString(AppContext.get(), "cid")!!)!!).items!!
                requireView().findViewById<RecyclerView>(ViewIds.recyclerView).setVisibility(View.VISIBLE)
                accountItems = ArrayList<AccountSuggestion>()
                adapter = EditOtherBankAccountAdapter(list,"other")
                // The fragment is the adapter's refresh and delete callback, so onItemsRefreshed
                // and delete are called back from it.
                adapter!!.setCallbacks(this, this)
                val llm = LinearLayoutManager(AppContext.get())
                llm.setOrientation(LinearLayoutManager.VERTICAL)
                requireView().findViewById<RecyclerView>(ViewIds.recyclerView).setLayoutManager(llm)
                requireView().findViewById<RecyclerView>(ViewIds.recyclerView).setAdapter(adapter)

            } catch (e: Exception) {
                // On failure the stack trace is printed and the list keeps its previous state.
                e.printStackTrace()


            }

        } else {
            // No stored list, so the spinner is shown and the view model's LiveData result reaches
            // OtherBankAccountListObserver.
            loadingDialog!!.show()
            getOtherBankDestinationAccountListViewModel.requestCardList()
        }
    }


    @SuppressLint("HardwareIds")
    fun requestAccountInfo(mode: Int, accountNumber: String?, accountType: String?) {
        loadingDialog!!.show()
        val getAccountInfoRequest = GetAccountInfoRequest()
        getAccountInfoRequest.setNickname(requestCipher.decrypt(PreferenceHelper.getString(AppContext.get(), "nickname")!!))
        // Mode 1 takes the account number typed by the user, other modes the given one
        if (mode == 1) {
            // The check is contains, not a prefix test: after removeDashes, input with "IR"
            // anywhere is sent unchanged, while input such as "1234" is sent as "IR1234".
            if (StringUtil.removeDashes(requireView().findViewById<CEditText>(ViewIds.targetaccount_to_add).text.toString()).contains("IR")) {
                getAccountInfoRequest.setAccountNumber(StringUtil.removeDashes(requireView().findViewById<CEditText>(ViewIds.targetaccount_to_add).text.toString()))
            } else {
                getAccountInfoRequest.setAccountNumber("IR" + StringUtil.removeDashes(requireView().findViewById<CEditText>(ViewIds.targetaccount_to_add).text.toString()))
            }
        } else {
            getAccountInfoRequest.setAccountNumber(accountNumber)
        }

        sendInquiry(requestCipher.encrypt(Gson().toJson(getAccountInfoRequest).toString()), mode, accountNumber, accountType)

    }
    @SuppressLint("HardwareIds")
    fun submitAddAccount() {
        loadingDialog!!.show()
        val addOtherBankDestinationAccountRequest = AddOtherBankDestinationAccountRequest()
        addOtherBankDestinationAccountRequest.setNickname(requestCipher.decrypt(PreferenceHelper.getString(AppContext.get(), "nickname")!!))
        if (StringUtil.removeDashes(requireView().findViewById<CEditText>(ViewIds.targetaccount_to_add).text.toString()).contains("IR")) {
            addOtherBankDestinationAccountRequest.setAccountNumber(StringUtil.removeDashes(requireView().findViewById<CEditText>(ViewIds.targetaccount_to_add).text.toString()))
        } else {
            addOtherBankDestinationAccountRequest.setAccountNumber("IR" + StringUtil.removeDashes(requireView().findViewById<CEditText>(ViewIds.targetaccount_to_add).text.toString()))
        }
        addOtherBankDestinationAccountRequest.setFirstName(firstName)
        addOtherBankDestinationAccountRequest.setLastName(lastName)
        addOtherBankDestinationAccountRequest.setDescription(requireView().findViewById<CEditText>(ViewIds.pin2_payment).text.toString())
        sendAddAccount(requestCipher.encrypt(Gson().toJson(addOtherBankDestinationAccountRequest).toString()))
    }
    @SuppressLint("HardwareIds")
    private fun submitRemoveAccount(accountNumber: String) {
        loadingDialog!!.show()
        val removeDestinationAccountRequest = RemoveDestinationAccountRequest()
        removeDestinationAccountRequest.setNickname(requestCipher.decrypt(PreferenceHelper.getString(AppContext.get(), "nickname")!!))
        removeDestinationAccountRequest.setAccountNumber(accountNumber)
        sendRemoveAccount(requestCipher.encrypt(Gson().toJson(removeDestinationAccountRequest).toString()))
    }

    @SuppressLint("HardwareIds")
    fun submitAccountUpdate(accountNumber: String?, description: String?) {
        requestAccountInfo(2, accountNumber, description)
    }
    private fun sendInquiry(encryptedRequest:String,mode:Int,accountNumber: String?,accountType: String?) {

        inquiryCall = HamrahBankApp.primaryApi.inquiryOtherBankIbanInfo(encryptedRequest)
        enqueueInquiryCall(inquiryCall!!,mode,accountNumber,accountType)
    }

    private fun sendAddAccount(encryptedRequest: String) {
        addCall = HamrahBankApp.primaryApi.addOtherBankDestinationAccount(encryptedRequest)
        enqueueCall(addCall!!)

    }

    /**
     * Update responses go to the same AccountAddCallback as add responses.
     */
    fun sendUpdateAccount(encryptedRequest: String) {
        updateCall = HamrahBankApp.primaryApi.updateOtherBankDestinationAccount(encryptedRequest)
        enqueueCall(updateCall!!)

    }

    private fun sendRemoveAccount(encryptedRequest: String) {
        removeCall = HamrahBankApp.primaryApi.removeOtherBankDestinationAccount(encryptedRequest)
        enqueueRemoveCall(removeCall!!)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        return inflater.inflate(R.layout.fragment_edit_other_bank_account, container, false)
    }

    override fun onDestroy() {


        super.onDestroy()
        // Registration lives from onCreateView to onDestroy, so events can still arrive between
        // onDestroyView and onDestroy.
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {

        // Cancels in-flight requests before the view goes away. A call whose field was overwritten
        // by a newer one of the same kind is not cancelled here.
        if (inquiryCall != null) {
            inquiryCall!!.cancel()
        }
        if (addCall != null) {
            addCall!!.cancel()
        }
        if (updateCall != null) {
            updateCall!!.cancel()
        }
        if (pendingCall != null) {
            pendingCall!!.cancel()
        }
        if (removeCall != null) {
            removeCall!!.cancel()
        }
        super.onDestroyView()
    }

    fun setDialogListener(dialogListener: ErrorDialog2?) {
        this.dialogListener = dialogListener
    }

    fun setDestinationListener(listener: AccountListener) {
        this.listener = listener
    }


    fun setEditing(editing: Boolean) {
        this.editing = editing
    }

    fun isEditing(): Boolean {
        return editing
    }

    fun getSuggestedNameDialog(): EditAccountDialog? {
        return suggestedNameDialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The loading dialog must exist before showAccountList, which may call
        // loadingDialog!!.show().
        loadingDialog = LoadingDialog(activity)
        initViewModel()
        showAccountList()
        fontHelper.setButtonFont("IRANSansMobile_Bold_F.ttf",requireView().findViewById<Button>(ViewIds.confirm_add_account),resources.getString(R.string.add_target_account),AppContext.get())
        attachTextWatcher()
        // The confirm button's behaviour belongs to SelectAccountClickListener, which gets this
        // fragment.
        requireView().findViewById<Button>(ViewIds.confirm_add_account).setOnClickListener(SelectAccountClickListener(this))
    }

    private fun attachTextWatcher() {
        requireView().findViewById<CEditText>(ViewIds.targetaccount_to_add).addTextChangedListener(TitleVisibilityWatcher(this))
    }

    override fun onItemsRefreshed(list: ArrayList<CardItem>) {
        // Saves the refreshed cards under the decrypted cid, then redraws. adapter must already
        // have been built by showAccountList, or the !! throws.
        getOtherBankDestinationAccountListViewModel.insertAccount(CardListRecord(requestCipher.decrypt(PreferenceHelper.getString(AppContext.get(), "cid")!!)!!, "test", 1, list))
        adapter!!.notifyDataSetChanged()
    }

    override fun delete(accountNumber: String) {
        submitRemoveAccount(accountNumber)
    }

    @Subscribe
    fun getMessage(event: FilterHolder) {
        // The filter criteria are passed to the adapter's Filter as a Gson JSON string, so the
        // adapter must parse that same format.
        adapter!!.getFilter().filter(Gson().toJson(event.filterData))
    }

    @Subscribe
    fun getMessage(event:BackPressEvent) {
 // Back moves one layout back: entry form to list, "three" to entry form, and from the list or an
 // unset state it leaves for SettingActivity.
 if (viewState!=null){
     when(viewState){
         "" ->{
             // Returns from the entry form to the list: hides the inputs and confirm button, shows
             // the list, restores the title and shown state, and clears editing.
             requireView().findViewById<LinearLayout>(ViewIds.lin_properti).visibility=View.GONE
             requireView().findViewById<CEditText>(ViewIds.targetaccount_to_add).visibility = View.GONE
             requireView().findViewById<CTextView>(ViewIds.title_targetaccount_to_add).visibility = View.GONE
             requireView().findViewById<RecyclerView>(ViewIds.recyclerView).setVisibility(View.VISIBLE)
             EventBus.getDefault().post(TitleHolder("مدیریت حساب\u200cها"))
             requireView().findViewById<Button>(ViewIds.confirm_add_account).setVisibility(View.GONE)
             editing = false
             viewState="one"
             EventBus.getDefault().post(StateHolder("show"))


         }
         "three"->{
             viewState=""
             editing = false
             requireView().findViewById<CEditText>(ViewIds.targetaccount_to_add).visibility = View.VISIBLE
             // The input title is INVISIBLE rather than GONE, so its space stays in the layout.
             requireView().findViewById<CTextView>(ViewIds.title_targetaccount_to_add).visibility = View.INVISIBLE
             requireView().findViewById<RecyclerView>(ViewIds.recyclerView).setVisibility(View.GONE)
             requireView().findViewById<LinearLayout>(ViewIds.lin_properti).visibility=View.GONE
             requireView().findViewById<Button>(ViewIds.confirm_add_account).setVisibility(View.VISIBLE)
             requireView().findViewById<Button>(ViewIds.confirm_add_account).setText("بررسی حساب")
         }
         else->{
             // Unregisters before starting SettingActivity so that this fragment handles no
             // further events.
             EventBus.getDefault().unregister(this)
             val i = Intent(activity, SettingActivity::class.java)
             i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
             startActivity(i)
         }

     }

 }else{
     EventBus.getDefault().unregister(this)
     val i = Intent(activity, SettingActivity::class.java)
     i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
     startActivity(i)
 }

    }

    @Subscribe
    fun getMessage(event: AccountsRefreshEvent) {

            // Forces a network reload even when a stored list exists; the result arrives through
            // the view model observer.
            loadingDialog!!.show()

            getOtherBankDestinationAccountListViewModel.requestCardList()

    }

    @Subscribe
    fun getMessage(event: RefreshCardsEvent) {
        // Opens an empty account entry form with an icon at the input's start, hides the list, and
        // sets viewState to "" so back returns to the list.
        requireView().findViewById<CEditText>(ViewIds.targetaccount_to_add).visibility = View.VISIBLE
        requireView().findViewById<CEditText>(ViewIds.targetaccount_to_add).setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.ir2), null, null, null)
        requireView().findViewById<CTextView>(ViewIds.title_targetaccount_to_add).visibility = View.INVISIBLE
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).visibility = View.GONE

        requireView().findViewById<Button>(ViewIds.confirm_add_account).visibility = View.VISIBLE
        requireView().findViewById<Button>(ViewIds.confirm_add_account).text = "بررسی حساب"
        viewState=""
        requireView().findViewById<CEditText>(ViewIds.targetaccount_to_add).setText("")
        EventBus.getDefault().post(StateHolder("hide"))
        EventBus.getDefault().post(TitleHolder("افزودن حساب مقابل"))
    }
    @Subscribe
    fun getMessage(event: AccountNickname) {

        // Shows a dialog prefilled with the event's nickName; the dialog's ok button is handled by
        // DocNumberClickListener with the event.
        suggestedNameDialog = EditAccountDialog(activity, "نام پیشنهادی","")
        suggestedNameDialog!!.show()
        suggestedNameDialog!!.findViewById<CEditText>(ViewIds.doc_number).setText(event.nickName)
        suggestedNameDialog!!.okButton.setOnClickListener(DocNumberClickListener(this,event))

    }




    private fun <T> enqueueCall(call:Call<T>) {
        // The unchecked cast holds because every call passed in here is a Call<String>; add and
        // update responses share AccountAddCallback.
        call.enqueue(AccountAddCallback (this) as Callback<T>)

    }

    private fun <T> enqueueInquiryCall(call:Call<T>,mode: Int, accountNumber:String?, accountType:String?) {
        // The inquiry callback receives the mode and account details so the response handling can
        // tell the add flow from the update flow.
        call.enqueue(AddAccountCallback (this,mode, accountNumber, accountType) as Callback<T>)

    }



    private fun <T> enqueueRemoveCall(call: Call<T>) {

        // Only removals go through ResultCallback.
        call.enqueue(ResultCallback (this) as Callback<T>)

    }

    fun getBankCode(): String? {
        return bankCode
    }

    fun setBankCode(bankCode: String?) {
        this.bankCode = bankCode
    }

    fun getRequestCipher(): CryptoHelper {
        return requestCipher
    }

    fun getLoadingDialog(): LoadingDialog? {
        return loadingDialog
    }

    fun getDialogListener(): ErrorDialog2? {
        return dialogListener
    }

    fun getTargetAccountNumber(): String? {
        return targetAccountNumber
    }

    fun setTargetAccountNumber(targetAccountNumber: String?) {
        this.targetAccountNumber = targetAccountNumber
    }

    fun setFullName(fullName: String?) {
        this.fullName = fullName
    }

    fun getFirstName(): String? {
        return firstName
    }

    fun setFirstName(firstName: String?) {
        this.firstName = firstName
    }

    fun getLastName(): String? {
        return lastName
    }

    fun setLastName(lastName: String?) {
        this.lastName = lastName
    }

    fun setViewState(viewState: String?) {
        this.viewState = viewState
    }


}
