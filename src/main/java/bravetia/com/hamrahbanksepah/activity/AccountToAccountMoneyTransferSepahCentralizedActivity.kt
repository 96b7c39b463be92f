/*
 * Drives a multi-step account-to-account money transfer screen: choosing the source and
 * destination, confirming, then showing and sharing a receipt. An integer `step` selects which
 * layouts are visible: 1 is the input form, 2 is destination selection, 3 is confirmation and 4 is
 * the receipt. `setStep`, `showAccountSelection`, `showConfirmStep` and `showReceipt` each rewrite
 * visibility for their stage. Requests are serialized with Gson, encrypted with `CryptoHelper` and
 * sent through Retrofit calls. Each call is kept in a field so `onDestroy` can cancel it, and
 * results come back through separate callback classes. Source accounts come from
 * `AccountListViewModel` and destination accounts from `DestinationAccountViewModel`, both keyed
 * by the decrypted "cid" preference.
 */
package bravetia.com.hamrahbanksepah.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ViewIds
import app.res.TypefaceSpinnerAdapter
import app.transfer.account.AccountTransferAdapter
import app.ui.dialog.ErrorDialog2
import app.ui.dialog.LoadingDialog
import app.ui.dialog.OtpDialog
import app.ui.dialog.ShareSheet
import app.ui.dialog.ShareSheet.ShareSheetListener
import app.text.watcher.addOnTextChangedListener
import app.account.destination.AccountListViewModel
import app.account.destination.DestinationAccountViewModel
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.bravetia.customuicomponent.views.CEditText
import com.bravetia.customuicomponent.views.CTextView
import app.AppContext
import ir.hamsaa.RtlMaterialSpinner
import java.util.Locale
import java.util.concurrent.TimeUnit
import lib.timer.countdown.CountdownTimer
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject
import retrofit2.Call
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.base.HamrahBankApp
import bravetia.com.hamrahbanksepah.retrofit.base.BaseServiceType
import bravetia.com.hamrahbanksepah.retrofit.base.ConfirmType
import bravetia.com.hamrahbanksepah.retrofit.base.CryptoHelper
import bravetia.com.hamrahbanksepah.retrofit.request.AccountToSepahAccountMoneyTransferRequest
import bravetia.com.hamrahbanksepah.retrofit.request.CreateSendSmsConfirmRequest
import bravetia.com.hamrahbanksepah.retrofit.request.FilterData
import bravetia.com.hamrahbanksepah.retrofit.request.GetAccountInfoRequest
import bravetia.com.hamrahbanksepah.roomdatabase.account2.CardItem
import bravetia.com.hamrahbanksepah.utils.CommaSeparatorWatcher
import bravetia.com.hamrahbanksepah.utils.BottomNavigationHelper
import bravetia.com.hamrahbanksepah.utils.FontHelper
import bravetia.com.hamrahbanksepah.utils.ImageSharer
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper
import bravetia.com.hamrahbanksepah.utils.StringUtil
import bravetia.com.hamrahbanksepah.utils.events.AccountSummary
import org.greenrobot.eventbus.EventBus
import bravetia.com.hamrahbanksepah.utils.events.KindHolder
import bravetia.com.hamrahbanksepah.utils.getConfirmTypeNames
import bravetia.com.hamrahbanksepah.utils.KeyboardVisibilityDetector
import bravetia.com.hamrahbanksepah.utils.suggestions.AccountSuggestion

