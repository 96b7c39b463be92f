/*
 * Shows either a deposit-list screen or an account-number lookup screen, chosen once from the
 * "identifier" intent extra, and tracks the visible screen in the `state` string so back presses
 * can step to the parent screen. onCreate binds views, wires the view model observers and applies
 * the identifier. After that, clicks, view model results, retrofit callbacks and EventBus events
 * call the show/reset methods, which toggle section visibility and update `state`. Requests are
 * built as Gson JSON, passed through requestHelper.encrypt and enqueued. The Call handles are kept
 * so onDestroy can cancel them, and event delivery is limited to the onStart–onStop window.
 */
package bravetia.com.hamrahbanksepah.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.bravetia.customuicomponent.views.CEditText
import com.bravetia.customuicomponent.views.CTextView
import org.greenrobot.eventbus.Subscribe
import retrofit2.Call
import retrofit2.Callback
import bravetia.com.hamrahbanksepah.R
import app.AppContext
import app.ViewIds
import app.account.destination.DestinationAccountViewModel
import app.text.watcher.addOnTextChangedListener
import app.transfer.adapter.AccountListAdapter
import app.transfer.adapter.RequestAdapter
import app.ui.dialog.ChargeSheet
import app.ui.dialog.ErrorDialog2
import app.ui.dialog.LoadingDialog
import bravetia.com.hamrahbanksepah.base.HamrahBankApp
import bravetia.com.hamrahbanksepah.retrofit.base.CryptoHelper
import bravetia.com.hamrahbanksepah.retrofit.request.FilterData
import bravetia.com.hamrahbanksepah.retrofit.request.GetAccountInfoRequest
import bravetia.com.hamrahbanksepah.retrofit.request.GetAccountListRequest
import bravetia.com.hamrahbanksepah.utils.BottomNavigationHelper
import bravetia.com.hamrahbanksepah.utils.DialogHelper
import bravetia.com.hamrahbanksepah.utils.FontHelper
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper
import bravetia.com.hamrahbanksepah.utils.RequestHelper
import bravetia.com.hamrahbanksepah.utils.StringUtil
import bravetia.com.hamrahbanksepah.utils.suggestions.AccountSuggestion
import bravetia.com.hamrahbanksepah.utils.accounts.AccountFull
import bravetia.com.hamrahbanksepah.utils.events.AccountSummary
import org.greenrobot.eventbus.EventBus
import bravetia.com.hamrahbanksepah.utils.events.ItemHolder
import bravetia.com.hamrahbanksepah.utils.events.OpenDirectChargeEvent
import bravetia.com.hamrahbanksepah.utils.events.OpenNormalChargeEvent

/**
 * Implementing ChargeSheetListener lets the charge sheet report its two buttons here; each one
 * posts an event that this same activity's subscribers then handle.
 */
class DepositaryServicesActivity : BaseActivity(), ChargeSheet.ChargeSheetListener {


    // Current screen: "shabaOne", "shabaTwo", "shabaThree", "depOne" or "depTwo"
    var state = ""
    /**
     * Used both to decrypt values read from PreferenceHelper (nickname, cid, first and last name)
     * and to encrypt request JSON before it is sent.
     */
    val requestHelper = CryptoHelper()
    val utilsHelper = RequestHelper()
    private val dialogHelper = DialogHelper()

    private var fontHelper = FontHelper()

    /**
     * Replaced by a fresh list on every loadFavoriteAccounts call, so suggestions from an earlier
     * load never carry over.
     */
    lateinit var accountItems:ArrayList<AccountSuggestion>
    /**
     * Replaced by an empty list on every resetDepositState call.
     */
    lateinit var destinationItems: ArrayList<AccountFull>

    /**
     * Assigned only when an ItemHolder event arrives; as a lateinit property, reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var accountTypeCode: String


    var listAdapter: AccountListAdapter? = null
    var secondAdapter: RequestAdapter? = null

    var loading = false

    var totalAvailable: Long = 0
    var totalActual: Long = 0

    var loadingDialog: LoadingDialog? = null
    var errorDialog: ErrorDialog2? = null

    private lateinit var destinationAccountListViewModel: DestinationAccountViewModel

    private var owner: String? = null

     /**
      * originId and targetId are both put back to 0 by resetDepositState.
      */
     var originId: Long = 0
     var targetId: Long = 0

    /**
     * Call handles are stored when enqueued so onDestroy can cancel any request still in flight.
     */
    private var pendingCall: Call<String>? = null
    private var accountInfoCall: Call<String>? = null
    private var accountListCall: Call<String>? = null

