/*
 * Runs a four-step interbank transfer screen on one layout by showing and hiding view groups. Step
 * 1 is the entry form (origin account spinner, destination account, amount), step 2 a searchable
 * destination list, step 3 a confirmation summary with confirm type and password, and step 4 the
 * receipt; currentStep records which one is on screen and drives Back and the options menu. Each
 * server request is built as a request object, turned into JSON with Gson, encrypted with
 * CryptoHelper and enqueued on a Retrofit call stored in a field so onDestroy can cancel it, with
 * a helper callback class that receives this activity. EventBus delivers the chosen destination
 * account and the receipt share choice, and only while the activity is started. The shared
 * transferRequest filled at submission is read back later to fill the receipt.
 */
package bravetia.com.hamrahbanksepah.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.InputType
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
import app.ViewIds
import app.res.TypefaceSpinnerAdapter
import app.transfer.account.SuggestionAdapter
import app.ui.dialog.ErrorDialog2
import app.ui.dialog.LoadingDialog
import app.ui.dialog.OtpDialog
import app.ui.dialog.ShareSheet
import app.text.watcher.addOnTextChangedListener
import app.account.destination.AccountListViewModel
import app.account.destination.OtherBankDestinationAccountViewModel
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.bravetia.customuicomponent.views.CEditText
import com.bravetia.customuicomponent.views.CTextView
import app.AppContext
import ir.hamsaa.RtlMaterialSpinner
import lib.timer.countdown.CountdownTimer
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.base.HamrahBankApp
import bravetia.com.hamrahbanksepah.retrofit.base.BaseServiceType
import bravetia.com.hamrahbanksepah.retrofit.base.ConfirmType
import bravetia.com.hamrahbanksepah.retrofit.base.CryptoHelper
import bravetia.com.hamrahbanksepah.retrofit.request.CreateSendSmsConfirmRequest
import bravetia.com.hamrahbanksepah.retrofit.request.FilterData
import bravetia.com.hamrahbanksepah.retrofit.request.GetibanInfoRequest
import bravetia.com.hamrahbanksepah.retrofit.request.SatnaMoneyTransferRequest
import bravetia.com.hamrahbanksepah.roomdatabase.account2.CardItem
import bravetia.com.hamrahbanksepah.utils.BankIconMapper
import bravetia.com.hamrahbanksepah.utils.BottomNavigationHelper
import bravetia.com.hamrahbanksepah.utils.CommaSeparatorWatcher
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
import bravetia.com.hamrahbanksepah.utils.toConfirmType
import java.util.concurrent.TimeUnit

/**
 * Receipt sharing is driven by the KindHolder EventBus event handled in shareType, which picks
 * text or image output.
 */
class PayaMoneyTransferActivity : BaseActivity(), ShareSheet.ShareSheetListener {

    /**
     * Back walks the steps in reverse instead of leaving the screen; only step 1 closes the
     * activity, and values outside 1..4 do nothing.
     */
    override fun onBackPressed() {
        when (currentStep) {
            1 -> super.onBackPressed()
            // setStep(2, "") reshows the entry form and clears the destination field; the empty
            // string makes its substring(4, 7) throw inside its try, so the bank label keeps its
            // old text, and setStep resets currentStep to 1 anyway.
            2 -> {
                currentStep = 1
                setStep(2, "")
                // INVISIBLE hides the bank row shown by setStep while keeping its layout space.
                title4.visibility =View.INVISIBLE
                linBank.visibility =View.INVISIBLE
            }
            3 -> {
                // setStep(1, "") reloads the origin spinner from the cached account list before
                // the confirm section is hidden.
                currentStep = 1
                setStep(1, "")
                originAccountsStepThree.visibility = View.GONE
            }
            4 -> {
                // showConfirmStep rebuilds the confirm-type spinner and resets it to position 0,
                // so a choice made before submitting is lost.
                currentStep = 3
                showConfirmStep()
                transactionReceipt.visibility =View.GONE
            }
        }
    }

    private lateinit var accountListViewModel: AccountListViewModel
    lateinit var originAccountSpinner: RtlMaterialSpinner
    private lateinit var linTargetAccount: LinearLayout
    private lateinit var satenaRoll: CTextView
    private lateinit var titleMainMenu: CTextView
    /**
     * Shown as the origin account on the confirm step; submitMoneyTransfer later parses that
     * displayed text as the source account number.
     */
    var originAccountName: String? = null
    /**
     * Set by getMessage and read by showConfirmStep, which takes the bank code from characters
     * 4..6; a null value there only reaches the caught exception.
     */
    var targetAccountNumber: String? = null
    var targetAccountOwner: String? = null

    /**
     * Copied unchanged into transferRequest by submitMoneyTransfer, so null is sent when they were
     * never set.
     */
    var destinationFirstName: String? = null
    var destinationLastName: String? = null
    var errorDialog: ErrorDialog2? = null
    /**
     * Three characters taken from the destination account by setStep(2) or showConfirmStep and
     * reused by showReceipt for the bank name; while still null, showReceipt's lookup throws and
     * is caught.
     */
    private var bankCode: String? = null
    /**
     * Code typed in the OTP dialog; appended to the password only when the confirm type is SMS,
     * and the empty default appends nothing.
     */
    var smsCode = ""

