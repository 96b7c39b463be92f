/*
 * Runs a Satna transfer as a series of screens inside one layout. It switches screens by showing
 * and hiding shared views and records the current one in pageState: 1 is account entry, 2 is the
 * list and search, 3 is confirmation and 4 is the receipt. Destination choices arrive as EventBus
 * events, and origin accounts come from AccountListViewModel. setStep, showOriginAccountStep,
 * showTransferConfirmation and showReceipt each redraw the shared views for their screen. Each
 * request in this class is turned into JSON by Gson, encrypted with CryptoHelper and sent through
 * HamrahBankApp.primaryApi, and a callback class built with this activity handles the answer.
 */
package bravetia.com.hamrahbanksepah.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Layout.JUSTIFICATION_MODE_INTER_WORD
import android.view.Gravity
import android.view.Menu
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.bravetia.customuicomponent.views.CEditText
import com.bravetia.customuicomponent.views.CTextView
import ir.hamsaa.RtlMaterialSpinner
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.base.HamrahBankApp
import bravetia.com.hamrahbanksepah.retrofit.base.BaseServiceType
import bravetia.com.hamrahbanksepah.retrofit.base.ConfirmType
import bravetia.com.hamrahbanksepah.retrofit.request.CreateSendSmsConfirmRequest
import bravetia.com.hamrahbanksepah.retrofit.request.FilterData
import bravetia.com.hamrahbanksepah.retrofit.request.GetibanInfoRequest
import bravetia.com.hamrahbanksepah.retrofit.request.SatnaMoneyTransferRequest
import bravetia.com.hamrahbanksepah.retrofit.base.CryptoHelper
import bravetia.com.hamrahbanksepah.utils.BankIconMapper
import bravetia.com.hamrahbanksepah.utils.BottomNavigationHelper
import bravetia.com.hamrahbanksepah.utils.CommaSeparatorWatcher
import bravetia.com.hamrahbanksepah.utils.FontHelper
import bravetia.com.hamrahbanksepah.utils.ImageSharer
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper
import bravetia.com.hamrahbanksepah.utils.StringUtil
import bravetia.com.hamrahbanksepah.utils.KeyboardVisibilityDetector
import bravetia.com.hamrahbanksepah.utils.suggestions.AccountSuggestion
import bravetia.com.hamrahbanksepah.utils.events.AccountSummary
import org.greenrobot.eventbus.EventBus
import bravetia.com.hamrahbanksepah.utils.events.KindHolder
import bravetia.com.hamrahbanksepah.utils.getConfirmTypeNames
import bravetia.com.hamrahbanksepah.utils.toConfirmType
import bravetia.com.hamrahbanksepah.roomdatabase.account2.CardItem
import app.account.destination.AccountListViewModel
import app.account.destination.OtherBankDestinationAccountViewModel
import app.res.TypefaceSpinnerAdapter
import app.ViewIds
import app.text.watcher.addOnTextChangedListener
import app.ui.dialog.ErrorDialog2
import app.ui.dialog.LoadingDialog
import app.ui.dialog.OtpDialog
import app.ui.dialog.ShareSheet
import app.transfer.account.SuggestionAdapter
import app.AppContext
import lib.timer.countdown.CountdownTimer

/**
 * Views are lateinit and assigned in bindViews, so reading any of them before onCreate reaches
 * bindViews throws UninitializedPropertyAccessException. The flow's state lives in plain fields
 * that are shared by the screen methods below.
 */