    lateinit var accountRecycler: androidx.recyclerview.widget.RecyclerView
    private lateinit var searchLayout: LinearLayout

    lateinit var secondRecycler: androidx.recyclerview.widget.RecyclerView
    private lateinit var shabaShareImage: ImageView

    private lateinit var moneyTransferImage: ImageView
    private lateinit var payBillImage: ImageView
    private lateinit var chargeImage: ImageView
    private lateinit var reportImage: ImageView
    private lateinit var depositShareImage: ImageView


    private lateinit var targetAccountEdit: CEditText

    private lateinit var titleView: CTextView
    lateinit var shabaResultView: CTextView
    lateinit var accountNumberResult: CTextView
    lateinit var accountTypeResult: CTextView
    private lateinit var openingDateResult: CTextView
    private lateinit var openingBranchResult: CTextView
    private lateinit var personTypeResult: CTextView
    lateinit var subtitleView: CTextView
    lateinit var accountOwnerView: CTextView

    private lateinit var realRemainView: CTextView
    private lateinit var availableRemainView: CTextView

    lateinit var shabaNumberView: CTextView
    lateinit var accountNumberView: CTextView
    lateinit var shabaOwnerIdView: CTextView
    lateinit var accountTypeView: CTextView

    lateinit var realAllBalanceView: CTextView
    lateinit var realAllBalanceRemovableView: CTextView

    lateinit var nextButton: Button

    private lateinit var originAccountSelectButton: ImageView
    private lateinit var targetAccountLayout: LinearLayout


    /**
     * Section containers assigned in bindViews; later methods force-unwrap them, so bindViews must
     * run before any screen switch.
     */
    var shaba_result: View? = null
    var depository_list_bottom: View? = null
    var depository_list_result: View? = null
    var view_receipt: View? = null
    var lin_depo_account_info: View? = null

    /**
     * Built at field initialization with a reference to this activity, and attached to the bottom
     * navigation in onCreate.
     */
    private val navigationListener:BottomNavigationView.OnNavigationItemSelectedListener = DepositaryServicesNavListener(this)

    val navigator = ChargeSheet()

    /**
     * Holds the owner from the most recent AccountSummary event; an empty string until one
     * arrives.
     */
    private var selectedOwner = ""

    /**
     * Assigns every lateinit view field and attaches listeners, so it has to run right after
     * setContentView and before any method that touches these views. The next button starts
     * disabled with a gray background; showShabaOwner enables it when the typed number has an
     * accepted length.
     */
    @SuppressLint("WrongViewCast")
    fun bindViews(){
        accountRecycler = findViewById(R.id.recyclerView)
        searchLayout = findViewById(R.id.linSearch)
        secondRecycler = findViewById(R.id.recyclerView2)

        shabaShareImage = findViewById(R.id.img_share_shaba)
        moneyTransferImage = findViewById(R.id.moneyTransfer)
        payBillImage = findViewById(R.id.payingTheBill)
        chargeImage = findViewById(R.id.charge)
        reportImage = findViewById(R.id.report)
        depositShareImage = findViewById(R.id.dep_img_share)

        targetAccountEdit = findViewById(R.id.target_account)
        titleView = findViewById(R.id.title_main_manu)
        shabaResultView = findViewById(R.id.dep_shaba_number_result)
        accountNumberResult = findViewById(R.id.dep_account_number_result)
        accountTypeResult = findViewById(R.id.dep_account_type_result)
        openingDateResult = findViewById(R.id.dep_opening_date_result)
        openingBranchResult = findViewById(R.id.dep_opening_bank_branch)
        personTypeResult = findViewById(R.id.dep_persion)
        subtitleView = findViewById(R.id.title_2)
        accountOwnerView = findViewById(R.id.dep_account_owner)

        realRemainView = findViewById(R.id.dep_real_remain)
        availableRemainView = findViewById(R.id.dep_avalbe_remain)

        targetAccountLayout = findViewById<View>(R.id.lin_target_acount) as LinearLayout

        accountTypeView = findViewById<View>(R.id.account_type) as CTextView
        realAllBalanceView = findViewById<View>(R.id.real_all_accounts_balance) as CTextView
        realAllBalanceRemovableView = findViewById<View>(R.id.real_all_accounts_balance_removable) as CTextView

        shabaOwnerIdView = findViewById<View>(R.id.shaba_account_owner_id) as CTextView
        accountNumberView = findViewById<View>(R.id.account_number) as CTextView
        shabaNumberView = findViewById<View>(R.id.shaba_number) as CTextView

        view_receipt = findViewById<View>(R.id.view_receipt_shaba) as View
        lin_depo_account_info = findViewById<View>(R.id.lin_depo_account_info) as View

        nextButton = findViewById<View>(R.id.btn_next) as Button
        // Applies the bold font and sets the button's initial label in one call.
        fontHelper.setButtonFont("IRANSansMobile_Bold_F.ttf", nextButton, getString(R.string.app_login), this)
        nextButton.setOnClickListener(ShabaToggleClickListener(this))

        shabaShareImage.setOnClickListener(ShareDetailsClickListener(this))

        originAccountSelectButton = findViewById<View>(R.id.origin_acount_select_button) as ImageView

        shaba_result = findViewById<View>(R.id.get_shaba_result) as View
        depository_list_bottom = findViewById<View>(R.id.depository_list_bottom) as View
        depository_list_result = findViewById<View>(R.id.depository_list_result) as View


        // The watcher gets the activity itself, so it can reach the fields assigned above.
        val textWatcher = DepositaryServicesTextWatcher(this)

        nextButton.isEnabled = false
        nextButton.background = getResources().getDrawable(R.drawable.background_round_corner_gray_2_b_border_backgray)

        targetAccountEdit.addTextChangedListener(textWatcher)

        bindClickListeners()

    }

