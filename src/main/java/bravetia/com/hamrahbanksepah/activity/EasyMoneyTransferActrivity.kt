/*
 * Runs a card-to-card transfer that starts from a scanned QR payload. The payload arrives
 * encrypted under the "QRCODE" extra and is decrypted and parsed into barcodeData, which prefills
 * the entry form. The screen moves through steps tracked in stepIndex: 1 is the entry form with
 * the source-card spinner, 3 is the confirm step built by showConfirmStep, and 4 is the receipt
 * built by showReceipt. Two encrypted requests go out, the card-info lookup from requestCardInfo
 * and the transfer from submitTransfer, and each is enqueued with a callback object that receives
 * this activity. EventBus delivers the picked expiry date and the share choice while the activity
 * is started.
 */
package bravetia.com.hamrahbanksepah.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.bravetia.customuicomponent.views.CEditText
import com.bravetia.customuicomponent.views.CTextView
import ir.hamsaa.RtlMaterialSpinner
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject
import retrofit2.Call
import app.account.destination.CardListViewModel
import app.account.destination.ReversalViewModel
import app.ui.dialog.ErrorDialog2
import app.ui.dialog.PersianDatePickerDialog
import retrofit2.Callback
import app.ui.dialog.LoadingDialog
import app.ui.dialog.ShareSheet
import common.ui.toast.ToastMaker
import app.AppContext
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.base.HamrahBankApp
import bravetia.com.hamrahbanksepah.retrofit.base.CryptoHelper
import bravetia.com.hamrahbanksepah.retrofit.request.BarcodeFormat
import bravetia.com.hamrahbanksepah.retrofit.request.CardToCardMoneyTransferRequest
import bravetia.com.hamrahbanksepah.retrofit.request.GetShetabCardInfoRequest
import bravetia.com.hamrahbanksepah.utils.BankIconResolver
import bravetia.com.hamrahbanksepah.utils.BottomNavigationHelper
import bravetia.com.hamrahbanksepah.utils.CommaSeparatorWatcher
import bravetia.com.hamrahbanksepah.utils.DialogHelper
import bravetia.com.hamrahbanksepah.utils.FontHelper
import bravetia.com.hamrahbanksepah.utils.ImageSharer
import bravetia.com.hamrahbanksepah.utils.KeyboardVisibilityDetector
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper
import bravetia.com.hamrahbanksepah.utils.StringUtil
import bravetia.com.hamrahbanksepah.utils.events.DateParts
import org.greenrobot.eventbus.EventBus
import bravetia.com.hamrahbanksepah.utils.events.KindHolder

/**
 * Also implements ShareSheet.ShareSheetListener. Each Retrofit call is kept in a field so
 * onDestroy can cancel whichever requests are still in flight.
 */