class SatnaMoneyTransferActivity : BaseActivity(), ShareSheet.ShareSheetListener {
    private lateinit var bankNameSatena: CTextView
    private lateinit var satenaRoll: CTextView
    var destinationOwner: String? = null
    var destinationFirstName: String? = null
    var destinationLastName: String? = null
    lateinit var targetAccount: CEditText
    private lateinit var linTargetAccount: LinearLayout
    private lateinit var moneyAccount: RelativeLayout
    private lateinit var originAccountSelectButton: ImageView
    private lateinit var originAccountsStepThree: View
    private lateinit var linPayId: LinearLayout
    private lateinit var transactionReceipt: View
    private lateinit var accountToAccountReceipt: CTextView
    private lateinit var timeReceipt: CTextView
    private lateinit var originAccountReceipt: CTextView
    private lateinit var targetAccountReceipt: CTextView
    private lateinit var nameReceipt: CTextView
    lateinit var transferAmount: CEditText
    lateinit var transactionDescription: CEditText
    private lateinit var targetAccountThree: CTextView
    private lateinit var defaultAccountOwnerThree: CTextView
    private lateinit var accountOwnerThree: CTextView
    private lateinit var originAccountThree: CTextView
    private lateinit var linBankNameThree: View
    private lateinit var issueTracking: CTextView
    private lateinit var transactionDescription2: CTextView
    private lateinit var transferAmount2: CTextView
    lateinit var viewReceipt: LinearLayout
    lateinit var confirmPass: CEditText
    lateinit var title4: CTextView
    lateinit var title2: CTextView
    lateinit var linBank: RelativeLayout
    private lateinit var btnNext: Button
    private lateinit var btnBackToFirstPage: Button
    lateinit var confirmTypeSpinner: RtlMaterialSpinner
    lateinit var originAccountSpinner: RtlMaterialSpinner
    private lateinit var linAmount: LinearLayout
    private lateinit var titleMainMenu: CTextView
    private lateinit var imgShare: ImageView
    private lateinit var bankNameThreeSp: CTextView
    private lateinit var bankNameReceipt: CTextView
    private lateinit var bankNameReceiptTitle: CTextView
    /**
     * Three characters sliced from the destination account at positions 4 to 6. setStep(2) and
     * showTransferConfirmation set it, and showReceipt reads it to show the bank again. It stays
     * null until a destination of at least seven characters has been parsed.
     */
    private var bankCode: String? = null
    var accountSuggestions: ArrayList<AccountSuggestion>? = null
    lateinit var recyclerView: RecyclerView
    var accountNumberLength: Int = 0
    private lateinit var linSearch: LinearLayout
    lateinit var loadingDialog: LoadingDialog
    var destinationAccount: String? = null
    var suggestionAdapter: SuggestionAdapter? = null
    var originAccountNumber: String? = null
    /**
     * Origin spinner position applied in setupAccountSpinner. Position 0 is the placeholder entry,
     * and it is replaced only when the intent's accountNumber extra matches a label.
     */
    var selectedAccountIndex: Int = 0
    /**
     * Read in submitTransfer as an index into sourceAccountTypes. That list has no placeholder
     * entry, so its index i corresponds to spinner position i+1.
     */
    var sourceAccountIndex: Int = 0
    private lateinit var linBankReceipt: LinearLayout
    private lateinit var paymentCode: CEditText
    var errorDialog: ErrorDialog2? = null
    private lateinit var accountListViewModel: AccountListViewModel
    lateinit var otherBankAccountViewModel: OtherBankDestinationAccountViewModel
    val shareSheet = ShareSheet()
    /**
     * Appended to the typed confirm password in submitTransfer when the SMS confirm type is
     * chosen.
     */
    var otpCode = ""
    /**
     * A single request object reused for every submit. showReceipt reads its fields back, so the
     * receipt shows exactly what was last sent.
     */
    private val request = SatnaMoneyTransferRequest()
    private val bankIconMapper = BankIconMapper()
    /**
     * 3 on the entry screen and 4 on the confirmation screen.
     */
    var menuState = 3
    /**
     * Read by onBackPressed to choose the previous screen and by onPrepareOptionsMenu to hide the
     * back item on the receipt.
     */
    var pageState = 1
    var fontHelper = FontHelper()
    val cryptoHelper = CryptoHelper()
    /**
     * Parallel lists built by setupAccountSpinner. The labels have the form accountId_description,
     * and the values hold each account's creditLimit as text. Index 0 of both is the placeholder,
     * with value "0".
     */
    val accountSpinnerLabels = ArrayList<String>()
    val accountSpinnerValues = ArrayList<String>()
    private val sourceAccountTypes = ArrayList<String>()
    private val navigationListener = SatnaNavigationListener(this)
    private var firstCall: Call<String>? = null
    private var secondCall: Call<String>? = null
    private var smsCall: Call<String>? = null
    private var transferCall: Call<String>? = null
    private var ibanCall: Call<String>? = null
    private var lastCall: Call<String>? = null

    /**
     * Takes a destination chosen in the suggestion list. setStep(2) slices the bank code from the
     * account number and shows the bank name, then the length is recorded. A null accountNumber
     * throws at the !! after the screen has already been redrawn.
     */
    @Subscribe
    fun getMessage(event: AccountSummary) {
        destinationAccount = event.accountNumber
        destinationOwner = event.accountOwner
        setStep(2, event.accountNumber, event.suggestedName)
        accountNumberLength = destinationAccount!!.length
    }

    /**
     * Steps back one screen. From 2, setStep(2,"","") resets the entry screen; slicing an empty
     * string fails inside its try, so the bank label keeps its old text before title4 and linBank
     * are hidden. From 3, setStep(1) rebuilds the origin spinner. From 4, the confirmation is
     * redrawn from the stored destination and origin values, and the receipt is hidden.
     */
    override fun onBackPressed() {
        if (pageState == 1) {
            super.onBackPressed()
        } else if (pageState == 2) {
            setStep(2, "", "")
            pageState = 1
            title4.visibility = View.INVISIBLE
            linBank.visibility = View.INVISIBLE
        } else if (pageState == 3) {
            setStep(1, "", "")
            pageState = 1
            originAccountsStepThree.visibility = View.GONE
        } else if (pageState == 4) {
            pageState = 3
            showTransferConfirmation()
            transactionReceipt.visibility = View.GONE
        }

    }