    /**
     * Each bottom shortcut image gets its own listener object holding this activity; the report
     * image has no listener in bindViews apart from this one.
     */
    private fun bindClickListeners(){
        moneyTransferImage.setOnClickListener(OpenMainMenuListener(this))
        chargeImage.setOnClickListener(DepositaryToChargeClickListener(this))
        payBillImage.setOnClickListener(DepositaryToPayingClickListener(this))
        reportImage.setOnClickListener(AccountReportLauncher(this))

    }

    /**
     * Builds a GetAccountInfoRequest from the decrypted stored nickname and the account number
     * typed into targetAccountEdit. It serializes the request with Gson, encrypts the JSON and
     * sends it. The loading dialog is shown before sending, and a missing "nickname" preference
     * throws at the `!!`.
     */
    @SuppressLint("HardwareIds")
    fun submitAccountInfo(){

        loadingDialog!!.show()
        val model = GetAccountInfoRequest()
        var nickname = PreferenceHelper.getString(applicationContext, "nickname")
        model.nickname = requestHelper.decrypt(nickname!!)
        model.accountNumber = targetAccountEdit.text.toString()
        val json = Gson().toJson(model).toString()
        val encryptedRequest = requestHelper.encrypt(json)

        requestAccountInfo(encryptedRequest)

    }

    /**
     * Only starts the load: the result arrives through the destinationAccounts observer, so
     * initViewModel must already have run.
     */
    @SuppressLint("HardwareIds")
    fun loadDestinationAccounts(){
        loadingDialog!!.show()

        destinationAccountListViewModel.loadDestinationCards()

    }

    /**
     * The view model is scoped to this activity. Both observers are tied to its lifecycle, so they
     * stop delivering once it is destroyed.
     */
    private fun initViewModel(){

        destinationAccountListViewModel = ViewModelProviders.of(this).get(DestinationAccountViewModel::class.java)

        destinationAccountListViewModel.destinationAccounts!!.observe(this, DepositaryAccountsObserver(this))
        destinationAccountListViewModel.messages.observe(this, ErrorDialogObserver(this))

    }

    /**
     * Prevents stacking a second text listener on the same filter field when loadFavoriteAccounts
     * runs more than once.
     */
    private var filterWatcherAdded = false

    private fun setupFilterWatcher(){
        if (filterWatcherAdded) return
        filterWatcherAdded = true
        // A single FilterData instance is created here and shared with the listener for the life
        // of the activity.
        var filterData = FilterData()

        var filterEdittext = findViewById<View>(R.id.filterEdittext) as CEditText

        filterEdittext.addOnTextChangedListener(FilterByNameFunction(this, filterData, filterEdittext))

    }