    var accountNumberLength = 0
    lateinit var otherBankViewModel: OtherBankDestinationAccountViewModel

    lateinit var loadingDialog: LoadingDialog

    lateinit var title2 : CTextView
    lateinit var title4 : CTextView
    private lateinit var btnNext: Button

    lateinit var targetAccount: CEditText
    private lateinit var paymentCode: CEditText
    lateinit var confirmPass: CEditText

    private lateinit var btnBackToFirstPage: Button
    private lateinit var linPayId:LinearLayout

    private lateinit var accountToAccountReceipt: CTextView
    private lateinit var originAccountReceipt: CTextView
    private lateinit var nameReceipt: CTextView
    private lateinit var targetAccountReceipt: CTextView
    lateinit var transferAmount: CEditText
    lateinit var transactionDescription: CEditText
    private lateinit var timeReceipt: CTextView
    private lateinit var bankNameReceipt: CTextView
    private lateinit var bankNameReceiptTitle: CTextView
    private lateinit var issueTracking: CTextView

    private lateinit var targetAccountThree: CTextView
    private lateinit var defaultAccountOwnerThree: CTextView
    private lateinit var accountOwnerThree: CTextView
    private lateinit var originAccountThree: CTextView
    private lateinit var transferAmount2: CTextView
    private lateinit var transactionDescription2: CTextView
    private lateinit var bankNameThreeSp: CTextView
    private lateinit var bankNamePaya: CTextView

    private lateinit var imgShare: ImageView
    private lateinit var transactionReceipt :View
    private lateinit var originAccountsStepThree :View

    /**
     * Holds 1 to 4 for the visible step; set by setStep, showOriginAccountStep, showConfirmStep
     * and showReceipt, and read by onBackPressed and onPrepareOptionsMenu.
     */
    var currentStep = 1
    var fontHelper = FontHelper()
    val cryptoHelper = CryptoHelper()
    /**
     * Parallel lists rebuilt by setupAccountSpinner; labels and credit limits start with a header
     * entry (limit "0"), while accountTypes has none, so accountTypes[k] belongs to label k + 1.
     */
    val accountLabels = ArrayList<String>()
    val accountCreditLimits = ArrayList<String>()
    private val accountTypes = ArrayList<String>()
    var accountSuggestions: ArrayList<AccountSuggestion>? = null
    private lateinit var moneyAccountLayout : RelativeLayout
    private lateinit var linSearch : LinearLayout
    private lateinit var linBankNameThree : View
    lateinit var viewReceipt :LinearLayout

    /**
     * Spinner position preselected in setupAccountSpinner; it stays at its previous value
     * (initially the header at 0) when the intent's account number matches no label.
     */
    var selectedAccountIndex = 0
    /**
     * Index into accountTypes when the transfer request is built.
     */
    var sourceAccountIndex = 0

    lateinit var confirmTypeSpinner : RtlMaterialSpinner
    /**
     * Set to 3 by setStep and 4 by showConfirmStep.
     */
    var headerStep = 3

    val shareSheet = ShareSheet()
    private val navigationListener: BottomNavigationView.OnNavigationItemSelectedListener = PayaNavigationListener(this)


    /**
     * EventBus handler for the share choice: type "text" builds a plain-text share intent, and any
     * other value shares an image of viewReceipt with a white background and header image.
     */
    @Subscribe
    fun shareType(shareKind: KindHolder) {
        if (shareKind.type.equals("text")) {
            shareReceipt()
        } else {
            val imageSharer = ImageSharer()
            imageSharer.shareView( this,viewReceipt, R.color.color_white ,R.mipmap.header)
        }
    }

    /**
     * EventBus handler for a picked destination account: setStep(2, ...) fills the form and bank
     * row first, then the number and owner are stored for the confirm step; a null accountNumber
     * throws at the length line.
     */
    @Subscribe
    fun getMessage(event: AccountSummary) {
        setStep(2, event.accountNumber)
        targetAccountNumber = event.accountNumber
        targetAccountOwner = event.accountOwner
        accountNumberLength = targetAccountNumber!!.length
    }

    lateinit var recyclerView: RecyclerView
    private lateinit var linAmount : LinearLayout
    private lateinit var linBankReceipt : LinearLayout
    lateinit var linBank : RelativeLayout
    var otpAdapter: SuggestionAdapter? = null
    private lateinit var originAccountSelectButton: ImageView