    @SuppressLint("")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Order matters here. bindViews must assign the views and setupViewModels must assign
        // accountListViewModel before setStep(1) runs, because setStep uses both.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_satena_money_transfer)
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        toolbar.setBackgroundColor(resources.getColor(R.color.color_orange_light))
        loadingDialog = LoadingDialog(this@SatnaMoneyTransferActivity)
        val navigation = findViewById<BottomNavigationView>(ViewIds.navigationsatna)
        navigation.setOnNavigationItemSelectedListener(navigationListener)
        val navigationView = findViewById<BottomNavigationView>(ViewIds.navigationsatna)
        navigationView.selectedItemId = R.id.operations
        BottomNavigationHelper.disableShiftMode(navigationView)
        fontHelper.setBottomNavFont("IRANSansMobile_Light_F.ttf", navigationView, this)
        bindViews()
        val titleName: CTextView = findViewById(R.id.title_name_account)
        // The "firstname" and "lastname" preferences are decrypted and shown as first name, then
        // last name, separated by a space. Either preference being absent throws at the !!.
        val name = PreferenceHelper.getString(applicationContext, "firstname")!!
        val firstname = PreferenceHelper.getString(applicationContext, "lastname")!!
        titleName.text = cryptoHelper.decrypt(name) + " " + cryptoHelper.decrypt(firstname)
        setupViewModels()
        setStep(1, "", "")
        val v: androidx.appcompat.app.ActionBar? = supportActionBar
        v!!.setDisplayShowTitleEnabled(false)
        setupKeyboardVisibility()
    }

    /**
     * Cancels any request still in flight before teardown. Calls that were never assigned are
     * still null and are skipped by the safe call.
     */
    override fun onDestroy() {
        firstCall?.cancel()
        secondCall?.cancel()
        smsCall?.cancel()
        transferCall?.cancel()
        ibanCall?.cancel()
        lastCall?.cancel()
        super.onDestroy()
    }

    /**
     * Hides the back action only while the receipt (pageState 4) is showing.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        if (pageState == 4) {
            val ibBack = menu.findItem(R.id.ic_back)
            ibBack.isVisible = false
        }
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * With registration in onStart and removal in onStop, AccountSummary and KindHolder events
     * reach this activity only while it is started.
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
     * A KindHolder of type "text" shares the receipt as plain text. Any other type shares an image
     * of viewReceipt, drawn on a white background with the header mipmap.
     */
    @Subscribe
    fun shareType(event: KindHolder) {
        if (event.type == "text")
            shareReceipt()
        else
            ImageSharer().shareView(this, viewReceipt, R.color.color_white, R.mipmap.header)
    }

    /**
     * Attaches a SatnaMoneyTransferFilterLambda with a fresh FilterData to the filter field.
     * setStep calls this at the end of every step.
     */
    private fun prepareFilter() {
        val filterData = FilterData()
        val etFilter: CEditText = findViewById(R.id.filterEdittext)
        etFilter.addOnTextChangedListener(SatnaMoneyTransferFilterLambda(this,filterData,etFilter))
    }

    @SuppressLint("HardwareIds")
    fun refreshCardList() {
        // The loading dialog is shown before the card list is requested from
        // OtherBankDestinationAccountViewModel.
        loadingDialog.show()
        otherBankAccountViewModel.requestCardList()
    }

    private fun setupViewModels() {
        // The origin account list is requested at once. The destination list and the result
        // messages are observed with this activity as lifecycle owner, so LiveData delivers them
        // only while the activity is started.
        accountListViewModel = ViewModelProviders.of(this@SatnaMoneyTransferActivity).get(AccountListViewModel::class.java)
        accountListViewModel.requestAccountList()
        otherBankAccountViewModel = ViewModelProviders.of(this@SatnaMoneyTransferActivity).get(OtherBankDestinationAccountViewModel::class.java)
        otherBankAccountViewModel.getAccountList()!!.observe(this@SatnaMoneyTransferActivity, DestinationAccountObserver(this))
        otherBankAccountViewModel.message.observe(this@SatnaMoneyTransferActivity, SatnaResultObserver(this))
    }

    private fun setupKeyboardVisibility() {
        KeyboardVisibilityDetector.attach(this, EventSubscriber(this))
    }

    @SuppressLint("HardwareIds")
    fun requestIbanInfo(iban: String) {
        loadingDialog.show()
        val infoRequest = GetibanInfoRequest()
        // The request carries the decrypted nickname, the IBAN being looked up and an empty payId.
        // The whole object is encrypted as JSON before sending.
        infoRequest.nickname = cryptoHelper.decrypt(PreferenceHelper.getString(applicationContext, "nickname")!!)
        infoRequest.accountNumber = iban
        infoRequest.payId = ""
        val encrypted = cryptoHelper.encrypt(Gson().toJson(infoRequest).toString())
        sendIbanInquiry(encrypted)
    }

    @SuppressLint("HardwareIds")
    fun requestSmsConfirm(amount: String) {
        loadingDialog.show()
        val smsConfirm = CreateSendSmsConfirmRequest()
        smsConfirm.nickname = cryptoHelper.decrypt(PreferenceHelper.getString(applicationContext, "nickname")!!)
        smsConfirm.transactionAmount = amount
        // Asks the server to send an SMS code for a transfer of the given amount, tagged with the
        // ENTEGHAL service type and the SMS confirm type.
        smsConfirm.baseServiceType = BaseServiceType.ENTEGHAL.toString()
        smsConfirm.confirmType = ConfirmType.SMS.toString()
        val encrypted = cryptoHelper.encrypt(Gson().toJson(smsConfirm).toString())
        sendSmsConfirm(encrypted)
    }

    private fun requestSatnaTransfer(encrypted: String) {
        // Each send helper keeps its call in a field so that onDestroy can cancel it.
        transferCall = HamrahBankApp.primaryApi.transferBySatna(encrypted)
        enqueueSatnaTransfer(transferCall!!)
    }

    private fun sendSmsConfirm(encrypted: String) {
        smsCall = HamrahBankApp.primaryApi.createSendSmsConfirm(encrypted)
        enqueueSmsConfirm(smsCall!!)
    }

    private fun sendIbanInquiry(encrypted: String) {
        ibanCall = HamrahBankApp.primaryApi.inquiryOtherBankIbanInfo(encrypted)
        enqueueIbanInquiry(ibanCall!!)
    }

    /**
     * Gathers the confirmation-screen values into the shared request, encrypts it as JSON and
     * sends the transfer. The loading dialog is shown first, and nothing in this method hides it.
     */
    @SuppressLint("HardwareIds")
    fun submitTransfer() {
        loadingDialog.show()
        request.nickname = cryptoHelper.decrypt(PreferenceHelper.getString(applicationContext, "nickname")!!)
        request.confirmPassword = confirmPass.text.toString()
        request.confirmType = toConfirmType(confirmTypeSpinner.selectedItem.toString())
        // toConfirmType maps the spinner's display name to a code. For "SMS", the OTP is appended
        // to the typed password: for example, "1234" with otpCode "5678" becomes "12345678".
        if (request.confirmType == "SMS") {
            request.confirmPassword = confirmPass.text.toString() + otpCode
        } else {
            request.confirmPassword = confirmPass.text.toString()
        }
        // The destination IBAN and origin account are read from the confirmation screen's labels
        // rather than from the entry fields.
        request.destinationIbanAccountNumber = targetAccountThree.text.toString()
        request.destinationFirstName = destinationFirstName
        request.destinationLastName = destinationLastName
        request.destinationNationalCode = 1234567890
        request.destinationPostalCode = 1234567890
        request.destinationPhoneNumber = StringUtil.parseLongOrZero(StringUtil.toEnglishDigits(""))
        request.destinationAddress = ""
        request.destinationBranchCode = 123
        // The origin account text may hold non-Latin digits, so it is converted to English digits
        // before being parsed as a Long.
        request.sourceAccountNumber = StringUtil.parseLongOrZero(StringUtil.toEnglishDigits(originAccountThree.text.toString()))
        request.optionalDescription = transactionDescription.text.toString()
        // Relies on sourceAccountIndex being within sourceAccountTypes. An index past the end
        // throws IndexOutOfBoundsException before anything is sent.
        request.sourceAccountType = sourceAccountTypes[sourceAccountIndex]
        request.specialNumber = paymentCode.text.toString()
        try {
            // Commas added by CommaSeparatorWatcher are stripped first, so "2,500,000" is parsed
            // as 2500000. Any exception is printed and leaves the amount from the previous submit
            // on the request.
            request.transactionAmount = StringUtil.parseLongOrZero(StringUtil.removeCommas(transferAmount.text.toString()))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val encrypted = cryptoHelper.encrypt(Gson().toJson(request).toString())
        requestSatnaTransfer(encrypted)
    }

    /**
     * Builds a plain-text receipt with one "label + value" line per field and offers it through
     * the system share chooser. The amount and description come from the editable entry fields,
     * not from the receipt labels.
     */
    fun shareReceipt() {
        val bodyOfEmail = getString(R.string.title_receipt) + accountToAccountReceipt.text + "\n" +
                getString(R.string.time_receipt) + timeReceipt.text + "\n" +
                getString(R.string.origin_account_receipt) + originAccountReceipt.text + "\n" +
                getString(R.string.name_receipt) + nameReceipt.text + "\n" +
                getString(R.string.target_account_receipt) + targetAccountReceipt.text + "\n" +
                getString(R.string.bank_name) + ":" + bankNameReceipt.text + "\n" +
                getString(R.string.transfer_amount) + transferAmount.text + "\n" +
                getString(R.string.transaction_description) + transactionDescription.text + "\n" +
                getString(R.string.issue_tracking) + issueTracking.text + "\n"

        val emailIntent = Intent(Intent.ACTION_SEND)
        emailIntent.type = "text/plain"
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, resources.getString(R.string.successful_operation))
        emailIntent.putExtra(Intent.EXTRA_TEXT, bodyOfEmail)
        startActivity(Intent.createChooser(emailIntent, getString(R.string.sharing)))

    }

    @SuppressLint("WrongViewCast", "WrongConstant")
    fun bindViews() {
        this.accountToAccountReceipt = findViewById(R.id.account_to_account_money_transfer_receipt)
        this.timeReceipt = findViewById(R.id.time_receipt)
        this.originAccountReceipt = findViewById(R.id.origin_account_receipt)
        this.linBankNameThree = findViewById(R.id.lin_bank_name_three)
        this.nameReceipt = findViewById(R.id.name_receipt)
        this.targetAccountReceipt = findViewById(R.id.target_account_receipt)
        this.transferAmount = findViewById(R.id.transfer_amount)
        // Inserts thousands separators into the amount as the user types. submitTransfer strips
        // them again before parsing.
        this.transferAmount.addTextChangedListener(CommaSeparatorWatcher(this.transferAmount))
        this.transactionDescription = findViewById(R.id.transaction_description)
        this.transactionDescription.hint = ""
        this.targetAccountThree = findViewById(R.id.target_account_three)
        this.defaultAccountOwnerThree = findViewById(R.id.defult_account_owner_three)
        this.accountOwnerThree = findViewById(R.id.account_owner_three)
        this.originAccountThree = findViewById(R.id.origin_account_three)
        this.bankNameThreeSp = findViewById(R.id.bank_name_three_sp)
        this.issueTracking = findViewById(R.id.issue_tracking)
        this.satenaRoll = findViewById(R.id.satena_roll)
        this.transferAmount2 = findViewById(R.id.transfer_amount2)
        this.transactionDescription2 = findViewById(R.id.transaction_description2)
        this.imgShare = findViewById(R.id.img_share)
        this.transactionReceipt = findViewById(R.id.transaction_receipt)
        this.originAccountsStepThree = findViewById(R.id.origin_accounts_step_three)
        this.linPayId = findViewById(R.id.lin_pay_id)
        this.title2 = findViewById(R.id.title_2)
        this.title4 = findViewById(R.id.title_4)
        this.bankNameSatena = findViewById(R.id.bank_name_satena)
        this.titleMainMenu = findViewById(R.id.title_main_manu)
        this.targetAccount = findViewById(R.id.target_account)
        this.targetAccount.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.ir2),
                null,
                null,
                null)
        this.paymentCode = findViewById(R.id.payment_code)
        this.confirmPass = findViewById(R.id.confirm_pass)
        this.bankNameReceiptTitle = findViewById(R.id.bank_name_receipt_title)
        this.bankNameReceipt = findViewById(R.id.bank_name_receipt)
        this.btnBackToFirstPage = findViewById(R.id.btn_back_to_first_page)
        this.originAccountSpinner = findViewById(R.id.origin_account_spinner)
        this.confirmTypeSpinner = findViewById(R.id.spinner)
        this.moneyAccount = findViewById(R.id.money_acount)
        this.linTargetAccount = findViewById(R.id.lin_target_acount)
        this.viewReceipt = findViewById(R.id.view_receipt)
        this.linAmount = findViewById(R.id.lin_amount)
        this.linBankReceipt = findViewById(R.id.lin_bank_receipt)
        this.linSearch = findViewById(R.id.linSearch)
        this.linBankReceipt.visibility = View.VISIBLE
        this.linBank = findViewById(R.id.lin_bank)
        this.recyclerView = findViewById(R.id.recyclerView);
        this.originAccountSelectButton = findViewById(R.id.origin_acount_select_button);
        this.btnNext = findViewById(R.id.btn_next);
        // Text justification exists only on API 26 and above, so older devices keep the default
        // alignment.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            satenaRoll.setJustificationMode(JUSTIFICATION_MODE_INTER_WORD);
        }
        // The target account field, the next button and the origin-account picker button get their
        // listeners here, each built with this activity.
        targetAccount.addTextChangedListener(SatnaAmountTextWatcher(this));
        btnNext.setOnClickListener(SatnaTransferSubmitListener(this));
        fontHelper.setButtonFont("IRANSansMobile_Bold_F.ttf", btnNext, getString(R.string.app_login), this);
        originAccountSelectButton.setOnClickListener(SatnaTransferClickListener(this));
    }

    /**
     * Switches to the confirmation screen (pageState 3) and fills it from originAccountNumber,
     * destinationAccount and destinationOwner. This method also runs when the user presses back
     * from the receipt.
     */
    fun showTransferConfirmation() {
        title4.visibility = View.GONE
        linBank.visibility = View.GONE
        pageState = 3
        this.menuState = 4
        titleMainMenu.setText(R.string.satna_money_transfer)
        btnNext.visibility = View.VISIBLE
        linBankNameThree.visibility = View.VISIBLE
        originAccountsStepThree.visibility = View.VISIBLE
        btnNext.setText(R.string.confirm)
        moneyAccount.visibility = View.GONE
        satenaRoll.visibility = View.GONE
        linTargetAccount.visibility = View.GONE
        originAccountSpinner.visibility = View.GONE
        recyclerView.visibility = View.GONE
        linSearch.visibility = View.GONE
        val showHide = findViewById<ImageView>(R.id.showHide);
        showHide.setOnClickListener(ShowHideClickListener(this,showHide));
        originAccountThree.text = originAccountNumber
        targetAccountThree.text = destinationAccount
        accountOwnerThree.text = destinationOwner
        // If the destination is null or shorter than seven characters, the exception is printed
        // and the bank label keeps its previous text and icon.
        try {
            // characters 4..6 of the IBAN hold the bank code
            bankCode = destinationAccount!!.substring(4, 7)
            val bankInfo = bankIconMapper.findIcon(bankCode!!)
            bankNameThreeSp.text = bankInfo.name
            bankNameThreeSp.setCompoundDrawablesWithIntrinsicBounds(bankInfo.icon, null, null, null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The confirm-type spinner is rebuilt on every call and reset to position 0, so coming
        // back from the receipt also resets the chosen confirm type.
        val confirmTypeAdapter = TypefaceSpinnerAdapter(this,getConfirmTypeNames())
        confirmTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        confirmTypeSpinner.setPaddingSafe(0, 0, 0, 0)
        confirmTypeSpinner.setAdapter(confirmTypeAdapter)
        confirmTypeSpinner.setSelection(0)
        confirmTypeSpinner.setOnItemSelectedListener(SatnaSpinnerListener(this))
    }

    /**
     * Shows the list and search views under the origin accounts title (pageState 2), with the
     * button labelled to fetch the account list. The keyboard is hidden first so it does not cover
     * the list.
     */
    fun showOriginAccountStep() {
        hideKeyboard(this)
        title4.visibility = View.GONE
        linBank.visibility = View.GONE
        pageState = 2
        titleMainMenu.setText(R.string.origin_accounts)
        btnNext.visibility = View.VISIBLE
        btnNext.setText(R.string.get_account_list)
        moneyAccount.visibility = View.GONE
        satenaRoll.visibility = View.GONE
        linTargetAccount.visibility = View.GONE
        originAccountSpinner.visibility = View.GONE
        recyclerView.visibility = View.VISIBLE
        linSearch.visibility = View.VISIBLE
    }

    /**
     * Always ends on the entry screen (pageState 1), with accountnumber written into the target
     * field. A state of 2 also shows the destination's bank. Any other state rebuilds the origin
     * spinner from the cached account list and observes the list status.
     */
    fun setStep(state: Int, accountnumber: String, accounowner: String) {
        if (state == 2) {
            val bankIconMapper = BankIconMapper()
            try {
                // Needs at least seven characters. Shorter input, such as the "" passed from
                // onBackPressed, throws inside the try and leaves the old bank name in place.
                bankCode = accountnumber.substring(4, 7)
                val bankInfo = bankIconMapper.findIcon(bankCode!!)
                bankNameSatena.text = bankInfo.name
                bankNameSatena.setCompoundDrawablesWithIntrinsicBounds(bankInfo.icon, null, null, null)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            title4.visibility = View.VISIBLE
            title4.text = ""
            linBank.visibility = View.VISIBLE
        } else {
            title4.visibility = View.GONE
            linBank.visibility = View.GONE
            var switch: Boolean;
            // The origin spinner is built right away only when an account list for the decrypted
            // "cid" already exists. The status observer registered below handles the case where
            // the list arrives later.
            val accountlist = accountListViewModel.hasAccountList(cryptoHelper.decrypt(PreferenceHelper.getString(AppContext.get(), "cid")!!)!!);
            if (accountlist) {
                switch = false;
                setupAccountSpinner(switch)
            }
            accountListViewModel.statusLiveData.observe(this@SatnaMoneyTransferActivity, SatnaTransferStatusObserver(this))
        }
        menuState = 3
        titleMainMenu.setText(R.string.satna_money_transfer)
        moneyAccount.visibility = View.VISIBLE
        satenaRoll.visibility = View.VISIBLE
        linTargetAccount.visibility = View.VISIBLE
        originAccountSpinner.visibility = View.VISIBLE
        recyclerView.visibility = View.GONE
        linSearch.visibility = View.GONE
        pageState = 1
        title2.visibility = View.VISIBLE
        targetAccount.gravity = Gravity.CENTER_HORIZONTAL
        // For example, setStep(1,"","") empties the target field, and setStep(2, iban, name) fills
        // it with the chosen IBAN.
        targetAccount.setText(accountnumber)
        btnNext.setText(R.string.btn_next)
        prepareFilter()
    }

    /**
     * Switches to the receipt screen (pageState 4). Fields from the server response are combined
     * with the values kept in the shared request.
     */
    @SuppressLint("")
    fun showReceipt(responseObject: JSONObject) {
        title4.visibility = View.GONE
        linBank.visibility = View.GONE
        titleMainMenu.setText(R.string.transaction_receipt)
        pageState = 4
        btnNext.visibility = View.GONE
        originAccountsStepThree.visibility = View.GONE
        transactionReceipt.visibility = View.VISIBLE
        btnNext.setText(R.string.confirm)
        moneyAccount.visibility = View.GONE
        satenaRoll.visibility = View.GONE
        linTargetAccount.visibility = View.GONE
        originAccountSpinner.visibility = View.GONE
        recyclerView.visibility = View.GONE
        linSearch.visibility = View.GONE
        try {
            val bankInfo = bankIconMapper.findIcon(bankCode!!)
            bankNameReceipt.text = bankInfo.name
            bankNameReceipt.setCompoundDrawablesWithIntrinsicBounds(bankInfo.icon, null, null, null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val addTarget = findViewById<Button>(ViewIds.btn_add_target_account)
        addTarget.visibility = View.VISIBLE
        addTarget.setOnClickListener(SatnaAddTargetClickListener(this))
        imgShare.setOnClickListener(SatnaShareClickListener(this))
        btnBackToFirstPage.setOnClickListener(SatnaMoneyTransferClickListener(this))
        fontHelper.setButtonFont("IRANSansMobile_Medium_F.ttf", this.btnBackToFirstPage, this.getResources().getString(R.string.back_to_first_page), this)
        // Date, time and trace number are read from the transferInterBankAccountResponse object.
        // If that object or one of its keys is missing, org.json throws JSONException, which is
        // not caught here.
        timeReceipt.text = StringUtil.formatCompactDate(responseObject.getJSONObject("transferInterBankAccountResponse").get("coreDate").toString()) + " " + StringUtil.formatTime(responseObject.getJSONObject("transferInterBankAccountResponse").get("coreTime").toString())
        issueTracking.text = responseObject.getJSONObject("transferInterBankAccountResponse").get("traceNumber").toString()
        val strIban = request.destinationIbanAccountNumber
        targetAccountReceipt.text = strIban
        originAccountReceipt.text = request.sourceAccountNumber.toString()
        nameReceipt.text = destinationOwner
        transactionDescription2.text = request.optionalDescription
        // The stored Long amount gets thousands separators again for display, so 2500000 is shown
        // as 2,500,000.
        transferAmount2.text = StringUtil.addThousandsSeparators(request.transactionAmount.toString())
        // The payment-id row is hidden when no payment code was entered. Otherwise the code is
        // copied into the pay_id label.
        if (request.specialNumber.equals("")) {
            linPayId.visibility = View.GONE
        } else {
            val payId = findViewById<CTextView>(ViewIds.pay_id)
            payId.text = request.specialNumber
        }
        accountToAccountReceipt.text = getString(R.string.satna_money_transfer_recipt_title)
    }

    @SuppressLint("")
    fun showOtpDialog(smsTraceNumber: String) {
        val otpDialog = OtpDialog(this, "تایید پیامکی", "رمزی را که از طریق پیامک دریافت کرده اید را در کادر زیر وارد نمایید.\nشماره ترتیب:$smsTraceNumber", "ارسال مجدد پیامک")
        otpDialog.show()
        val timer = otpDialog.findViewById<View>(R.id.timer) as CTextView
        val tvReset = otpDialog.findViewById<View>(R.id.resend) as CTextView
        val edOtpCode = otpDialog.findViewById<View>(R.id.ed_otpCode) as CEditText
        (otpDialog.findViewById<View>(R.id.bt_ok) as Button).setOnClickListener(SatnaAmountCopyClickListener(this, edOtpCode, otpDialog))
        // The resend option starts out greyed out. SatnaOtpEnableAction is built with it and runs
        // when the countdown completes.
        tvReset.setTextColor(resources.getColor(R.color.color_app_gray))
        tvReset.setCompoundDrawablesWithIntrinsicBounds(null, null, resources.getDrawable(R.drawable.ic_otpresentx), null)
        // 60-step countdown, one step per second, before resending is enabled again
        val countdownTimer = CountdownTimer.builder()
        countdownTimer.initialDelay(0)
        countdownTimer.period(1)
        countdownTimer.take(60)
        countdownTimer.unit(TimeUnit.SECONDS)
        // Each tick is passed to CountdownClockConsumer together with the timer label.
        countdownTimer.onTick(CountdownClockConsumer<Any>(timer))
        countdownTimer.onError(NullThrowableConsumer<Any>())
        countdownTimer.onComplete(SatnaOtpEnableAction(this, tvReset, otpDialog))
        countdownTimer.build().start()
    }

    /**
     * Rebuilds the origin spinner from the cached account list for the decrypted "cid". The three
     * parallel lists are cleared first, so repeated calls do not add duplicates.
     */
    fun setupAccountSpinner(showResultAmount: Boolean) {
        accountSpinnerLabels.clear()
        accountSpinnerValues.clear()
        sourceAccountTypes.clear()
        accountSpinnerLabels.add("حساب مبدا")
        accountSpinnerValues.add("0")
        try {

            val accountsJson = accountListViewModel.getAccountList(cryptoHelper.decrypt(PreferenceHelper.getString(AppContext.get(), "cid")!!)!!).accounts
            for (account in (accountsJson!!)) {
                // Only active accounts are listed. Each one adds a label, a credit-limit value and
                // an account type, keeping the lists aligned.
                if (account.active) {
                    accountSpinnerLabels.add(account.accountId.toString() + "_" + account.description)
                    accountSpinnerValues.add(account.creditLimit.toString())
                    sourceAccountTypes.add(account.accountType)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val labels = accountSpinnerLabels.toTypedArray()
        val adapter = BankSpinnerAdapter(this, labels,applicationContext, android.R.layout.simple_spinner_item, arrayOf<CharSequence>(*labels))
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        originAccountSpinner.setPaddingSafe(0, 0, 0, 0)
        originAccountSpinner.setAdapter(adapter)
        // Preselects the account named by the intent extra. The text before the first "_" of each
        // label is converted to English digits and compared with the extra, so "1234_Savings"
        // matches "1234". When several labels match, the last one wins.
        if (intent.hasExtra("accountNumber")) {
            for (index in 1 until accountSpinnerLabels.size) {
                val accountSpinnerLabel = accountSpinnerLabels[index]
                val endIndex: Int = accountSpinnerLabel.indexOf("_", 0, false);
                val accountNumber = accountSpinnerLabel.substring(0, endIndex)
                if (StringUtil.toEnglishDigits(accountNumber) == intent.getStringExtra("accountNumber")) selectedAccountIndex = index
            }
        }
        originAccountSpinner.setSelection(this.selectedAccountIndex)
        // The listener receives the showResultAmount flag passed by the caller.
        originAccountSpinner.setOnItemSelectedListener(SatnaMoneyAccountSpinnerListener(this, showResultAmount))
    }

    private fun <T : Any> enqueueIbanInquiry(call: Call<T>) {
        // The unchecked cast works because each callback class here is used only with the
        // Call<String> instances created above.
        call.enqueue(IbanInquiryCallback(this) as Callback<T>)
    }

    private fun <T : Any> enqueueSatnaTransfer(call: Call<T>) {
        call.enqueue(SatnaMoneyTransferCallback(this) as Callback<T>)
    }

    private fun <T : Any> enqueueSmsConfirm(call: Call<T>) {
        call.enqueue(SatnaMoneyTransferSmsCallback(this) as Callback<T>)
    }

    // Moves suggestions that match favourite destination cards to the top of the list.
    private fun filterAccountSuggestions(suggestions: ArrayList<AccountSuggestion>): ArrayList<AccountSuggestion> {
        val cards = ArrayList<CardItem>()
        // If the favourite cards cannot be loaded, the exception is printed and the suggestions
        // are returned in their original order.
        try {
            cards.addAll(otherBankAccountViewModel.findAccount(cryptoHelper.decrypt(PreferenceHelper.getString(AppContext.get(), "cid")!!)!!).items!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val favCards = ArrayList<CardItem>()
        for (card in cards) {
            if (card.isFavorite) favCards.add(card)
        }
        // Favourites are walked from last to first, and each match is moved to the front. The
        // final top order therefore follows the favourites list: with favourites [A, B], B moves
        // to the front first and then A, giving [A, B, ...].
        for (index in favCards.size - 1 downTo 0) {
            for (suggestionIndex in 0 until suggestions.size) {
                if (suggestions[suggestionIndex].accountNumber == favCards[index].iban) {
                    val suggestedName = suggestions[suggestionIndex]
                    // Removing at suggestionIndex and inserting at 0 shifts only the entries
                    // before it. The entries after it have not been checked yet and keep their
                    // positions, so none are skipped.
                    suggestions.removeAt(suggestionIndex)
                    suggestions.add(0, suggestedName)
                }
            }
        }

        // The same list that was passed in is reordered in place and returned.
        return suggestions
    }
}