    /**
     * Switches to the account-list screen ("shabaTwo"). It fills the list from the view model's
     * cache for the decrypted cid, or starts a network load when nothing is cached.
     */
    fun loadFavoriteAccounts(){
        setupFilterWatcher()
        titleView.text = getResources().getString(R.string.fav_accounts)
        nextButton.visibility = View.VISIBLE
        nextButton.background = getResources().getDrawable(R.drawable.custom_button_round_rect_border)
        nextButton.text = getResources().getString(R.string.get_account_list)
        state = "shabaTwo"
        accountRecycler.visibility = View.VISIBLE
        searchLayout.visibility = View.VISIBLE
        targetAccountLayout.visibility = View.GONE
        shaba_result!!.visibility = View.GONE

        // Reset before the branch, so the list is empty while a network load is still pending.
        accountItems = ArrayList()

        var cid =  PreferenceHelper.getString(AppContext.get(), "cid")
        var cid2 = requestHelper.decrypt(cid!!)!!

        // Without a cached list for this cid, the list is loaded through loadDestinationCards.
        // Otherwise the cached items are read directly.
        if(!destinationAccountListViewModel.hasCachedAccountList(cid2)) {
            loadDestinationAccounts()
        } else {
            accountItems.clear()

            var cardItems = destinationAccountListViewModel.getCachedAccountList(cid2).items

            // Each cached item becomes one AccountSuggestion. A null first or last name is
            // replaced by a single space before joining, so a null first name with last name "X"
            // gives "  X". If both are null, the result is three spaces.
            for(i in cardItems!!.indices) {
                var name = cardItems[i].description
                name = StringUtil.toEnglishDigits(name)

                var firstName = cardItems[i].firstName
                if(firstName == null) {
                    firstName = " "
                }
                var lastName = cardItems[i].lastName
                if(lastName == null) {
                    lastName = " "
                }
                var fullName= firstName + " " + lastName
                fullName = StringUtil.toEnglishDigits(fullName)

                var type = cardItems[i].accountTypeDesc
                var accountType = cardItems[i].accountType
                var accountNumber = cardItems[i].accountNumber.toString()

                // A null description, accountTypeDesc or accountType throws at the `!!` and stops
                // the whole loop.
                accountItems.add(AccountSuggestion(name!!,fullName,type!!,accountType!!,accountNumber))

            }

            // A new adapter and layout manager are created on every cached load rather than
            // updating the existing adapter.
            listAdapter = AccountListAdapter(accountItems)
            val mLayoutManager = LinearLayoutManager(applicationContext)
            mLayoutManager.orientation = androidx.recyclerview.widget.LinearLayoutManager.VERTICAL

            accountRecycler.layoutManager = mLayoutManager
            accountRecycler.adapter = listAdapter
        }

    }

    /**
     * Shows the account-number input ("shabaOne"). An empty owner keeps the previously stored
     * owner, which is why the back paths pass "".
     */
    fun showShabaOwner(owner:String){
        titleView.text = getResources().getString(R.string.shaba_title)

        var len = targetAccountEdit.text.toString().length

        // Enables only, never disables: a 12-character entry turns the button on, but a
        // 9-character entry leaves it in whatever state it already had.
        if (len in 10..13)
            nextButton.isEnabled = true

        nextButton.visibility = View.VISIBLE
        nextButton.text = getResources().getString(R.string.get_shaba_number)
        state = "shabaOne"
        if(owner.length > 0) {
            this.owner = owner
        }

        targetAccountLayout.visibility = View.VISIBLE

        accountRecycler.visibility = View.GONE
        searchLayout.visibility = View.GONE

        shaba_result!!.visibility = View.GONE

        // A new click listener replaces the previous one on each call.
        originAccountSelectButton.setOnClickListener(DepositaryServicesClickListener(this))

    }


    /**
     * Only toggles the two deposit sections; the detail fields are filled by the ItemHolder
     * handler.
     */
    fun showDepositaryList(){
        state = "depTwo"
        depository_list_result!!.visibility = View.VISIBLE
        depository_list_bottom!!.visibility = View.GONE
    }

    /**
     * The call is stored before enqueueing so onDestroy can cancel it.
     */
    private fun requestAccountInfo(encryptedRequest: String)  {
        val call = HamrahBankApp.primaryApi.inquiryAccountInfo(encryptedRequest)
        accountInfoCall = call
        enqueueAccountInfo(call)
    }

    /**
     * Generic type arguments are erased at runtime, so this cast does not check T; the same
     * callback object serves whatever Call type is passed.
     */
    private fun <T> enqueueAccountInfo(call: Call<T>){
        call.enqueue(DepositaryServicesCallback(this) as Callback<T>)
    }