class EasyMoneyTransferActrivity : BaseActivity(), ShareSheet.ShareSheetListener {
    private lateinit var payIdText: CTextView
    lateinit var confirmPassText: CTextView
    /**
     * Source card shown on the confirm step. It is formatted there with
     * StringUtil.formatCardNumber and read back from originCardText, without dashes, when the
     * transfer is built.
     */
    var sourceCardNumber: String? = null
    var bankSelector: PersianDatePickerDialog? = null
    /**
     * Set in initTextWatchers while the loop runs, so it ends up holding the last active card in
     * the list. requestCardInfo uses it as the source card.
     */
    private var selectedCardNumber: String? = null
    /**
     * Set to 3 by showStep and to 4 by showConfirmStep.
     */
    var totalSteps = 3
    var targetCardNumber: String? = null
    private lateinit var nextButton: Button
    var amount: String? = null
    private lateinit var bankReceiptLayout: View
    var ownerName: String? = null
    private lateinit var bankNameText: CTextView
    var referenceCode: String? = null
    private lateinit var targetAccountLayout: RelativeLayout
    /**
     * Any value other than "SEPAH" makes showConfirmStep charge the amount-based wage.
     */
    var bankName: String? = "SEPAH"
    lateinit var receiptContainer: LinearLayout
    private lateinit var wageReceiptText: CTextView
    /**
     * Shown as the bank label on the confirm and receipt steps, and used to look up the bank icon.
     */
    var bankCode: String? = "SEPAH"
    /**
     * Backing list for the source-card spinner. Index 0 is always the placeholder entry added in
     * initTextWatchers.
     */
    var cardItems = ArrayList<String>()
    private lateinit var ownerLayout: RelativeLayout
    private lateinit var originAccountsStep: View
    private lateinit var viewOcrLayout: View
    private lateinit var receiptLayout: View
    private lateinit var bankNameSeparator: View
    private lateinit var titleTwoText: CTextView
    private lateinit var titleThreeText: CTextView
    private lateinit var titleFourText: CTextView
    lateinit var titleFiveText: CTextView
    lateinit var titleSixText: CTextView
    private lateinit var mainTitleText: CTextView
    lateinit var cardNumberText: CTextView
    lateinit var commentField: CEditText
    lateinit var amountField: CEditText
    lateinit var bankNameOneText: CTextView
    lateinit var targetAccountText: CTextView
    private lateinit var backToFirstButton: Button
    private lateinit var payIdLayout: LinearLayout
    private lateinit var bankThreeText: CTextView
    private lateinit var bankNameThreeText: CTextView
    private lateinit var accountToAccountText: CTextView
    private lateinit var timeReceiptText: CTextView
    private lateinit var originAccountText: CTextView
    private lateinit var targetAccountReceiptText: CTextView
    private lateinit var targetAccountTitleText: CTextView
    private lateinit var targetAccountReceiptTitleText: CTextView
    lateinit var nameReceiptText: CTextView
    private lateinit var transferAmountText: CTextView
    private lateinit var transactionDescriptionText: CTextView
    private lateinit var trackingText: CTextView
    private lateinit var shareImage: ImageView
    private lateinit var originCardText: CTextView
    private lateinit var targetCardText: CTextView
    private lateinit var accountOwnerText: CTextView
    private lateinit var bankNameFieldText: CTextView
    private lateinit var paymentCodeField: CEditText
    lateinit var transferAmountField: CEditText
    lateinit var cvv2Field: CEditText
    lateinit var pinField: CEditText
    private lateinit var descriptionField: CEditText
    lateinit var originAccountSpinner: RtlMaterialSpinner
    lateinit var loadingDialog: LoadingDialog
    private lateinit var wageLayout: View
    var pinDialogHelper: ErrorDialog2? = null
    private lateinit var getCardListViewModel: CardListViewModel
    private lateinit var secondaryViewModel: ReversalViewModel
    var waitingForResult = false
    /**
     * Cleared on the first submitTransfer call. While it is false, further calls skip the request
     * and only dismiss the loading dialog.
     */
    var canSubmit = true
    var serviceName: String? = null
    /**
     * Read with !! in submitTransfer, so it must be set before a transfer is submitted. localDate
     * must also hold an integer string by then, because it goes through parseInt.
     */
    var controllingData: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var localTime: String? = null
    var localDate: String? = null
    /**
     * Holds the most recent encrypted request body. Each call to requestCardInfo or submitTransfer
     * overwrites it.
     */
    lateinit var encodedRequest: String
    /**
     * These three call fields are assigned when a request is sent and cancelled in onDestroy. A
     * call that was never started stays null and is skipped through ?.
     */
    private var transferCall: Call<String>? = null
    private var sepahTransferCall: Call<String>? = null
    private var shetabCardInfoCall: Call<String>? = null
    private val shetabInfoRequest = GetShetabCardInfoRequest()
    val paymentHelper = ShareSheet()
    var fontHelper = FontHelper()
    val requestCipher = CryptoHelper()
    val cardTransferRequest = CardToCardMoneyTransferRequest()
    private val dialogHelper = DialogHelper()
    /**
     * Current screen step: 1 is the form, 3 is confirm and 4 is the receipt. onBackPressed
     * switches on it.
     */
    private var stepIndex = 1
    /**
     * Starts as an empty BarcodeFormat, so a failed parse in onCreate leaves this default object
     * in place rather than null.
     */
    var barcodeData = BarcodeFormat()
    private val navigationListener = EasyMoneyBottomNavListener(this)

    /**
     * EventBus handler for the date picker. It writes "year/month" into confirmPassText, and
     * submitTransfer later turns that text into the card expiry.
     */
    @SuppressLint("SetTextI18n")
    @Subscribe
    fun getMessage(event: DateParts) {
        confirmPassText.text = event.year.toString() + "/" + event.month
    }