class AccountToAccountMoneyTransferSepahCentralizedActivity : BaseActivity(), ShareSheetListener {
    /**
     * Account holder name from the last `AccountSummary` event; shown on the confirmation step and
     * copied to the receipt.
     */
    private var ownerName: String? = null
    /**
     * Kept so `onDestroy` can cancel a destination lookup still in flight.
     */
    private var destinationInfoCall: Call<String>? = null
    /**
     * Taken from the `AccountSummary` event and copied into the transfer request as the
     * destination account type.
     */
    var destinationAccountType: String? = null
    private lateinit var getAccountListViewModel: AccountListViewModel
    var errorDialog: ErrorDialog2? = null
    lateinit var getDestinationAccountListViewModel: DestinationAccountViewModel
    lateinit var loadingDialog: LoadingDialog
    private lateinit var originAccountView: CTextView
    private lateinit var targetAccountView: CTextView
    lateinit var accountOwnerView: CTextView
    private lateinit var bankNameView: CTextView
    lateinit var transferAmountInput: CEditText
    private lateinit var descriptionInput: CEditText
    private lateinit var paymentCodeInput: CEditText
    lateinit var confirmPassInput: CEditText
    private lateinit var receiptTitleView: CTextView
    private lateinit var receiptTimeView: CTextView
    private lateinit var receiptOriginView: CTextView
    private lateinit var receiptTargetView: CTextView
    private lateinit var receiptNameView: CTextView
    private lateinit var payIdView: CTextView
    private lateinit var receiptAmountView: CTextView
    private lateinit var receiptDescriptionView: CTextView
    private lateinit var receiptTrackingView: CTextView
    private lateinit var shareImage: ImageView
    var originAccountText: String? = null
    var targetAccountText: String? = null
    lateinit var originAccountSpinner: RtlMaterialSpinner
    lateinit var confirmTypeSpinner: RtlMaterialSpinner
    lateinit var nextButton: Button
    private lateinit var moneyAccountLayout: RelativeLayout
    private lateinit var targetAccountLayout: LinearLayout
    private lateinit var payIdLayout: LinearLayout
    lateinit var receiptLayout: LinearLayout
    private lateinit var searchLayout: LinearLayout
    lateinit var recyclerView: RecyclerView
    var filteredSuggestions: ArrayList<AccountSuggestion>? = null
    var suggestionList: ArrayList<AccountSuggestion>? = null
    var accountAdapter: AccountTransferAdapter? = null
    /**
     * Position in `spinnerLabels` applied to the origin spinner; 0 is the placeholder entry added
     * first by `loadOriginAccounts`.
     */
    var selectedIndex: Int = 0
    private lateinit var ownerLayout: RelativeLayout
    /**
     * Index into `accountTypes`, which has no placeholder, so `accountTypes[i]` belongs to
     * `spinnerLabels[i + 1]`; `submitTransfer` requires it to be in range.
     */
    var sourceIndex: Int = 0
    private lateinit var stepThreeView: View
    private lateinit var receiptContainer: View
    private lateinit var originSelectButton: ImageView
    lateinit var title2View: CTextView
    private lateinit var title3View: CTextView
    private lateinit var titleView: CTextView
    private lateinit var shabaOwnerView: CTextView
    lateinit var targetAccountInput: CEditText
    private lateinit var backButton: Button
    /**
     * Appended to the typed confirmation code when the SMS confirm type is chosen in
     * `submitTransfer`.
     */
    var smsSuffix: String = ""
    /**
     * Holds "accountId_description" labels; index 0 is the placeholder. `transferInternal` and
     * `loadOriginAccounts` split each label at the first underscore.
     */
    private val spinnerLabels: ArrayList<String?> = ArrayList()
    /**
     * Parallel to `spinnerLabels`: one credit-limit string per entry, with "0" for the
     * placeholder.
     */
    val spinnerValues: ArrayList<String?> = ArrayList()
    /**
     * Account types of active accounts only, in the same order as `spinnerLabels` but shifted by
     * one because it has no placeholder.
     */
    private val accountTypes: ArrayList<String?> = ArrayList()
    val cryptoHelper: CryptoHelper = CryptoHelper()
    /**
     * Set to 3 by `setStep` and to 4 by `showConfirmStep`.
     */
    var stepLimit: Int = 3
    /**
     * Current stage; `onBackPressed` and `onPrepareOptionsMenu` branch on it.
     */
    var step: Int = 1
    var isLoading: Boolean = false
    /**
     * Replaced with a fresh object on each `submitTransfer`; `transferInternal`, `showReceipt` and
     * `shareReceipt` then read what was sent from it.
     */
    private var transferRequest: AccountToSepahAccountMoneyTransferRequest = AccountToSepahAccountMoneyTransferRequest()
    val fontHelper: FontHelper = FontHelper()
    val shareSheet: ShareSheet = ShareSheet()
    private val navListener: BottomNavigationView.OnNavigationItemSelectedListener = AccountTransferNavListener(this)
    private var showBalance: Boolean = false
    /**
     * Pending Retrofit calls, all cancelled in `onDestroy` so no callback runs after the activity
     * is gone.
     */
    private var pendingCall: Call<String>? = null
    private var otherCall: Call<String>? = null
    private var transferCall: Call<String>? = null
    private var smsConfirmCall: Call<String>? = null

    /**
     * Event-bus handler for a chosen destination account. It fills the form through `setStep`
     * before storing number, owner and type, so `setStep` sees the previous values of these
     * fields.
     */
    @Subscribe
    fun getMessage(event: AccountSummary) {
        setStep(2, event.accountNumber, event.accountOwner)
        targetAccountText = event.accountNumber
        ownerName = event.accountOwner
        destinationAccountType = event.accountType
    }

    /**
     * Walks back one stage: 2 and 3 return to the input form, 4 returns to confirmation, and only
     * step 1 leaves the activity.
     */
    override fun onBackPressed() {
        if (step == 1) {
            super.onBackPressed()
        } else if (step == 2) {
            step = 1
            // Any non-1 argument fills the target input and owner text with the given strings,
            // here clearing both.
            setStep(2, "", "")
        } else if (step == 3) {
            setStep(1, "", "")
            step = 1
            stepThreeView.visibility = View.GONE
        } else if (step == 4) {
            // `showConfirmStep` also sets `step` to 3; the receipt container must be hidden
            // separately because `showConfirmStep` does not touch it.
            step = 3
            showConfirmStep()
            receiptContainer.visibility = View.GONE
        }
    }