    /**
     * Hides the input, the list and the next button and shows the result section; "shabaThree"
     * makes back return to the input screen.
     */
    fun showShabaResult(){

        nextButton.visibility = View.GONE
        state = "shabaThree"

        targetAccountLayout.visibility = View.GONE
        accountRecycler.visibility = View.GONE
        searchLayout.visibility = View.GONE

        shaba_result!!.visibility = View.VISIBLE

    }

    /**
     * The page number does not go into the request body; it only selects which callback handles
     * the response.
     */
    @SuppressLint("HardwareIds")
    private fun fetchAccountList(page: Int) {

        loadingDialog!!.show()

        val model = GetAccountListRequest()

        var nickname = PreferenceHelper.getString(applicationContext, "nickname")
        model.nickname = requestHelper.decrypt(nickname!!)

        val json = Gson().toJson(model).toString()
        val encryptedRequest = requestHelper.encrypt(json)

        requestAccountList(encryptedRequest, page)

    }

    private fun requestAccountList(encryptedRequest: String, page: Int) {

        var call = HamrahBankApp.primaryApi.accountList(encryptedRequest)
        accountListCall = call
        // The page decides which callback handles the same accountList response. Page 0 goes to
        // DepositaryAccountsCallback, and any other value goes to DepositResponseCallback.
        if (page == 0)
            enqueueFirstPage(call)
        else
            enqueueSecondPage(call)

    }

    /**
     * Used for page 0, the load started by resetDepositState(0).
     */
    private fun <T> enqueueFirstPage(call: Call<T>){
        call.enqueue(DepositaryAccountsCallback(this) as Callback<T>)
    }

    private fun <T> enqueueSecondPage(call: Call<T>){
        call.enqueue(DepositResponseCallback(this) as Callback<T>)
    }

    /**
     * Maps the current screen to its parent screen. The initial "" left by the "THREE" identifier
     * leaves the activity. Any other state not listed matches no branch, so the press is swallowed.
     * True is always returned.
     */
    private fun handleBack():Boolean {
        if(state == "shabaOne" || state == "depOne" || state == "") {
            super.onBackPressed()
        } else if(state == "shabaTwo") {
            titleView.text = getResources().getString(R.string.shaba_title)
            showShabaOwner("")
        } else if(state == "shabaThree") {
            // showShabaOwner sets "shabaOne" as well, so this assignment only matters for code
            // that reads state before that call returns.
            state = "shabaOne"
            titleView.text = getResources().getString(R.string.shaba_title)
            showShabaOwner("")
        } else if(state == "depTwo") {
            // resetDepositState(1) shows the list section again without refetching, because only
            // page 0 loads. With state now "shabaOne", the next back press leaves the activity.
            state = "shabaOne"
            resetDepositState(1)
        }
        return true
    }

    @Subscribe
    fun getMessage(event: ItemHolder){

        accountTypeCode = event.item.accountTypeEng

        state = "depTwo"
        titleView.text = getResources().getString(R.string.list_of_deposits)

        showDepositaryList()
        shabaResultView.text = StringUtil.formatCardNumber(event.item.shabaNumber)
        accountNumberResult.text = event.item.accountNumber
        accountTypeResult.text = event.item.accountType

        openingDateResult.text = StringUtil.formatCompactDate(event.item.openingDate)
        openingBranchResult.text = event.item.openingBranch

        // Only the exact value "REAL" selects the real label; any other value, including null,
        // shows the legal label.
        if(event.item.pension == "REAL")
            personTypeResult.text = getResources().getString(R.string.real)
        else
            personTypeResult.text = getResources().getString(R.string.legal)

        accountOwnerView.text = event.item.owner

        realRemainView.text = StringUtil.addThousandsSeparators(event.item.realBalance)
        availableRemainView.text = StringUtil.addThousandsSeparators(event.item.availableBalance)

        depositShareImage.setOnClickListener(DepositaryShareClickListener(this))

    }

    /**
     * Fills the input from a chosen account. showShabaOwner runs before setText, so its length
     * check sees the previous text, not the new number.
     */
    @Subscribe
    fun getMessage(event: AccountSummary) {

        showShabaOwner(event.accountOwner)
        targetAccountEdit.setText(event.accountNumber)
        targetAccountEdit.setGravity(Gravity.CENTER)
        selectedOwner = event.accountOwner

    }

    /**
     * Passes whatever accountNumberResult currently shows, which is the number set by the latest
     * ItemHolder event.
     */
    @Subscribe
    fun getMessage(event: OpenDirectChargeEvent) {
        val intent = Intent(this, DirectChargeActivity::class.java)
        intent.putExtra("accountNumber", accountNumberResult.text.toString())
        startActivity(intent)
    }