    /**
     * Step 1 leaves the screen. Steps 2 and 3 rebuild the form, and 3 also hides the
     * source-account section. Step 4 goes back to the confirm step, which clears the PIN, CVV2 and
     * expiry again, and hides the receipt.
     */
    public override fun onBackPressed() {
        when (stepIndex) {
            1 -> super.onBackPressed()
            2 -> {
                // showStep sets stepIndex to 1 itself, whatever step number is passed in.
                showStep(2, "", "")
                stepIndex = 1;
            }
            3 -> {
                showStep(1, "", "")
                stepIndex = 1;
                originAccountsStep.visibility = View.GONE;
            }
            4 -> {
                stepIndex = 3;
                showConfirmStep()
                receiptLayout.visibility = View.GONE
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Order matters: views are bound in initViews before the payload is parsed, and showStep
        // reads barcodeData, so it must run after the parse.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_easy_money_transfer_actrivity)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        toolbar.setBackgroundColor(resources.getColor(R.color.color_orange_light))

        loadingDialog = LoadingDialog(this)
        val bottomNavigationView = findViewById<BottomNavigationView>(R.id.navigation)
        bottomNavigationView.setOnNavigationItemSelectedListener(navigationListener)
        bottomNavigationView.selectedItemId = R.id.operations
        val nameTitle = findViewById<CTextView>(R.id.title_name_account)
        // Both preference values are decrypted with !!, so a missing first or last name throws
        // here.
        nameTitle.text = requestCipher.decrypt(PreferenceHelper.getString(applicationContext, "firstname")!!) + " " +
                requestCipher.decrypt(PreferenceHelper.getString(applicationContext, "lastname")!!)
        BottomNavigationHelper.disableShiftMode(findViewById<BottomNavigationView>(R.id.navigation))
        fontHelper.setBottomNavFont("IRANSansMobile_Light_F.ttf", findViewById<BottomNavigationView>(R.id.navigation)!!, this)

        initViews()
        observeKeyboard()
        // A payload that does not decrypt or parse sends the user to the main menu and closes
        // this screen.
        try {
            val qrCode: String = if (intent.hasExtra("QRCODE"))
                requestCipher.decryptWithKey(intent.getStringExtra("QRCODE"), this)
            else ""
            barcodeData = Gson().fromJson(qrCode, BarcodeFormat::class.java)
        } catch (e: Exception) {
            // finish() does not return from onCreate. The setup below still runs for this closing
            // screen, using the default barcodeData.
            val intent = Intent(this, MainMenuActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            startActivity(intent)
            finish()
        }

        // Covers a parse that yields no barcode. The user gets an error toast and is sent to the
        // main menu, and this screen closes.
        if (barcodeData == null) {
            ToastMaker.makeText(
                    AppContext.get(),
                    getString(R.string.barcode_error_two), Toast.LENGTH_LONG
            ).show()
            val intent = Intent(this, MainMenuActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            startActivity(intent)
            finish()
        }

        // Card-list loading and the RRN observer are set up only after barcodeData is settled.
        setupViewModels()

        showStep(1, "", "")
        supportActionBar!!.setDisplayShowTitleEnabled(false)

    }

    /**
     * Cancels pending requests before teardown, so no callback runs against this activity after it
     * is destroyed.
     */
    override fun onDestroy() {
        transferCall?.cancel()
        sepahTransferCall?.cancel()
        shetabCardInfoCall?.cancel()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // Registration is limited to onStart..onStop, so date and share events are only received
        // while the screen is visible.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * EventBus handler for the share choice. Type "text" sends a plain-text receipt, and any other
     * type shares an image of receiptContainer.
     */
    @Subscribe
    fun shareType(event: KindHolder) {
        if (event.type == "text") {
            shareReceipt()
        } else {
            val imageShare = ImageSharer()
            imageShare.shareView(this, receiptContainer, R.color.color_white, R.mipmap.header)
        }
    }

    /**
     * Fills the source-card spinner from the card list cached for the decrypted "cid". Both the
     * list lookup and cards use !!, so a missing list throws. For example, with active A, inactive
     * B and active C, the items are the placeholder, A and C, and selectedCardNumber ends as C.
     */
    fun initTextWatchers() {
        cardItems.clear()
        cardItems.add(" کارت مبدا")
        originAccountSpinner.visibility = View.VISIBLE
        getCardListViewModel.findCardList(requestCipher.decrypt(PreferenceHelper.getString(AppContext.get(), "cid")!!)!!).cards!!.forEach { item ->
            if (item.active) {
                selectedCardNumber = item.cardNumber
                // Each item is the formatted card number and its description joined by "_".
                cardItems.add(StringUtil.formatCardNumber(item.cardNumber) + "_" + item.description)
            }
        }

        serviceName = "cardInfoService"
        isActive = false
        val accountsArray: Array<String> = cardItems.toTypedArray()
        val adapter = EasyMoneyTransferAdapter(this, accountsArray, applicationContext, android.R.layout.simple_spinner_item, accountsArray)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        originAccountSpinner.setPaddingSafe(0, 0, 0, 0)
        originAccountSpinner.setAdapter(adapter)
        originAccountSpinner.setSelection(0)
        originAccountSpinner.setFloatingLabelText("شماره کارت")
        originAccountSpinner.setOnItemSelectedListener(EmptySpinnerListener())
    }

    /**
     * Fills the spinner at once when the card list is already cached for this cid. Otherwise it
     * waits for the LiveData, and CardListObserver handles the list when it arrives.
     */
    private fun observeCardList() {
        if (getCardListViewModel.hasCardList(requestCipher.decrypt(PreferenceHelper.getString(AppContext.get(), "cid")!!)!!)) {
            initTextWatchers()
        } else {
            getCardListViewModel.cardList!!.observe(this, CardListObserver(this))
        }
    }

    /**
     * ViewModels are scoped to this activity, so they survive configuration changes.
     */
    private fun setupViewModels() {
        getCardListViewModel = ViewModelProviders.of(this).get(CardListViewModel::class.java)
        secondaryViewModel = ViewModelProviders.of(this).get(ReversalViewModel::class.java)

        getCardListViewModel.requestCardList()

        BaseActivity.cacheViewModel.rrn.observe(this, EasyMoneyObserver<String>(this))
        // A new RRN starts the scanned card's lookup (EasyMoneyObserver), which fills the form.
        BaseActivity.refreshShetab7ViewModel()
    }

    private fun observeKeyboard() {
        // The listener receives this activity so it can adjust the screen when the soft keyboard
        // shows or hides.
        KeyboardVisibilityDetector.attach(this, EasyMoneyNavigationListener(this))
    }

    /**
     * Builds the receipt from the texts already on the receipt views, so it must run after
     * showReceipt has filled them. Card numbers have their dashes removed, and each line is a
     * resource label followed by its value.
     */
    fun shareReceipt() {
        var bodyText = "عملیات موفق\n"
        bodyText += resources.getString(R.string.title_receipt)
        bodyText += resources.getString(R.string.easy_money_transfer_title)
        bodyText += '\n'
        bodyText += resources.getString(R.string.time_receipt)
        bodyText += timeReceiptText.text.toString()
        bodyText += '\n'
        bodyText += resources.getString(R.string.wage_title)
        bodyText += wageReceiptText.text.toString()
        bodyText += '\n'
        bodyText += resources.getString(R.string.origin_card_receipt)
        bodyText += StringUtil.removeDashes(originAccountText.text.toString())
        bodyText += '\n'
        bodyText += resources.getString(R.string.name_receipt)
        bodyText += nameReceiptText.text.toString()
        bodyText += '\n'
        bodyText += resources.getString(R.string.target_card_receipt2)
        bodyText += StringUtil.removeDashes(targetAccountReceiptText.text.toString())
        bodyText += '\n'
        bodyText += resources.getString(R.string.transfer_amount)
        bodyText += transferAmountText.text.toString()
        bodyText += '\n'
        bodyText += resources.getString(R.string.issue_tracking)
        bodyText += trackingText.text.toString()
        bodyText += '\n'
        // Plain-text ACTION_SEND wrapped in a chooser, so the user picks the target app.
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.sepahmb))
        shareIntent.putExtra(Intent.EXTRA_TEXT, bodyText)
        startActivity(Intent.createChooser(shareIntent, getString(R.string.sharing)))
    }

    @SuppressLint("WrongViewCast")
    fun initViews() {
        wageLayout = findViewById(R.id.lin_wage)
        bankNameThreeText = findViewById<CTextView>(R.id.bank_name_three)
        bankNameText = findViewById<CTextView>(R.id.bank_name)
        wageReceiptText = findViewById<CTextView>(R.id.tax_amount_recipt)
        accountOwnerText = findViewById<CTextView>(R.id.account_owner_three)
        bankReceiptLayout = findViewById(R.id.lin_bank_recipt)
        bankThreeText = findViewById<CTextView>(R.id.bank_three)
        payIdLayout = findViewById<LinearLayout>(R.id.lin_pay_id)
        accountToAccountText = findViewById<CTextView>(R.id.account_to_account_money_transfer_receipt)
        timeReceiptText = findViewById<CTextView>(R.id.time_receipt)
        originAccountText = findViewById<CTextView>(R.id.origin_account_receipt)
        nameReceiptText = findViewById<CTextView>(R.id.name_receipt)
        targetAccountReceiptText = findViewById<CTextView>(R.id.target_account_receipt)
        targetAccountTitleText = findViewById<CTextView>(R.id.target_account_title)
        wageReceiptText = findViewById<CTextView>(R.id.tax_amount_recipt)
        targetAccountReceiptTitleText = findViewById<CTextView>(R.id.target_account_receipt_title)
        transferAmountText = findViewById<CTextView>(R.id.transfer_amount2)
        transactionDescriptionText = findViewById<CTextView>(R.id.transaction_description2)
        trackingText = findViewById<CTextView>(R.id.issue_tracking)
        shareImage = findViewById<ImageView>(R.id.img_share)
        viewOcrLayout = findViewById(R.id.lin_view_ocr)
        transferAmountField = findViewById<CEditText>(R.id.transfer_amount)
        cvv2Field = findViewById<CEditText>(R.id.cvv2)
        pinField = findViewById<CEditText>(R.id.pin2)
        descriptionField = findViewById<CEditText>(R.id.transaction_description)
        paymentCodeField = findViewById<CEditText>(R.id.payment_code)
        confirmPassText = findViewById<CTextView>(R.id.confirm_pass2)
        originCardText = findViewById<CTextView>(R.id.origin_card_three)
        targetCardText = findViewById<CTextView>(R.id.target_card_three)
        accountOwnerText = findViewById<CTextView>(R.id.account_owner_three)
        bankNameFieldText = findViewById<CTextView>(R.id.bank_name_field)
        ownerLayout = findViewById(R.id.lin_owner)
        receiptLayout = findViewById(R.id.transaction_receipt)
        bankNameSeparator = findViewById(R.id.lin_bank_name_sep)
        payIdText = findViewById<CTextView>(R.id.pay_id)
        originAccountsStep = findViewById(R.id.origin_accounts_step_three)
        titleTwoText = findViewById<CTextView>(R.id.title_2)
        titleThreeText = findViewById<CTextView>(R.id.title_3)
        titleFourText = findViewById<CTextView>(R.id.title_4)
        titleFiveText = findViewById<CTextView>(R.id.title_5)
        titleSixText = findViewById<CTextView>(R.id.title_6)
        targetAccountText = findViewById<CTextView>(R.id.target_account)
        mainTitleText = findViewById<CTextView>(R.id.title_main_manu)
        cardNumberText = findViewById<CTextView>(R.id.card_number_one)
        commentField = findViewById<CEditText>(R.id.comment_one)
        amountField = findViewById<CEditText>(R.id.amount_one)
        bankNameOneText = findViewById<CTextView>(R.id.bank_name_one)
        backToFirstButton = findViewById<Button>(R.id.btn_back_to_first_page)
        originAccountSpinner = findViewById<RtlMaterialSpinner>(R.id.origin_account_spinner)
        targetAccountLayout = findViewById<RelativeLayout>(R.id.lin_target_acount)
        receiptContainer = findViewById<LinearLayout>(R.id.view_receipt)
        nextButton = findViewById<Button>(R.id.btn_next)
        // The click listener receives the activity and acts on whatever stepIndex is current.
        nextButton.setOnClickListener(EasyMoneyTransferClickListener(this))
        fontHelper.setButtonFont("IRANSansMobile_Bold_F.ttf", nextButton, getString(R.string.app_login), this)

        initTextWatchers2()
    }

    /**
     * Watchers on amountField run in the order they are added: the comma separator first, then the
     * hint watcher.
     */
    private fun initTextWatchers2() {
        val EasyMoneyHintWatcher = EasyMoneyHintWatcher(this)

        amountField.addTextChangedListener(CommaSeparatorWatcher(amountField))
        amountField.addTextChangedListener(EasyMoneyHintWatcher)


        val easyMoneyFieldWatcher = EasyMoneyFieldWatcher(this)
        commentField.addTextChangedListener(easyMoneyFieldWatcher)
    }

    /**
     * Builds step 3, the confirm step. It clears the PIN, CVV2 and expiry each time it is shown,
     * so going back from the receipt never keeps old secrets. The amount is copied from the form
     * and locked, and the form-only views are hidden.
     */
    @SuppressLint("SetTextI18n")
    fun showConfirmStep() {
        var wageField = findViewById<CTextView>(R.id.wage)
        // Wage defaults to 0 and stays 0 for bankName "SEPAH".
        wageField.text = "0"
        confirmPassText.text = ""
        pinField.setText("")
        cvv2Field.setText("")
        val showHidePass = findViewById<ImageView>(R.id.showHide)
        showHidePass.setOnClickListener(PasswordToggleClickListener(this, showHidePass))
        val showHideCvv2 = findViewById<ImageView>(R.id.showHideCvv2)
        showHideCvv2.setOnClickListener(EasyMoneyImageClickListener(this, showHideCvv2))
        transferAmountField.setText(amount)
        transferAmountField.setBackgroundResource(R.drawable.background_round_corner_orange_border_back_orange_light)
        transferAmountField.isEnabled = false
        // Transfers to other banks carry a wage that depends on the amount
        if (!bankName.equals("SEPAH")) {
            var wage = "0"
            if (Integer.parseInt(StringUtil.removeCommas(amount.toString())) <= 10000000)
                wage = "5000"
            else if (Integer.parseInt(StringUtil.removeCommas(amount.toString())) <= 20000000)
                wage = "7000"
            else if (Integer.parseInt(StringUtil.removeCommas(amount.toString())) <= 30000000)
                wage = "9000"
            wageField.text = StringUtil.addThousandsSeparators(wage)
        }
        bankNameThreeText.text = bankCode
        val bankIconResolver = BankIconResolver()
        // If no icon resolves, the exception is only printed, and the bank label stays without an
        // icon.
        try {
            val icon = bankIconResolver.resolveIcon(bankCode.toString())
            bankNameThreeText.setCompoundDrawablesWithIntrinsicBounds(icon.icon, null, null, null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        viewOcrLayout.visibility = View.GONE
        stepIndex = 3
        totalSteps = 4
        mainTitleText.setText(R.string.easy_money_transfer)
        nextButton.visibility = View.VISIBLE
        originAccountsStep.visibility = View.VISIBLE
        nextButton.setText(R.string.confirm)
        targetAccountLayout.visibility = View.GONE
        titleThreeText.visibility = View.GONE
        titleTwoText.visibility = View.GONE
        originAccountSpinner.visibility = View.GONE
        ownerLayout.visibility = View.GONE

        titleFourText.visibility = View.GONE
        titleFiveText.visibility = View.GONE
        titleSixText.visibility = View.GONE
        amountField.visibility = View.GONE
        commentField.visibility = View.GONE
        bankNameSeparator.visibility = View.GONE

        cardNumberText.visibility = View.GONE
        targetAccountText.visibility = View.GONE
        bankNameOneText.visibility = View.GONE
        originCardText.setText(StringUtil.formatCardNumber(sourceCardNumber))
        targetCardText.setText(targetCardNumber)
        accountOwnerText.setText(ownerName)
        targetAccountTitleText.setText(resources.getString(R.string.card_number3))
        // Tapping the expiry field opens the date picker, and the picked date comes back through
        // getMessage.
        confirmPassText.setOnClickListener(OpenDatePickerListener(this))
    }

    /**
     * Keeps the call in sepahTransferCall so onDestroy can cancel it, and the callback handles the
     * reply.
     */
    private fun requestSepahToShetabTransfer(request: String) {
        sepahTransferCall = HamrahBankApp.primaryApi.transferSepahCardToShetabCard(request)
        enqueueTransferCall(sepahTransferCall!!)
    }

    /**
     * Keeps the call in shetabCardInfoCall so onDestroy can cancel it.
     */
    private fun fetchShetabCardInfo(request: String) {
        shetabCardInfoCall = HamrahBankApp.primaryApi.getShetabCardInfo(request)
        enqueueCardInfoCall(shetabCardInfoCall!!)
    }

    @SuppressLint("HardwareIds")
    fun submitTransfer(rrn: String, sequence: String) {
        if (canSubmit) {
            canSubmit = false
            loadingDialog.show()
            cardTransferRequest.nickname = requestCipher.decrypt(PreferenceHelper.getString(applicationContext, "nickname")!!)
            cardTransferRequest.localTime = localTime
            cardTransferRequest.localDate = Integer.parseInt(localDate)
            cardTransferRequest.firstname = firstName
            cardTransferRequest.lastname = lastName
            cardTransferRequest.controllingData = controllingData!!
            cardTransferRequest.cvv2 = cvv2Field.text.toString()
            cardTransferRequest.destinationCardNumber = StringUtil.removeDashes(targetCardText.text.toString())
            cardTransferRequest.sourceCardNumber = StringUtil.removeDashes(originCardText.text.toString())
            // Expiry is the picked "year/month" text with slashes removed and the first two
            // characters dropped. A four-digit year and a two-digit month therefore leave a YYMM
            // string.
            var expire = StringUtil.removeSlashes(confirmPassText.text.toString())
            expire = expire.substring(2)
            cardTransferRequest.expireDate = expire
            cardTransferRequest.specialNumber = paymentCodeField.text.toString()
            cardTransferRequest.cardPassword = pinField.text.toString()
            cardTransferRequest.rrn = rrn
            cardTransferRequest.sequence = Integer.parseInt(sequence)
            // The amount is parsed without commas, and parseLongOrZero is used so a bad amount
            // does not throw.
            cardTransferRequest.transactionAmount = StringUtil.parseLongOrZero(StringUtil.removeCommas(transferAmountField.getText().toString()))

            // The whole request is serialised with Gson and then encrypted, and that ciphertext is
            // the only body sent.
            encodedRequest = requestCipher.encrypt(Gson().toJson(cardTransferRequest).toString())

            requestSepahToShetabTransfer(encodedRequest)
        } else {
            loadingDialog.dismiss()
        }

        // Posted after every call, including one that skipped the request, and it runs 5000 ms
        // later.
        Handler().postDelayed(EasyMoneyTransferShowRunnable(this), 5000)
    }

    /**
     * Rebuilds step 1, the form. It shows every entry view, centres the text fields and resets the
     * step counters. It then reloads the source-card spinner through observeCardList, so each
     * return to the form rebuilds cardItems.
     */
    fun showStep(step: Int, accountnumber: String, accounowner: String) {
        waitingForResult = false
        cardNumberText.setText(barcodeData.cardNum)
        totalSteps = 3
        stepIndex = 1
        viewOcrLayout.visibility = View.VISIBLE
        mainTitleText.setText(R.string.easy_money_transfer)
        targetAccountLayout.visibility = View.VISIBLE
        originAccountSpinner.visibility = View.VISIBLE
        ownerLayout.visibility = View.VISIBLE
        titleTwoText.visibility = View.VISIBLE
        titleThreeText.visibility = View.VISIBLE
        titleFourText.visibility = View.VISIBLE
        titleFiveText.visibility = View.VISIBLE
        titleSixText.visibility = View.VISIBLE
        amountField.visibility = View.VISIBLE
        bankNameSeparator.visibility = View.VISIBLE
        bankNameOneText.visibility = View.VISIBLE
        commentField.visibility = View.VISIBLE
        cardNumberText.visibility = View.VISIBLE
        targetAccountText.visibility = View.VISIBLE
        targetAccountText.gravity = Gravity.CENTER_HORIZONTAL
        cardNumberText.gravity = Gravity.CENTER_HORIZONTAL
        commentField.gravity = Gravity.CENTER_HORIZONTAL
        amountField.gravity = Gravity.CENTER_HORIZONTAL
        bankNameOneText.gravity = Gravity.CENTER_HORIZONTAL
        // Both texts are overwritten by the arguments, so calls that pass "" leave them blank.
        targetAccountText.text = accountnumber
        cardNumberText.text = accounowner
        nextButton.setText(R.string.btn_next)
        observeCardList()
    }

    /**
     * The callback is cast to Callback<T> without a check. This holds because the only caller
     * passes a Call<String>.
     */
    private fun <T> enqueueTransferCall(call: Call<T>) {
        call.enqueue(EasyMoneyTransferCallback(this) as Callback<T>)
    }

    @SuppressLint("SetTextI18n")
    fun showReceipt(jobject: JSONObject) {
        viewOcrLayout.visibility = View.GONE
        wageLayout.visibility = View.VISIBLE
        bankReceiptLayout.visibility = View.VISIBLE
        bankNameText.text = bankCode
        val bankIconResolver = BankIconResolver()
        try {
            val icon = bankIconResolver.resolveIcon(bankCode.toString())
            bankNameText.setCompoundDrawablesWithIntrinsicBounds(icon.icon, null, null, null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        mainTitleText.setText(R.string.transaction_receipt)
        stepIndex = 4
        val successLayout = findViewById<LinearLayout>(R.id.lin_message)
        successLayout.visibility = View.GONE
        bankThreeText.setText("کارت مبدا:")
        nextButton.visibility = View.GONE
        originAccountsStep.visibility = View.GONE
        receiptLayout.visibility = View.VISIBLE
        nextButton.setText(R.string.confirm)
        targetAccountLayout.visibility = View.GONE
        titleThreeText.visibility = View.GONE
        originAccountSpinner.visibility = View.GONE
        ownerLayout.visibility = View.GONE
        targetAccountReceiptTitleText.text = resources.getString(R.string.target_card_receipt2)
        accountToAccountText.text = resources.getString(R.string.easy_money_transfer_title)
        val wageLayout = findViewById<CTextView>(R.id.wage)
        // The wage is copied from the confirm step's wage view, so the receipt shows the same
        // value that was computed there.
        wageReceiptText.text = wageLayout.text.toString()
        val add = findViewById<Button>(R.id.btn_add_target_account)
        add.visibility = View.VISIBLE
        val addTo = findViewById<Button>(R.id.btn_add_target_account)
        addTo.text = getString(R.string.adding_to_origin_cards)
        findViewById<Button>(R.id.btn_add_target_account).setOnClickListener(EasyMoneyClickListener(this))
        shareImage.setOnClickListener(EasyMoneyShareClickListener(this))
        backToFirstButton.setOnClickListener(OriginCardClickListener(this))
        fontHelper.setButtonFont("IRANSansMobile_Medium_F.ttf", backToFirstButton, resources.getString(R.string.back_to_first_page), this)
        // Date and time come from the reply's coreDate and coreTime, and are formatted and joined
        // with a space.
        timeReceiptText.text = StringUtil.formatCompactDate(jobject.getJSONObject("transferToShetabResponse").get("coreDate").toString()) + " " + StringUtil.formatTime(jobject.getJSONObject("transferToShetabResponse").get("coreTime").toString())
        trackingText.text = jobject.getJSONObject("transferToShetabResponse").get("traceNumber").toString()
        targetAccountReceiptText.text = StringUtil.formatCardNumber(cardTransferRequest.destinationCardNumber)
        originAccountText.text = StringUtil.formatCardNumber(cardTransferRequest.sourceCardNumber)
        nameReceiptText.text = ownerName
        transferAmountText.text = StringUtil.addThousandsSeparators(cardTransferRequest.transactionAmount.toString())
        // The payment-ID row is shown only when a payment code was typed on the confirm step.
        if (cardTransferRequest.specialNumber == "") {
            payIdLayout.visibility = View.GONE
        } else {
            payIdLayout.visibility = View.VISIBLE
            payIdText.text = cardTransferRequest.specialNumber
        }
    }

    @SuppressLint("HardwareIds")
    fun requestCardInfo(time: String, date: String, rrn: String, sequence: String, destinationCardNumber: String) {
        shetabInfoRequest.rrn = rrn
        shetabInfoRequest.localDate = Integer.parseInt(date)
        shetabInfoRequest.localTime = time
        shetabInfoRequest.sequence = Integer.parseInt(sequence)
        shetabInfoRequest.nickname = requestCipher.decrypt(PreferenceHelper.getString(applicationContext, "nickname")!!)
        // Both numbers are compared after parseLongOrZero, so formatting differences cannot hide a
        // transfer to the same card.
        shetabInfoRequest.destinationCardNumber = StringUtil.parseLongOrZero(destinationCardNumber)
        shetabInfoRequest.sourceCardNumber = StringUtil.parseLongOrZero(StringUtil.removeDashes(selectedCardNumber))
        // Rejecting a transfer to the same card sends no request and shows no loading dialog.
        if (shetabInfoRequest.destinationCardNumber == shetabInfoRequest.sourceCardNumber) {
            ToastMaker.error(applicationContext, resources.getString(R.string.wrong_card4), Toast.LENGTH_SHORT).show()
        } else {
            encodedRequest = requestCipher.encrypt(Gson().toJson(shetabInfoRequest).toString())
            fetchShetabCardInfo(this.encodedRequest)
            // The loading dialog is shown right after the call is enqueued. Its dismissal is left
            // to the callback.
            loadingDialog.show()
        }
    }

    /**
     * TransferResponseCallback receives this activity and handles the card-info reply. The
     * unchecked cast holds for the Call<String> it is given.
     */
    private fun <T> enqueueCardInfoCall(call: Call<T>) {
        call.enqueue(TransferResponseCallback(this) as Callback<T>)
    }
}