    /**
     * Order matters here: initViews must bind the lateinit views and setupViewModels must create
     * accountListViewModel before setStep(1, "") uses both.
     */
    @SuppressLint("")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_paya_money_transfer)
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        toolbar.setBackgroundColor(this.resources.getColor(R.color.color_orange_light))
        loadingDialog = LoadingDialog(this)

        val navigation: BottomNavigationView = findViewById(ViewIds.navigation)
        navigation.setOnNavigationItemSelectedListener(navigationListener)
        navigation.selectedItemId = R.id.operations
        BottomNavigationHelper.instance.disableShiftMode(navigation)
        fontHelper.setBottomNavFont("IRANSansMobile_Light_F.ttf", navigation, this)
        initViews()
        // Header name is the decrypted stored first and last name joined by a space; a missing
        // preference value throws on !!.
        findViewById<CTextView>(R.id.title_name_account).text =
            StringBuilder().append(cryptoHelper.decrypt(PreferenceHelper.instance.getString(applicationContext, "firstname")!!)).append(" ").append(cryptoHelper.decrypt(PreferenceHelper.instance.getString(applicationContext, "lastname")!!)).toString()
        setupViewModels()
        setStep(1, "")
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        setupKeyboardDetector()

    }

    /**
     * Runs on every setStep call and attaches a new AccountFilterCallback with a fresh FilterData
     * to the search field each time.
     */
    private fun setupFilter() {
        val filterData = FilterData()
        val filterEdittext: CEditText = this.findViewById(R.id.filterEdittext)
        val accountFilterCallback = AccountFilterCallback( this,filterData, filterEdittext)
        filterEdittext.addOnTextChangedListener(accountFilterCallback)
    }

    /**
     * Shows the loading dialog, then asks the view model for the destination list; the result
     * arrives through the PayaDestinationObserver registered in setupViewModels.
     */
    @SuppressLint("HardwareIds")
    fun requestOtherBanks() {
        loadingDialog.show()
        otherBankViewModel.requestCardList()
    }

    /**
     * Cancels every stored request so no callback runs against a destroyed activity; the safe
     * calls skip requests that were never started.
     */
    override fun onDestroy() {
        cardListCall?.cancel()
        accountListCall?.cancel()
        smsConfirmCall?.cancel()
        payaTransferCall?.cancel()
        ibanInquiryCall?.cancel()
        otherBankListCall?.cancel()
        super.onDestroy()
    }

    /**
     * Both view models are scoped to this activity; the origin account list is requested at once,
     * and the destination list and status message LiveData are observed by helper observers that
     * receive this activity.
     */
    private fun setupViewModels() {
        accountListViewModel = ViewModelProviders.of(this).get(AccountListViewModel::class.java)
        accountListViewModel.requestAccountList()

        otherBankViewModel = ViewModelProviders.of( this).get(OtherBankDestinationAccountViewModel::class.java)
        val destinationColumns = otherBankViewModel.getAccountList()
        // getAccountList() must return non-null LiveData or !! throws during onCreate.
        destinationColumns!!.observe(this, PayaDestinationObserver(this))
        val messageStatusInfo = otherBankViewModel.message
        messageStatusInfo.observe(this, PayaMessageObserver<Any>(this))

    }

    /**
     * NavigationVisibilityListener receives keyboard show and hide changes for this activity.
     */
    private fun setupKeyboardDetector() {
        KeyboardVisibilityDetector.attach(this, NavigationVisibilityListener(this))
    }

    /**
     * Destination inquiry: the request holds the decrypted nickname, the account number and an
     * empty payId, and is sent encrypted; its reply goes to PayaMoneyTransferCallback.
     */
    @SuppressLint("HardwareIds")
    fun requestIbanInfo(acNumber:String){
        loadingDialog.show()
        val miniRequest = GetibanInfoRequest()
        miniRequest.nickname = cryptoHelper.decrypt(PreferenceHelper.instance.getString(applicationContext, "nickname")!!)
        miniRequest.accountNumber=acNumber
        miniRequest.payId=""
        val encryptedRequest=cryptoHelper.encrypt(Gson().toJson(miniRequest).toString())
        inquireOtherBankIban(encryptedRequest)
    }

    /**
     * Asks the server to send an SMS confirmation code for this amount, under service type
     * ENTEGHAL and confirm type SMS; the amount should already be free of commas, as the resend
     * path makes it, and the reply goes to PayaTransferCallback.
     */
    @SuppressLint("HardwareIds")
    fun requestSmsConfirm(amount :String){
        loadingDialog.show()
        val smsConfirmRequest = CreateSendSmsConfirmRequest()
        smsConfirmRequest.nickname = cryptoHelper.decrypt(PreferenceHelper.instance.getString(applicationContext, "nickname")!!)
        smsConfirmRequest.transactionAmount=amount
        smsConfirmRequest.baseServiceType= BaseServiceType.ENTEGHAL.toString()
        smsConfirmRequest.confirmType=ConfirmType.SMS.toString()
        sendSmsConfirm(cryptoHelper.encrypt(Gson().toJson(smsConfirmRequest).toString()))

    }

    private fun submitPayaTransfer(uploadInfo:String){
        // The call is stored before it is enqueued so onDestroy can cancel it; a new submission
        // overwrites the previous reference.
        payaTransferCall=HamrahBankApp.primaryApi.transferByPaya(uploadInfo)
        enqueueTransfer(payaTransferCall!!)
    }
    private var payaTransferCall: Call<String>? = null

    private fun sendSmsConfirm(uploadInfo:String){
        // Stored for cancellation in onDestroy; a resend overwrites the earlier call.
        smsConfirmCall=HamrahBankApp.primaryApi.createSendSmsConfirm(uploadInfo)
        enqueueSmsConfirm(smsConfirmCall!!)
    }
    private var smsConfirmCall: Call<String>? = null

    private fun inquireOtherBankIban(uploadInfo:String){
        // Stored for cancellation in onDestroy; each inquiry replaces the previous reference.
        ibanInquiryCall=HamrahBankApp.primaryApi.inquiryOtherBankIbanInfo(uploadInfo)
        enqueueInquiry(ibanInquiryCall!!)
    }
    private var ibanInquiryCall: Call<String>? = null

    /**
     * One request object reused across submissions; showReceipt reads its fields, so the receipt
     * always reflects the most recent submission.
     */
    private val transferRequest = SatnaMoneyTransferRequest()
    private var accountListCall: Call<String>? = null
    private var otherBankListCall: Call<String>? = null
    private var cardListCall: Call<String>? = null
    private val bankIconMapper = BankIconMapper()

    /**
     * Builds the transfer from the confirm step's displayed values and the form's input fields,
     * encrypts it and sends it through PayaTransferCallbackB.
     */
    @SuppressLint("HardwareIds")
    fun submitMoneyTransfer() {
        loadingDialog.show()
        transferRequest.nickname = cryptoHelper.decrypt(PreferenceHelper.instance.getString(applicationContext, "nickname")!!)
        transferRequest.confirmPassword = confirmPass.text.toString()
        // Turns the spinner's display name back into the confirm type name that is compared with
        // "SMS" below.
        transferRequest.confirmType = toConfirmType(confirmTypeSpinner.selectedItem.toString())

        // for SMS confirmation the received code is appended to the entered password
        if (transferRequest.confirmType.equals("SMS")){
            // For example, password "1234" with SMS code "56789" is sent as "123456789".
            transferRequest.confirmPassword = StringBuilder(confirmPass.text.toString()).append(smsCode).toString()
        }else{
            transferRequest.confirmPassword = confirmPass.text.toString()
        }

        // The destination comes from the confirm-step text, not from the editable field on step 1.
        transferRequest.destinationIbanAccountNumber = targetAccountThree.text.toString()
        transferRequest.destinationFirstName = destinationFirstName
        transferRequest.destinationLastName = destinationLastName
        transferRequest.destinationNationalCode = 1234567890L
        transferRequest.destinationPostalCode = 1234567890L
        transferRequest.destinationPhoneNumber = StringUtil.parseLongOrZero(StringUtil.toEnglishDigits(""))
        transferRequest.destinationAddress = ""
        transferRequest.destinationBranchCode = 123L
        // The origin label text has its digits normalised by toEnglishDigits before being parsed
        // into the numeric source account field.
        transferRequest.sourceAccountNumber = StringUtil.parseLongOrZero(StringUtil.toEnglishDigits(originAccountThree.text.toString()))
        transferRequest.optionalDescription = transactionDescription.text.toString()
        // Throws IndexOutOfBoundsException when sourceAccountIndex is not below accountTypes.size,
        // for example when no active accounts were loaded.
        transferRequest.sourceAccountType =accountTypes[sourceAccountIndex]
        transferRequest.specialNumber =paymentCode.text.toString()
        // Amount input carries grouping commas from CommaSeparatorWatcher, so they are removed and
        // the digits normalised first: "1,250,000" becomes 1250000.
        transferRequest.transactionAmount=StringUtil.parseLongOrZero(StringUtil.toEnglishDigits(StringUtil.removeCommas(transferAmount.text.toString())))

        val encryptedRequest=cryptoHelper.encrypt(Gson().toJson(transferRequest).toString())
        submitPayaTransfer(encryptedRequest)
    }

    /**
     * Each enqueue helper passes a different callback class that receives this activity; the
     * unchecked cast lets one generic call type accept it.
     */
    private fun <T> enqueueTransfer(call: Call<T>) {
        call.enqueue(PayaTransferCallbackB(this) as Callback<T>)
    }
    private fun <T> enqueueInquiry(call: Call<T>) {
        call.enqueue(PayaMoneyTransferCallback(this) as Callback<T>)
    }

    private fun <T> enqueueSmsConfirm(call: Call<T>) {
        call.enqueue(PayaTransferCallback(this) as Callback<T>)
    }

    /**
     * Shows the OTP dialog, with the trace number appended to its message, and wires OK to submit
     * the transfer; resend is shown greyed and has no click listener until the countdown ends.
     */
    @SuppressLint("")
    fun showOtpDialog(smsTraceNumber: String) {
        val dialog = OtpDialog(this, "\u062a\u0627\u06cc\u06cc\u062f \u067e\u06cc\u0627\u0645\u06a9\u06cc",
            "\u0631\u0645\u0632\u06cc \u0631\u0627 \u06a9\u0647 \u0627\u0632 \u0637\u0631\u06cc\u0642 \u067e\u06cc\u0627\u0645\u06a9 \u062f\u0631\u06cc\u0627\u0641\u062a \u06a9\u0631\u062f\u0647 \u0627\u06cc\u062f \u0631\u0627 \u062f\u0631 \u06a9\u0627\u062f\u0631 \u0632\u06cc\u0631 \u0648\u0627\u0631\u062f \u0646\u0645\u0627\u06cc\u06cc\u062f.\n\u0634\u0645\u0627\u0631\u0647 \u062a\u0631\u062a\u06cc\u0628:" + smsTraceNumber,
            "\u0627\u0631\u0633\u0627\u0644 \u0645\u062c\u062f\u062f \u067e\u06cc\u0627\u0645\u06a9")
        dialog.show()
        val timer = dialog.findViewById<CTextView>(R.id.timer)
        val resend = dialog.findViewById<CTextView>(R.id.resend)
        val edOtpCode = dialog.findViewById<CEditText>(R.id.ed_otpCode)
        val okBtnDialog = dialog.findViewById<Button>(R.id.bt_ok)
        // OK stores whatever was typed, even an empty string, and submits immediately.
        okBtnDialog.setOnClickListener {
            smsCode = edOtpCode.text.toString()
            dialog.dismiss()
            submitMoneyTransfer()
        }
        resend.setTextColor(this.resources.getColor(R.color.color_app_gray))
        resend.setCompoundDrawablesWithIntrinsicBounds(null, null, resources.getDrawable(R.drawable.ic_otpresentx), null)
        // 60 second countdown before the code can be sent again
        val timerBuilder = CountdownTimer.builder()
        timerBuilder.initialDelay(0)
        timerBuilder.period(1)
        timerBuilder.take(60)
        timerBuilder.unit(TimeUnit.SECONDS)
        // CountdownClockConsumer writes each tick into the dialog's timer view.
        timerBuilder.onTick(CountdownClockConsumer<Any>(timer))
        timerBuilder.onComplete { }
        // When the countdown finishes the timer is hidden and resend gets the accent colour, the
        // active icon and its click listener, so a new code can only be requested after the wait.
        timerBuilder.onComplete {
            timer.visibility = View.GONE
            resend.setTextColor(this.resources.getColor(R.color.color_app_accent))
            resend.setCompoundDrawablesWithIntrinsicBounds(null, null, resources.getDrawable(R.drawable.ic_otpresent), null)
            resend.setOnClickListener {
                dialog.dismiss()
                // Resend closes this dialog and requests a new code for the current amount, commas
                // stripped and digits normalised; the reply path shows a new dialog.
                requestSmsConfirm(StringUtil.toEnglishDigits(StringUtil.removeCommas(transferAmount.text.toString())))
            }
        }
        timerBuilder.build().start()
    }

    /**
     * Builds one labelled line per receipt field and offers it through a system chooser; amount
     * and description come from the input fields, not from the receipt's own copies.
     */
    fun shareReceipt() {
        val shareString = StringBuilder()
            .append(getString(R.string.sepahmb)).append("\n")
            .append(resources.getString(R.string.title_receipt)).append(accountToAccountReceipt.text).append("\n")
            .append(resources.getString(R.string.time_receipt)).append(timeReceipt.text).append("\n")
            .append(resources.getString(R.string.origin_account_receipt)).append(originAccountReceipt.text).append("\n")
            .append(resources.getString(R.string.name_receipt)).append(nameReceipt.text).append("\n")
            .append(resources.getString(R.string.target_account_receipt)).append(targetAccountReceipt.text).append("\n")
            .append(resources.getString(R.string.bank_name)).append(":").append(bankNameReceipt.text).append("\n")
            .append(resources.getString(R.string.transfer_amount)).append(transferAmount.text).append("\n")
            .append(resources.getString(R.string.transaction_description)).append(transactionDescription.text).append("\n")
            .append(resources.getString(R.string.issue_tracking)).append(issueTracking.text).append("\n").toString()
        val shareIntent = Intent(android.content.Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, resources.getString(R.string.successful_operation))
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareString)
        startActivity(Intent.createChooser(shareIntent, getString(R.string.sharing)))
    }

    /**
     * Binds every view used by the step methods and attaches input listeners; it must run before
     * setStep or any show method touches the lateinit fields.
     */
    @SuppressLint("WrongViewCast")
    fun initViews() {
        satenaRoll=findViewById<CTextView>(R.id.satena_roll)
        accountToAccountReceipt=findViewById<CTextView>(R.id.account_to_account_money_transfer_receipt)
        timeReceipt=findViewById<CTextView>(R.id.time_receipt)
        originAccountReceipt=findViewById<CTextView>(R.id.origin_account_receipt)
        nameReceipt=findViewById<CTextView>(R.id.name_receipt)
        targetAccountReceipt=findViewById<CTextView>(R.id.target_account_receipt)
        transferAmount=findViewById<CEditText>(R.id.transfer_amount)
        // Inserts grouping commas as the user types, which is why every reader of this field
        // removes commas first.
        transferAmount.addTextChangedListener(CommaSeparatorWatcher(transferAmount))

        transactionDescription=findViewById<CEditText>(R.id.transaction_description)
        transactionDescription.hint=""
        targetAccountThree=findViewById<CTextView>(R.id.target_account_three)
        defaultAccountOwnerThree=findViewById<CTextView>(R.id.defult_account_owner_three)
        accountOwnerThree=findViewById<CTextView>(R.id.account_owner_three)
        originAccountThree=findViewById<CTextView>(R.id.origin_account_three)
        transferAmount2=findViewById<CTextView>(R.id.transfer_amount2)
        transactionDescription2=findViewById<CTextView>(R.id.transaction_description2)
        issueTracking=findViewById<CTextView>(R.id.issue_tracking)
        // justificationMode exists only from API 26, so older devices keep default alignment.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            satenaRoll.justificationMode = JUSTIFICATION_MODE_INTER_WORD
        }
        imgShare=findViewById<ImageView>(R.id.img_share)
        transactionReceipt=findViewById<View>(R.id.transaction_receipt)
        linBankNameThree=findViewById<View>(R.id.lin_bank_name_three)
        originAccountsStepThree=findViewById<View>(R.id.origin_accounts_step_three)
        linPayId=findViewById<LinearLayout>(R.id.lin_pay_id)

        title2=findViewById<CTextView>(R.id.title_2)
        title4=findViewById<CTextView>(R.id.title_4)
        bankNamePaya=findViewById<CTextView>(R.id.bank_name_paya)
        bankNameThreeSp=findViewById<CTextView>(R.id.bank_name_three_sp)
        titleMainMenu=findViewById<CTextView>(R.id.title_main_manu)

        targetAccount=findViewById<CEditText>(R.id.target_account)
        targetAccount.setCompoundDrawablesWithIntrinsicBounds(
            resources.getDrawable(R.drawable.ir2), null, null, null
        )
        paymentCode=findViewById<CEditText>(R.id.payment_code)
        confirmPass=findViewById<CEditText>(R.id.confirm_pass)

        bankNameReceiptTitle=findViewById<CTextView>(R.id.bank_name_receipt_title)
        bankNameReceipt=findViewById<CTextView>(R.id.bank_name_receipt)

        btnBackToFirstPage=findViewById<Button>(R.id.btn_back_to_first_page)
        originAccountSpinner=findViewById(R.id.origin_account_spinner)
        confirmTypeSpinner=findViewById(R.id.spinner)
        moneyAccountLayout=findViewById(R.id.money_acount)
        linTargetAccount=findViewById(R.id.lin_target_acount)
        linSearch=findViewById(R.id.linSearch)
        viewReceipt=findViewById(R.id.view_receipt)
        linAmount=findViewById(R.id.lin_amount)
        linBankReceipt=findViewById<LinearLayout>(R.id.lin_bank_receipt)
        linBankReceipt.visibility=View.VISIBLE
        linBank=findViewById(R.id.lin_bank)
        recyclerView = findViewById(R.id.recyclerView)
        originAccountSelectButton = findViewById(R.id.origin_acount_select_button)

        btnNext = findViewById(R.id.btn_next)
        targetAccount.addTextChangedListener(PayaAmountTextWatcher(this))
        // One click listener serves the button on every step; the step methods in this class
        // change only its text and visibility.
        btnNext.setOnClickListener(PayaTransferClickListener(this))
        fontHelper.setButtonFont("IRANSansMobile_Bold_F.ttf", btnNext, getString(R.string.app_login), this)
        originAccountSelectButton.setOnClickListener(PayaAccountListClickListener(this))
    }

    /**
     * Step 2 shows the destination list and search box and hides the entry form; the keyboard is
     * closed first and the button offers to fetch the account list.
     */
    fun showOriginAccountStep() {
        hideKeyboard(this)
        title4.visibility =View.GONE
        linBank.visibility =View.GONE
        currentStep = 2
        titleMainMenu.setText(R.string.origin_accounts)
        btnNext.visibility =View.VISIBLE
        btnNext.setText(R.string.get_account_list)
        moneyAccountLayout.visibility =View.GONE
        satenaRoll.visibility =View.GONE
        linTargetAccount.visibility =View.GONE
        originAccountSpinner.visibility =View.GONE
        recyclerView.visibility =View.VISIBLE
        linSearch.visibility =View.VISIBLE
    }

    /**
     * Step 3 hides the form and list, shows the confirmation summary, fills it from the stored
     * origin, destination and owner, and rebuilds the confirm-type spinner on every call.
     */
    fun showConfirmStep() {
        title4.visibility =View.GONE
        linBank.visibility =View.GONE
        currentStep = 3
        headerStep = 4
        titleMainMenu.setText(R.string.paya_money_transfer)
        btnNext.visibility =View.VISIBLE
        linBankNameThree.visibility =View.VISIBLE
        originAccountsStepThree.visibility =View.VISIBLE
        btnNext.setText(R.string.confirm)
        moneyAccountLayout.visibility =View.GONE
        satenaRoll.visibility =View.GONE
        linTargetAccount.visibility =View.GONE
        originAccountSpinner.visibility =View.GONE
        recyclerView.visibility =View.GONE
        linSearch.visibility =View.GONE
        val showPass = findViewById<ImageView>(R.id.showHide)

        showPass.setOnClickListener {
            // Plain text uses exactly TYPE_CLASS_TEXT, while the hidden state adds the password
            // variation, so this test tells the two states apart.
            if (confirmPass.getInputType() != InputType.TYPE_CLASS_TEXT) {
                confirmPass.setInputType(InputType.TYPE_CLASS_TEXT)
                showPass.setImageResource(R.drawable.showpass_eye)
                // Resetting the input type moves the cursor, so it is put back at the end of the
                // text.
                confirmPass.setSelection(confirmPass.text.length)
            } else {
                confirmPass.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
                showPass.setImageResource(R.drawable.hidepass_eye)
                confirmPass.setSelection(confirmPass.text.length)
            }
        }

        originAccountThree.text = originAccountName
        targetAccountThree.text = targetAccountNumber

        accountOwnerThree.text = targetAccountOwner

        // substring throws for a null value or one shorter than 7 characters; the exception is
        // caught and the bank label keeps its earlier text.
        try {
            // characters 4..6 of the IBAN hold the bank code
            bankCode =targetAccountNumber!!.substring(4, 7)
            val bankIcon = bankIconMapper.findIcon(bankCode!!)
            bankNameThreeSp.setText(bankIcon.name)
            bankNameThreeSp.setCompoundDrawablesWithIntrinsicBounds(bankIcon.icon, null, null, null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Confirm types come from getConfirmTypeNames, position 0 is the default, and
        // submitMoneyTransfer maps the chosen name back with toConfirmType.
        val adapterTermRegCat = TypefaceSpinnerAdapter(this, getConfirmTypeNames())
        adapterTermRegCat.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        confirmTypeSpinner.setPaddingSafe(0, 0, 0, 0)
        confirmTypeSpinner.adapter = adapterTermRegCat
        confirmTypeSpinner.setSelection(0)

        confirmTypeSpinner.onItemSelectedListener = PayaItemSelectedListener(this)
    }

    /**
     * Whatever step is passed, this always ends on the entry form with currentStep 1; step 2 also
     * fills the bank row from the account number, and any other value hides that row and reloads
     * the origin accounts.
     */
    fun setStep(step: Int , accountNumber: String) {
        if (step==2){
            try {
                // For example "IR12017000..." yields characters 4..6, "017", which BankIconMapper
                // resolves to a name and icon.
                bankCode =accountNumber.substring(4, 7)
                val bankIcon = bankIconMapper.findIcon(bankCode!!)
                bankNamePaya.setText(bankIcon.name)
                bankNamePaya.setCompoundDrawablesWithIntrinsicBounds(bankIcon.icon, null, null, null)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            title4.visibility =View.VISIBLE
            title4.text = ""
            linBank.visibility =View.VISIBLE
        }else{
            title4.visibility =View.GONE
            linBank.visibility =View.GONE
            // If an account list is already cached for the decrypted cid, the spinner is filled at
            // once; each call also registers another AccountChangeObserver on statusLiveData.
            if(accountListViewModel.hasAccountList(cryptoHelper.decrypt(PreferenceHelper.instance.getString(AppContext.get(), "cid")!!)!!)){
                setupAccountSpinner(false)
            }
            accountListViewModel.statusLiveData.observe(this,  AccountChangeObserver(this))
        }

        headerStep = 3
        titleMainMenu.setText(R.string.paya_money_transfer)
        moneyAccountLayout.visibility =View.VISIBLE
        satenaRoll.visibility =View.VISIBLE
        linTargetAccount.visibility =View.VISIBLE
        originAccountSpinner.visibility =View.VISIBLE
        recyclerView.visibility =View.GONE
        linSearch.visibility =View.GONE

        currentStep = 1
        title2.visibility =View.VISIBLE
        targetAccount.setGravity(Gravity.CENTER_HORIZONTAL)
        // An empty accountNumber clears the destination field, which is how Back resets it.
        targetAccount.setText(accountNumber)


        btnNext.setText(R.string.btn_next)

        setupFilter()
    }

    /**
     * Step 4 fills the receipt from the server JSON and from transferRequest; a missing
     * transferInterBankAccountResponse or any of its fields throws JSONException, which this
     * method does not catch.
     */
    @SuppressLint("")
    fun showReceipt(jObject: JSONObject) {
        try {
            // bankCode is still null if no destination was ever parsed; that NullPointerException
            // is caught and the bank name stays blank.
            val bankIcon = bankIconMapper.findIcon(bankCode!!)
            bankNameReceipt.setText(bankIcon.name)
            bankNameReceipt.setCompoundDrawablesWithIntrinsicBounds(bankIcon.icon, null, null, null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        title4.visibility =View.GONE
        linBank.visibility =View.GONE
        titleMainMenu.setText(R.string.transaction_receipt)
        currentStep = 4
        btnNext.visibility =View.GONE
        originAccountsStepThree.visibility =View.GONE
        transactionReceipt.visibility =View.VISIBLE
        btnNext.setText(R.string.confirm)
        moneyAccountLayout.visibility =View.GONE
        satenaRoll.visibility =View.GONE
        linTargetAccount.visibility =View.GONE
        originAccountSpinner.visibility =View.GONE
        recyclerView.visibility =View.GONE
        linSearch.visibility =View.GONE
        val btnAddTargetAccount = findViewById<Button>(ViewIds.btn_add_target_account)
        btnAddTargetAccount.visibility =View.VISIBLE
        btnAddTargetAccount.setOnClickListener(PayaAddTargetClickListener(this))
        imgShare.setOnClickListener(PayaShareClickListener(this))
        btnBackToFirstPage.setOnClickListener(PayaBackClickListener(this))
        fontHelper.setButtonFont("IRANSansMobile_Medium_F.ttf", btnBackToFirstPage, resources.getString(R.string.back_to_first_page), this)
        // Date and time are formatted separately from the server's coreDate and coreTime and
        // joined by a space.
        timeReceipt.text = StringUtil.formatCompactDate(jObject.getJSONObject("transferInterBankAccountResponse").get("coreDate").toString()) + " " +
                StringUtil.formatTime(jObject.getJSONObject("transferInterBankAccountResponse").get("coreTime").toString())
        issueTracking.text = jObject.getJSONObject("transferInterBankAccountResponse").get("traceNumber").toString()
        targetAccountReceipt.text = transferRequest.destinationIbanAccountNumber
        // The source account was stored as a Long, so leading zeros are gone: "0123" was sent as
        // 123 and shows as "123".
        originAccountReceipt.text = transferRequest.sourceAccountNumber.toString()
        nameReceipt.text = targetAccountOwner
        transactionDescription2.text = transferRequest.optionalDescription
        // Grouping separators are added back to the stored numeric amount.
        transferAmount2.text = StringUtil.addThousandsSeparators(transferRequest.transactionAmount.toString())
        // The payment ID row appears only when a special number was entered.
        if (transferRequest.specialNumber == "") {
            linPayId.visibility =View.GONE
        } else {
            linPayId.visibility =View.VISIBLE
            findViewById<CTextView>(ViewIds.pay_id).text = transferRequest.specialNumber
        }
        accountToAccountReceipt.text = getString(R.string.paya_money_transfer_recipt_title)
    }

    /**
     * Rebuilds the three parallel lists from the cached accounts, keeping only active ones and
     * labelling each "accountId_description"; any lookup failure leaves just the header entry.
     */
    fun setupAccountSpinner(showBalance: Boolean) {
        accountLabels.clear()
        accountCreditLimits.clear()
        accountTypes.clear()
        accountLabels.add("\u062d\u0633\u0627\u0628 \u0645\u0628\u062f\u0627")
        accountCreditLimits.add("0")
        try {
            val accounts = accountListViewModel.getAccountList(cryptoHelper.decrypt(PreferenceHelper.instance.getString(AppContext.get(), "cid")!!)!!).accounts!!

            for (i in 0 until accounts.size) {
                if (accounts[i].active) {
                    accountLabels.add(accounts[i].accountId.toString() + "_" + accounts[i].description)
                    accountCreditLimits.add(accounts[i].creditLimit.toString())
                    accountTypes.add(accounts[i].accountType)
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        val spinnerString = accountLabels.toTypedArray()

        val adapterSubSystems = PayaMoneyTransferSpinnerAdapter(this,spinnerString,applicationContext, android.R.layout.simple_spinner_item,arrayOf<CharSequence>(*spinnerString))
        adapterSubSystems.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        originAccountSpinner.setPaddingSafe(0, 0, 0, 0)
        originAccountSpinner.adapter = adapterSubSystems

        // When launched with an accountNumber extra, the part of each label before the first "_"
        // is compared with it, so "0101234_Savings" matches "0101234"; the last match wins.
        if (intent.hasExtra("accountNumber")) {
            var i = 1
            val size = accountLabels.size
            while (i < size) {
                val summaryAccountNumber = accountLabels[i]
                val accountLength = summaryAccountNumber.indexOf("_")
                val accountNumber = summaryAccountNumber.substring(0, accountLength)
                if (StringUtil.toEnglishDigits(accountNumber) == intent.getStringExtra("accountNumber")) {
                    selectedAccountIndex = i
                }
                i++
            }
        }
        originAccountSpinner.setSelection(selectedAccountIndex)

        // The selection listener gets showBalance, which is false for the calls made in this
        // class.
        originAccountSpinner.onItemSelectedListener = PayaAccountSelectedListener(this, showBalance)
    }

    /**
     * On the receipt step the back menu item is hidden, leaving only the receipt's own buttons.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        if (currentStep ==4 ) {
            val btnBackup = menu.findItem(R.id.ic_back)
            btnBackup.isVisible=false
        }
        return super.onPrepareOptionsMenu(menu)
    }

    // moves suggestions that match a default destination account to the top of the list
    private fun sortSuggestionsForTest(ar: ArrayList<AccountSuggestion>): ArrayList<AccountSuggestion> {
        // Favorites are read for the decrypted cid; a failed lookup leaves the list empty, and the
        // suggestions come back unchanged.
        val myAcountList = ArrayList<CardItem>()
        try {
            val cards = otherBankViewModel.findAccount(cryptoHelper.decrypt(PreferenceHelper.instance.getString(AppContext.get(), "cid")!!)!!).items!!
            myAcountList.addAll(cards)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val myDefaultAccountInList = ArrayList<CardItem>()
        for (card in myAcountList) {
            if (card.isFavorite) {
                myDefaultAccountInList.add(card)
            }
        }
        // Favorites are walked from last to first and each match is moved to index 0, so earlier
        // favorites end higher: favorites [A, B] turn [x, B, A] into [A, B, x]; the same list is
        // modified and returned.
        for (i in myDefaultAccountInList.size - 1 downTo 0) {
            val size = ar.size
            for (j in 0 until size) {
                if (ar[j].accountNumber == myDefaultAccountInList[i].iban) {
                    val defaultAcount = ar[j]
                    ar.removeAt(j)
                    ar.add(0, defaultAcount)
                }
            }
        }
        return ar
    }

    override fun onStart() {
        super.onStart()
        // Registering in onStart and unregistering in onStop means the Subscribe handlers only run
        // while the activity is visible.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

}