    @Subscribe
    fun getMessage(event: OpenNormalChargeEvent) {
        val intent = Intent(this, NormalChargeActivity::class.java)
        intent.putExtra("accountNumber", accountNumberResult.text.toString())
        startActivity(intent)
    }

    override fun onBackPressed() {
        handleBack()
    }

    /**
     * Posted through EventBus and received by the getMessage(OpenNormalChargeEvent) handler, but
     * only while this activity is registered.
     */
    override fun onCharge3Clicked() {
        EventBus.getDefault().post(OpenNormalChargeEvent())
    }

    override fun onCharge4Clicked() {
        EventBus.getDefault().post(OpenDirectChargeEvent())
    }

    /**
     * The loading dialog is created before bindViews and applyIdentifier because the "ONE" path
     * shows it immediately. A missing "firstname" or "lastname" preference throws at the `!!`.
     */
    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_depositary_services)

        loadingDialog = LoadingDialog(this)

        var titleUserNameAccount = findViewById<CTextView>(R.id.title_name_account)
        var firstNameUserAccount = PreferenceHelper.getString(applicationContext, "firstname")
        var lastNameUserAccount = PreferenceHelper.getString(applicationContext, "lastname")
        var userNameAccount = StringUtil.toEnglishDigits(requestHelper.decrypt(firstNameUserAccount!!) + " " + requestHelper.decrypt(lastNameUserAccount!!))
        titleUserNameAccount.text = userNameAccount

        bindViews()

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        toolbar.setBackgroundColor(getResources().getColor(R.color.color_orange_light))

        initViewModel()

        // A missing "identifier" extra makes the cast to String throw, so callers must always
        // supply it.
        applyIdentifier( intent.getStringExtra("identifier") as String)

        findViewById<BottomNavigationView>(ViewIds.navigation).setOnNavigationItemSelectedListener(navigationListener)
        // setSelectedItemId runs through the listener attached on the line above.
        findViewById<BottomNavigationView>(ViewIds.navigation).setSelectedItemId(R.id.operations)

        isActive = false

        val navigation = findViewById<BottomNavigationView>(ViewIds.navigation)
        BottomNavigationHelper.disableShiftMode(navigation)

        val navigation2 = findViewById<BottomNavigationView>(ViewIds.navigation)
        fontHelper.setBottomNavFont("IRANSansMobile_Light_F.ttf", navigation2!!, this)

        supportActionBar!!.setDisplayShowTitleEnabled(false)

    }

    /**
     * Retrofit reports a cancelled enqueued call to its callback's onFailure, so the callbacks can
     * still run once during teardown.
     */
    override fun onDestroy() {
        pendingCall?.cancel()
        accountInfoCall?.cancel()
        accountListCall?.cancel()
        super.onDestroy()
    }

    /**
     * Events posted while the activity is stopped are not delivered to it, because registration
     * only lasts until onStop.
     */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * "ONE" starts the deposit list and fetches page 0, then sets "depOne" so that back leaves the
     * activity. "TOW" opens the account-number input. "THREE" and any unmatched value leave the
     * screen and `state` unchanged.
     */
    private fun applyIdentifier(identifier:String) {
        when (identifier) {
            "ONE" -> {
                titleView.text = getResources().getString(R.string.list_of_deposits)
                resetDepositState(0)
                state = "depOne"
            }
            "TOW" -> {
                nextButton.visibility = View.VISIBLE
                state = "shabaOne"
                titleView.text = getString(R.string.shaba_title)
                showShabaOwner("")
            }
            "THREE" -> {

            }
        }
    }

    /**
     * Clears the selected ids, hides every section except depository_list_bottom and empties
     * destinationItems. Only page 0 triggers fetchAccountList; any other value just resets the
     * view.
     */
    fun resetDepositState(page: Int) {
        targetId = 0
        originId = 0

        depository_list_result!!.visibility = View.GONE
        accountRecycler.visibility = View.GONE
        searchLayout.visibility = View.GONE
        nextButton.visibility = View.GONE
        targetAccountLayout.visibility = View.GONE
        shaba_result!!.visibility = View.GONE

        depository_list_bottom!!.visibility = View.VISIBLE
        destinationItems = ArrayList()
        if (page == 0) {
            fetchAccountList(0)
        }
    }

}