    @SuppressLint("")
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The order of the following steps matters. `bindViews` must run before `setupViewModels`
        // and `setStep` because both touch the lateinit views. `setupViewModels` must run before
        // `setStep` because `setStep` reads `getAccountListViewModel`.
        setContentView(R.layout.activity_account_to_account_money_transfer_sapah_centeralized)
        loadingDialog = LoadingDialog(this)
        val _toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(_toolbar)
        _toolbar.setBackgroundColor(this.resources.getColor(R.color.color_orange_light))
        (findViewById<View>(ViewIds.navigation) as BottomNavigationView).setOnNavigationItemSelectedListener(navListener)
        (findViewById<View>(ViewIds.navigation) as BottomNavigationView).setSelectedItemId(R.id.operations)
        BottomNavigationHelper.disableShiftMode(findViewById<View>(ViewIds.navigation) as BottomNavigationView)
        fontHelper.setBottomNavFont("IRANSansMobile_Light_F.ttf", findViewById<View>(ViewIds.navigation) as BottomNavigationView, this)
        bindViews()
        setupKeyboardVisibility()
        (findViewById<View>(R.id.title_name_account) as CTextView).text = cryptoHelper.decrypt(PreferenceHelper.getString(applicationContext, "firstname")!!) + " " + cryptoHelper.decrypt(PreferenceHelper.getString(applicationContext, "lastname")!!)
        setupViewModels()
        setStep(1, "", "")
        // `supportActionBar` is non-null only because `setSupportActionBar` ran earlier in this
        // method.
        supportActionBar!!.setDisplayShowTitleEnabled(false)
    }

    override fun onDestroy() {
        // Each call is cancelled only if it was created; `?.` skips calls that never started.
        pendingCall?.cancel()
        otherCall?.cancel()
        transferCall?.cancel()
        smsConfirmCall?.cancel()
        destinationInfoCall?.cancel()
        super.onDestroy()
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Hides the back menu item once the receipt is shown; the menu is otherwise left as
        // prepared.
        if (step == 4) {
            menu.findItem(R.id.ic_back).setVisible(false)
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onStart() {
        super.onStart()
        // Event-bus subscribers here (`getMessage`, `shareType`) receive events only between
        // `onStart` and `onStop`.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun shareType(event: KindHolder) {
        if (event.type == "text") {
            shareReceipt()
        } else {
            val imageSharer = ImageSharer()
            imageSharer.shareView(this, receiptLayout, R.color.color_white, R.mipmap.header)
        }
    }

    /**
     * Wires the filter box to `NameFilterLambda` with a fresh `FilterData`; it runs on every
     * `showAccountSelection`.
     */
    private fun setupSearchFilter() {
        val data = FilterData()
        val filterEdit = (findViewById<View>(R.id.filterEdittext) as CEditText)
        filterEdit.addOnTextChangedListener(NameFilterLambda(this, data, filterEdit))
    }

    @SuppressLint("HardwareIds")
    fun showDestinationAccounts() {
        loadingDialog.show()
        getDestinationAccountListViewModel.loadDestinationCards()
    }

    /**
     * Starts the source-account request immediately. It then attaches observers for destination
     * accounts and messages tied to this activity's lifecycle.
     */
    private fun setupViewModels() {
        getAccountListViewModel = ViewModelProviders.of(this).get(AccountListViewModel::class.java)
        getAccountListViewModel.requestAccountList()
        getDestinationAccountListViewModel = ViewModelProviders.of(this).get(DestinationAccountViewModel::class.java)
        getDestinationAccountListViewModel.getDestinationAccounts()!!.observe(this, AccountListObserver(this))
        getDestinationAccountListViewModel.getMessages().observe(this, AccountTransferMessageObserver<Any>(this))
    }

    private fun setupKeyboardVisibility() {
        KeyboardVisibilityDetector.attach(this, NavigationVisibilityListener(this))
    }

    @SuppressLint("HardwareIds")
    fun fetchAccountInfo(schedule: String?) {
        loadingDialog.show()
        val request = GetAccountInfoRequest()
        request.nickname = cryptoHelper.decrypt(PreferenceHelper.getString(applicationContext, "nickname")!!)
        request.accountNumber = schedule
        fetchDestinationInfo(cryptoHelper.encrypt(Gson().toJson(request).toString()))
    }

    @SuppressLint("HardwareIds")
    fun requestSmsConfirm(amount: String?) {
        loadingDialog.show()
        val request = CreateSendSmsConfirmRequest()
        request.nickname = cryptoHelper.decrypt(PreferenceHelper.getString(applicationContext, "nickname")!!)
        request.transactionAmount = amount
        request.baseServiceType = BaseServiceType.ENTEGHAL.toString()
        request.confirmType = ConfirmType.SMS.toString()
        createSmsConfirm(cryptoHelper.encrypt(Gson().toJson(request).toString()))
    }

    // Transfers to one of the user's own accounts use a separate endpoint.
    private fun transferInternal(request: String?) {
        val api = HamrahBankApp.primaryApi
        // Index 0 of `spinnerLabels` is the placeholder, so the loop reads labels 1 to size-1. If
        // the destination equals the account-id part of any of the user's own labels, the
        // own-accounts endpoint is used and `return` stops the general endpoint from also being
        // called. Example: label "1234_Savings" gives "1234", so destination 1234 takes the
        // own-accounts endpoint.
        for (i in 0 until spinnerLabels.size - 1) {
            val label = spinnerLabels[i + 1]!!
            if (transferRequest.destinationAccountNumber.toString() == StringUtil.toEnglishDigits(label.substring(0, label.indexOf("_")))) {
                transferCall = api.transferInternalOwnSepahAccounts(request)
                enqueueTransfer(transferCall!!)
                return
            }
        }
        transferCall = api.transferInternalSepahAccounts(request)
        enqueueTransfer(transferCall!!)
    }

    private fun createSmsConfirm(request: String?) {
        // Stored before enqueueing so `onDestroy` can cancel it.
        smsConfirmCall = HamrahBankApp.primaryApi.createSendSmsConfirm(request)
        enqueueSmsConfirm(smsConfirmCall!!)
    }

    private fun fetchDestinationInfo(request: String?) {
        // Stored before enqueueing so `onDestroy` can cancel it.
        destinationInfoCall = HamrahBankApp.primaryApi.destinationAccountInfo(request)
        enqueueDestinationInfo(destinationInfoCall!!)
    }

    @SuppressLint("HardwareIds")
    fun submitTransfer() {
        loadingDialog.show()
        transferRequest = AccountToSepahAccountMoneyTransferRequest()
        transferRequest.nickname = cryptoHelper.decrypt(PreferenceHelper.getString(applicationContext, "nickname")!!)
        transferRequest.confirmPassword = confirmPassInput.text.toString()
        val selectedItem = confirmTypeSpinner.selectedItem
        if (selectedItem == resources.getString(R.string.c_static_pin)) {
            transferRequest.confirmType = ConfirmType.STATIC_PIN.toString()
        } else if (selectedItem == resources.getString(R.string.c_sms)) {
            transferRequest.confirmType = ConfirmType.SMS.toString()
            // For SMS, the code entered by the user is joined with `smsSuffix` to form the
            // password sent.
            transferRequest.confirmPassword = "${confirmPassInput.text.toString()}${smsSuffix}"
        } else if (selectedItem == resources.getString(R.string.c_otp)) {
            transferRequest.confirmType = ConfirmType.OTP.toString()
        }
        transferRequest.destinationAccountNumber = targetAccountView.text.toString()
        transferRequest.destinationAccountType = destinationAccountType
        // The source number comes from the displayed text after converting its digits to English
        // digits.
        transferRequest.sourceAccountNumber = StringUtil.parseLongOrZero(StringUtil.toEnglishDigits(originAccountView.text.toString()))
        transferRequest.optionalDescription = descriptionInput.text.toString()
        transferRequest.sourceAccountType = accountTypes.get(sourceIndex)
        transferRequest.specialNumber = paymentCodeInput.text.toString()
        // Commas from the thousands-separator watcher are stripped before parsing. Example:
        // "1,250,000" becomes "1250000" and then 1250000.
        transferRequest.transactionAmount = StringUtil.parseLongOrZero(StringUtil.removeCommas(StringUtil.removeCommas(transferAmountInput.text.toString())))
        // Encrypted JSON goes to `transferInternal`, which picks the endpoint from the destination
        // number.
        transferInternal(cryptoHelper.encrypt(Gson().toJson(transferRequest).toString()))
    }

    @SuppressLint("")
    fun showOtpDialog(smsTraceNumber: String) {
        val otpDialog = OtpDialog(this, "تایید پیامکی", "رمزی را که از طریق پیامک دریافت کرده اید را در کادر زیر وارد نمایید.\nشماره ترتیب:${smsTraceNumber}", "ارسال مجدد پیامک")
        otpDialog.show()
        val timerView = otpDialog.findViewById<View>(R.id.timer) as CTextView
        val resendView = otpDialog.findViewById<View>(R.id.resend) as CTextView
        val _codeInput = otpDialog.findViewById<View>(R.id.ed_otpCode) as CEditText
        otpDialog.cancelButton.setOnClickListener(OtpDialogDismissClickListener(otpDialog))
        otpDialog.confirmButton.setOnClickListener(AccountConfirmClickListener(this, _codeInput, otpDialog))
        resendView.setTextColor(resources.getColor(R.color.color_app_gray))
        resendView.setCompoundDrawablesWithIntrinsicBounds(null, null, resources.getDrawable(R.drawable.ic_otpresentx), null)
        val countdown = CountdownTimer.builder()
        countdown.initialDelay(0)
        countdown.period(1)
        countdown.take(60)
        countdown.unit(TimeUnit.SECONDS)
        // Each tick's value is written into the dialog's timer view.
        countdown.onTick(CountdownTextConsumer<Any>(timerView))
        countdown.onError(ThrowableNoOpConsumer.INSTANCE)
        countdown.onComplete(CountdownFinishListener(this, resendView, otpDialog))
        countdown.build().start()
    }

    /**
     * Builds a plain-text receipt by joining each label resource with the text now in the matching
     * receipt view. The payment-id line is included only when the request had a non-empty
     * `specialNumber`. The text is then sent through a system share chooser.
     */
    fun shareReceipt() {
        val _shareSubText: String =      getString(R.string.sepahmb) + "" +
                resources.getString(R.string.title_receipt) +
                receiptTitleView.text + "" +
                resources.getString(R.string.time_receipt) +
                receiptTimeView.text + "" +
                resources.getString(R.string.origin_account_receipt) +
                receiptOriginView.text + "" +
                resources.getString(R.string.name_receipt) +
                receiptNameView.text + "" +
                resources.getString(R.string.target_account_receipt) +
                receiptTargetView.text + "" +  resources.getString(R.string.transfer_amount) + receiptAmountView.text + "" +
                resources.getString(R.string.transaction_description) + receiptDescriptionView.text + "" + (if (transferRequest.specialNumber == "") "" else resources.getString(R.string.pay_id) + transferRequest.specialNumber + "\n") + resources.getString(R.string.issue_tracking) + receiptTrackingView.text + "\n"

        val _entent = Intent("android.intent.action.SEND")
        _entent.type = "text/plain"
        _entent.putExtra("android.intent.extra.SUBJECT", resources.getString(R.string.successful_operation))
        _entent.putExtra("android.intent.extra.TEXT", _shareSubText)
        startActivity(Intent.createChooser(_entent, getString(R.string.sharing)))
    }

    @SuppressLint("WrongViewCast")
    fun bindViews() {
        receiptTitleView = findViewById<View>(R.id.account_to_account_money_transfer_receipt) as CTextView
        receiptTimeView = findViewById<View>(R.id.time_receipt) as CTextView
        receiptOriginView = findViewById<View>(R.id.origin_account_receipt) as CTextView
        receiptNameView = findViewById<View>(R.id.name_receipt) as CTextView
        payIdView = findViewById<View>(R.id.pay_id) as CTextView
        receiptTargetView = findViewById<View>(R.id.target_account_receipt) as CTextView
        receiptAmountView = findViewById<View>(R.id.transfer_amount2) as CTextView
        receiptDescriptionView = findViewById<View>(R.id.transaction_description2) as CTextView
        receiptTrackingView = findViewById<View>(R.id.issue_tracking) as CTextView
        shareImage = findViewById<View>(R.id.img_share) as ImageView
        val showHide = findViewById<View>(R.id.showHide) as ImageView
        showHide.setOnClickListener(EditTextToggleClickListener(this, showHide))
        transferAmountInput = findViewById<View>(R.id.transfer_amount) as CEditText
        transferAmountInput.addTextChangedListener(CommaSeparatorWatcher(transferAmountInput))
        descriptionInput = findViewById<View>(R.id.transaction_description) as CEditText
        paymentCodeInput = this.findViewById<View>(R.id.payment_code) as CEditText
        confirmPassInput = findViewById<View>(R.id.confirm_pass) as CEditText
        originAccountView = findViewById<View>(R.id.origin_account_three) as CTextView
        targetAccountView = findViewById<View>(R.id.target_account_three) as CTextView
        accountOwnerView = findViewById<View>(R.id.account_owner_three) as CTextView
        bankNameView = findViewById<View>(R.id.bank_name_field) as CTextView

        ownerLayout = findViewById<View>(R.id.lin_owner) as RelativeLayout
        receiptContainer = findViewById<View>(R.id.transaction_receipt)
        stepThreeView = findViewById<View>(R.id.origin_accounts_step_three)
        title2View = findViewById<View>(R.id.title_2) as CTextView
        title3View = findViewById<View>(R.id.title_3) as CTextView
        titleView = findViewById<View>(R.id.title_main_manu) as CTextView
        shabaOwnerView = findViewById<View>(R.id.shaba_account_owner) as CTextView
        targetAccountInput = this.findViewById<View>(R.id.target_account) as CEditText
        // Typing in the target field is handled by `AccountNumberTextWatcher`.
        targetAccountInput.addTextChangedListener(AccountNumberTextWatcher(this))
        backButton = findViewById<View>(R.id.btn_back_to_first_page) as Button
        originAccountSpinner = findViewById<View>(R.id.origin_account_spinner) as RtlMaterialSpinner
        confirmTypeSpinner = this.findViewById<View>(R.id.spinner) as RtlMaterialSpinner
        moneyAccountLayout = findViewById<View>(R.id.money_acount) as RelativeLayout
        targetAccountLayout = findViewById<View>(R.id.lin_target_acount) as LinearLayout
        payIdLayout = findViewById<View>(R.id.lin_pay_id) as LinearLayout
        receiptLayout = findViewById<View>(R.id.view_receipt) as LinearLayout
        searchLayout = findViewById<View>(R.id.linSearch) as LinearLayout
        recyclerView = findViewById<View>(R.id.recyclerView) as RecyclerView
        originSelectButton = findViewById<View>(R.id.origin_acount_select_button) as ImageView
        nextButton = findViewById<View>(R.id.btn_next) as Button
        nextButton.setOnClickListener(AccountToAccountClickListener(this))
        // Applies the bold font and label text to the next button through `FontHelper`.
        fontHelper.setButtonFont("IRANSansMobile_Bold_F.ttf", nextButton, getString(R.string.app_login), this)
        originSelectButton.setOnClickListener(OriginAccountSelectClickListener(this))
    }

    /**
     * Switches to confirmation: only the step-three block and the next button, relabelled, stay
     * visible. The stored source, target and owner texts are copied into read-only views. The
     * confirm-type spinner is rebuilt and reset to its first item on each entry, with its listener
     * attached after the selection.
     */
    fun showConfirmStep() {
        step = 3
        stepLimit = 4
        titleView.setText(R.string.account_money_transfer)
        nextButton.visibility = View.VISIBLE
        stepThreeView.visibility = View.VISIBLE
        nextButton.setText(R.string.confirm)
        moneyAccountLayout.visibility = View.GONE
        targetAccountLayout.visibility = View.GONE
        title3View.visibility = View.GONE
        originAccountSpinner.visibility = View.GONE
        recyclerView.visibility = View.GONE
        searchLayout.visibility = View.GONE
        ownerLayout.visibility = View.GONE
        originAccountView.setText(originAccountText)
        targetAccountView.setText(targetAccountText)
        accountOwnerView.setText(ownerName)
        var spinnerAdapter: ArrayAdapter<CharSequence> = TypefaceSpinnerAdapter(this, getConfirmTypeNames())
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        confirmTypeSpinner.setPaddingSafe(0, 0, 0, 0)
        confirmTypeSpinner.setAdapter(spinnerAdapter)
        confirmTypeSpinner.setSelection(0)
        confirmTypeSpinner.setOnItemSelectedListener(AccountTransferSpinnerListener(this))
    }

    /**
     * Switches to destination selection. If no destination list is cached for the current "cid",
     * it starts a load and returns without building the list. Otherwise it lists the user's own
     * accounts from `suggestionList` followed by cached destinations, with favourites moved to the
     * front.
     */
    fun showAccountSelection() {
        setupSearchFilter()
        hideKeyboard(this)
        step = 2
        title3View.visibility = View.GONE
        titleView.setText(R.string.origin_accounts)
        nextButton.visibility = View.VISIBLE
        nextButton.setText(R.string.get_account_list)
        moneyAccountLayout.visibility = View.GONE
        targetAccountLayout.visibility = View.GONE
        originAccountSpinner.visibility = View.GONE
        recyclerView.visibility = View.VISIBLE
        searchLayout.visibility = View.VISIBLE
        ownerLayout.visibility = View.GONE
        if (!getDestinationAccountListViewModel.hasCachedAccountList(cryptoHelper.decrypt(PreferenceHelper.getString(AppContext.get(), "cid")!!)!!)) {
            showDestinationAccounts()
            return
        }
        filteredSuggestions = ArrayList()
        // `suggestionList` is filled by `loadOriginAccounts`; the `!!` requires that to have run.
        filteredSuggestions!!.addAll(suggestionList!!)
        try {
            // An exception while reading cached cards is caught, leaving whatever entries were
            // added before it. Null description or names become a single space.
            for (card: CardItem in getDestinationAccountListViewModel.getCachedAccountList(cryptoHelper.decrypt(PreferenceHelper.getString(AppContext.get(), "cid")!!)!!).items!!) {
                filteredSuggestions!!.add(AccountSuggestion(StringUtil.toEnglishDigits(card.description ?: " "), StringUtil.toEnglishDigits("${card.firstName ?: " "} ${card.lastName ?: " "}"), card.accountTypeDesc!!, card.accountType!!, "${card.accountNumber}"))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val context1: Context = AppContext.get()
        // The return value is not used; `sortSuggestions` reorders `filteredSuggestions` in place.
        sortSuggestions(filteredSuggestions!!)
        accountAdapter = AccountTransferAdapter(context1, filteredSuggestions!!)
        val linearLayoutManager = LinearLayoutManager(AppContext.get())
        // 1 is the vertical orientation constant.
        linearLayoutManager.orientation = 1
        recyclerView.setLayoutManager(linearLayoutManager)
        recyclerView.setAdapter(accountAdapter)
    }

    /**
     * Rebuilds the three parallel lists from the cached account list, keeping only active
     * accounts, and installs them in the origin spinner. Example: accounts 111 (active), 222
     * (inactive) and 333 (active) give labels [placeholder, "111_…", "333_…"] and two account
     * types. `z` is only passed on to `MoneyAccountSpinnerListener`.
     */
    fun loadOriginAccounts(z: Boolean) {
        spinnerLabels.clear()
        spinnerValues.clear()
        accountTypes.clear()
        spinnerLabels.add("حساب مبدا")
        spinnerValues.add("0")
        suggestionList = ArrayList()
        // Throws if the account list for the decrypted "cid" is missing; `setStep` calls this only
        // after `hasAccountList` and inside a try block.
        val list = getAccountListViewModel.getAccountList(cryptoHelper.decrypt(PreferenceHelper.getString(AppContext.get(), "cid")!!)!!).accounts!!
        var size = list.size
        for (i1 in 0 until size) {
            val account = list[i1]
            if (account.active) {
                spinnerLabels.add("${account.accountId}_${account.description}")
                spinnerValues.add("${account.creditLimit}")
                accountTypes.add(account.accountType)
                suggestionList!!.add(AccountSuggestion(account.description, "${cryptoHelper.decrypt(PreferenceHelper.getString(applicationContext, "firstname")!!)} ${cryptoHelper.decrypt(PreferenceHelper.getString(applicationContext, "lastname")!!)}", account.accountTypeDesc, account.accountType, "${account.accountId}"))
            }

        }
        val labels = spinnerLabels.map { it!! }.toTypedArray()
        var spinnerAdapter: ArrayAdapter<CharSequence> = AccountSpinnerAdapter(this, labels, applicationContext, android.R.layout.simple_spinner_item, arrayOf<CharSequence>(*labels))
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        originAccountSpinner.setPaddingSafe(0, 0, 0, 0)
        originAccountSpinner.setAdapter(spinnerAdapter)
        // When the launching intent names an account, the loop selects the last label whose
        // account-id part matches it. Without a match, or without the extra, the earlier
        // `selectedIndex` is kept.
        if (intent.hasExtra("accountNumber")) {
            size = spinnerLabels.size
            for (i1 in 1 until size) {
                if (StringUtil.toEnglishDigits(spinnerLabels[i1]!!.substring(0, spinnerLabels[i1]!!.indexOf("_"))) == intent.getStringExtra("accountNumber")) {
                    selectedIndex = i1
                }
            }
        }
        originAccountSpinner.setSelection(selectedIndex)
        originAccountSpinner.setOnItemSelectedListener(MoneyAccountSpinnerListener(this, z))
    }


    private fun <T> enqueueDestinationInfo(call: Call<T>) {
        // Each helper gives its call a different callback class, so lookup, transfer and SMS
        // results are handled separately. The unchecked cast only adapts the callback's generic
        // type.
        call.enqueue(AccountTransferCallback(this) as retrofit2.Callback<T>)
    }

    private fun <T> enqueueTransfer(call: Call<T>) {
        call.enqueue(AccountTransferSubmitCallback(this) as retrofit2.Callback<T>)
    }

    private fun <T> enqueueSmsConfirm(call: Call<T>) {
        call.enqueue(AccountTransferSmsCallback(this) as retrofit2.Callback<T>)
    }

    /**
     * Resets the screen to the input form and always sets `step` to 1, whatever `i` is. For `i`
     * other than 1, it also centres and fills the target-account input and owner text with the
     * given strings and relabels the next button.
     */
    fun setStep(i: Int, accountnumber: String, accounowner: String) {
        stepLimit = 3
        ownerLayout.visibility = View.GONE
        searchLayout.visibility = View.GONE
        titleView.setText(R.string.account_money_transfer)
        moneyAccountLayout.visibility = View.VISIBLE
        targetAccountLayout.visibility = View.VISIBLE
        originAccountSpinner.visibility = View.VISIBLE
        recyclerView.visibility = View.GONE
        if (i == 1) {
            step = 1
        } else {
            step = 1
            title2View.visibility = View.VISIBLE
            title3View.visibility = View.GONE
            // 1 is the horizontal-centre gravity value.
            targetAccountInput.gravity = 1
            shabaOwnerView.gravity = 1
            targetAccountInput.setText(accountnumber)
            shabaOwnerView.setText(accounowner)
            nextButton.setText(R.string.btn_next)
        }
        // Origin accounts are loaded only while the spinner lists are empty. If the view model
        // already holds the list, the spinner is filled now. The status observer handles the case
        // where the list arrives later.
        if (spinnerLabels.size < 1) {
            if (getAccountListViewModel.hasAccountList(cryptoHelper.decrypt(PreferenceHelper.getString(AppContext.get(), "cid")!!)!!)) {
                try {
                    loadOriginAccounts(false)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            getAccountListViewModel.statusLiveData.observe(this, AccountTransferStatusObserver<Any>(this))
        }
    }

    @SuppressLint("")
    fun showReceipt(jobject: JSONObject) {
        titleView.setText(R.string.transaction_receipt)
        step = 4
        nextButton.visibility = View.GONE
        stepThreeView.visibility = View.GONE
        receiptContainer.visibility = View.VISIBLE
        nextButton.setText(R.string.confirm)
        moneyAccountLayout.visibility = View.GONE
        targetAccountLayout.visibility = View.GONE
        title3View.visibility = View.GONE
        originAccountSpinner.visibility = View.GONE
        recyclerView.visibility = View.GONE
        searchLayout.visibility = View.GONE
        ownerLayout.visibility = View.GONE
        receiptTitleView.text = resources.getString(R.string.account_money_transfer)
        (findViewById<View>(ViewIds.btn_add_target_account) as Button).visibility = View.VISIBLE
        (findViewById<View>(ViewIds.btn_add_target_account) as Button).setOnClickListener(ViewModelSubmitClickListener(this))
        shareImage.setOnClickListener(AccountShareClickListener(this))
        backButton.setOnClickListener(BackClickListener(this))
        fontHelper.setButtonFont("IRANSansMobile_Medium_F.ttf", backButton, resources.getString(R.string.back_to_first_page), this)
        receiptTimeView.text = StringUtil.formatCompactDate(jobject.getJSONObject("transferResponse")["coreDate"].toString()) + " " + StringUtil.formatTime(jobject.getJSONObject("transferResponse")["coreTime"].toString())
        receiptTrackingView.text = jobject.getJSONObject("transferResponse")["traceNumber"].toString()
        receiptTargetView.text = transferRequest.destinationAccountNumber
        receiptOriginView.text = "${transferRequest.sourceAccountNumber}"
        receiptNameView.text = ownerName
        receiptDescriptionView.text = transferRequest.optionalDescription
        // Re-adds thousands separators to the parsed amount. Example: 1250000 is shown as
        // "1,250,000".
        receiptAmountView.text = StringUtil.addThousandsSeparators("${transferRequest.transactionAmount}")
        // The payment-id row is shown only when a payment code was entered.
        if (transferRequest.specialNumber == "") {
            payIdLayout.visibility = View.GONE
        } else {
            payIdLayout.visibility = View.VISIBLE
            payIdView.text = transferRequest.specialNumber
        }
    }

    // Moves the checked destination accounts to the front of the list.
    private fun sortSuggestions(inputList: ArrayList<AccountSuggestion>): ArrayList<AccountSuggestion> {
        // Favourites are taken from the cached destination cards. If reading the cache fails,
        // nothing is moved and the list is returned unchanged.
        var list: List<CardItem>
        var arrayList_: ArrayList<CardItem> = ArrayList()
        try {
            list = getDestinationAccountListViewModel.getCachedAccountList(cryptoHelper.decrypt(PreferenceHelper.getString(AppContext.get(), "cid")!!)!!).items!!
            arrayList_.addAll(list)

        } catch (e: Exception) {
            e.printStackTrace()
        }
        val arrayList2 = ArrayList<CardItem>()
        for (card in arrayList_) {
            if (card.isFavorite) {
                arrayList2.add(card)
            }
        }
        // Favourites are visited from last to first, and each matching suggestion is moved to
        // index 0. The first favourite therefore ends up first. Example: favourites [F1, F2] move
        // F2 to the front, then F1, giving [F1, F2, …].
        var size: Int = arrayList2.size - 1
        while (size >= 0) {
            for (i in inputList.indices) {
                if (inputList.get(i).accountNumber == "${arrayList2.get(size).accountNumber}") {
                    val accountSuggestion = inputList.get(i)
                    inputList.removeAt(i)
                    inputList.add(0, accountSuggestion)
                }
            }
            size--
        }
        // The same list object that was passed in, now reordered.
        return inputList
    }
}
