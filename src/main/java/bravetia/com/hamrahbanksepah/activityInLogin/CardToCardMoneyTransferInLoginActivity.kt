/*
 * Runs a card-to-card money transfer screen that moves through three stages inside one layout:
 * card entry (with optional card scanning through AccubinActivity), a confirmation form for CVV2,
 * PIN, expiry and amount, and a receipt. Card lookup and transfer requests are built from view
 * contents, serialized with Gson, encrypted by CryptoHelper and sent through
 * HamrahBankApp.primaryApi, with CardInfoCallback and TransferCallback handling the responses. A
 * CardInfoEvent from the default EventBus supplies the destination card and owner name, but only
 * between onStart and onStop. screenState records the stage shown so onBackPressed can step back
 * one stage, and bindViews must run before any method that dereferences the view fields.
 */
package bravetia.com.hamrahbanksepah.activityInLogin

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.widget.Toolbar

import com.renlelin.accubin.AccubinActivity
import com.renlelin.accubin.AccubinConfiguration
import com.google.gson.Gson
import com.bravetia.customuicomponent.views.CEditText
import com.bravetia.customuicomponent.views.CTextView

import org.greenrobot.eventbus.Subscribe
import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call

import app.ui.dialog.PersianDatePickerDialog as CallbackHolder
import app.ui.dialog.ErrorDialog2 as ActionListener
import bravetia.com.hamrahbanksepah.activity.AmountFormatWatcher as AmountViewWatcher
import common.ui.toast.ToastMaker
import app.ui.dialog.LoadingDialog

import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.activity.BaseActivity
import bravetia.com.hamrahbanksepah.base.HamrahBankApp
import bravetia.com.hamrahbanksepah.retrofit.base.CryptoHelper
import bravetia.com.hamrahbanksepah.retrofit.request.CardToCardMoneyTransferRequest
import bravetia.com.hamrahbanksepah.retrofit.request.GetShetabCardInfoRequest
import bravetia.com.hamrahbanksepah.utils.CommaSeparatorWatcher
import bravetia.com.hamrahbanksepah.utils.BankIconResolver
import bravetia.com.hamrahbanksepah.utils.DashSeparatorWatcher
import bravetia.com.hamrahbanksepah.utils.CardScanResultFilter
import bravetia.com.hamrahbanksepah.utils.FontHelper
import bravetia.com.hamrahbanksepah.utils.StringUtil
import bravetia.com.hamrahbanksepah.utils.events.CardInfoEvent
import org.greenrobot.eventbus.EventBus

class CardToCardMoneyTransferInLoginActivity : BaseActivity() {

    /** Request **/
    private var transferCall: Call<String>? = null
    /**
     * Both outgoing calls are kept so onDestroy can cancel them; each request method overwrites
     * its field, so only the newest call of each kind is held.
     */
    private var cardInfoCall: Call<String>? = null
    /**
     * One shared instance encrypts the Gson JSON of both the card lookup and the transfer request
     * before they are handed to the API.
     */
    val requestWrapper: CryptoHelper = CryptoHelper()
    /** Global Instances **/
    private var fontHelper: FontHelper = FontHelper()
    /**
     * Assigned in setupConfiguration during onCreate; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var configuration: AccubinConfiguration
    /** View **/
    var loadingDialog: LoadingDialog? = null
        /**
         * Created in onCreate; sendTransfer and lookupCard call show() through !!, so neither may
         * run before onCreate.
         */
        private set
    /**
     * Stage codes read by onBackPressed: 1 is card entry and exits the activity, 2 and 3 return to
     * card entry, 4 (receipt) returns to the confirmation form.
     */
    private var screenState = 1
    /**
     * Set to 3 on card entry and 4 on the confirmation form, and exposed through getStep.
     */
    private var currentStep: Int = 3
    private var ocrViewContainer: View? = null
    private var ocrButton: ImageView? = null
    private var ocrTitleText: CTextView? = null
    private var mainTitle: CTextView? = null
    private var targetAccountTitle: CTextView? = null
    var targetAccountInput: CEditText? = null
        private set
    var originAccountInput: CEditText? = null
        private set
    private var backButton: Button? = null
    private var receiptLayout: LinearLayout? = null
    private var nextButton: Button? = null
    private var originStepThreeView: View? = null
    private var transactionReceiptView: View? = null
    private var timeReceiptText: CTextView? = null
    private var originAccountReceiptText: CTextView? = null
    private var targetAccountReceiptText: CTextView? = null
    private var nameReceiptText: CTextView? = null
    private var transferAmountText: CTextView? = null
    private var payIdLayout: LinearLayout? = null
    /**
     * Kept so showConfirmStep can remove the previous watcher before adding a new one; otherwise
     * each entry into the confirmation form would stack another watcher on the amount field.
     */
    private var amountWatcher: AmountViewWatcher? = null
    private var payIdText: CTextView? = null
    private var descriptionText: CTextView? = null
    private var trackingText: CTextView? = null
    private var bankNameText: CTextView? = null
    private var bankNameReceiptText: CTextView? = null
    private var taxAmountText: CTextView? = null
    private var shareImage: ImageView? = null
    private var receiptTitleText: CTextView? = null
    private var targetAccountReceiptTitle: CTextView? = null
    private var descriptionInput: CEditText? = null
    var transferAmountInput: CEditText? = null
        private set
    var cvv2Input: CEditText? = null
        private set
    var pin2Input: CEditText? = null
        private set
    private var paymentCodeInput: CEditText? = null
    var confirmPassText: CTextView? = null
        private set
    private var originCardText: CTextView? = null
    private var targetCardText: CTextView? = null
    private var accountOwnerText: CTextView? = null
    /** Data **/
    private var bankTitle: String? = "SEPAH"
    /**
     * Defaults to "SEPAH"; showConfirmStep compares it with that value to decide whether the wage
     * watcher is attached.
     */
    private var bankCode: String? = "SEPAH"
    private var sourceCardNumber: String? = null
    private var destinationCardNumber: String? = null
    private var ownerName: String? = null
    /**
     * Copied into transferRequest by sendTransfer; it stays null unless setRrn is called first.
     */
    private var rrn: String? = null
    var transferData: CallbackHolder? = null
    /**
     * A single request object reused for every transfer; showReceipt reads its card numbers,
     * amount and specialNumber back, so the receipt always shows what the last sendTransfer sent.
     */
    private val transferRequest: CardToCardMoneyTransferRequest = CardToCardMoneyTransferRequest()
    var ocrListener: ActionListener? = null
    private var bankThreeText: CTextView? = null
    private var bankNameThreeText: CTextView? = null
    var titleTwo: CTextView? = null
        private set
    var titleThree: CTextView? = null
        private set
    private var bankReceiptLayout: View? = null
    private var wageLayout: View? = null
    private var bankNameField: CTextView? = null

    /**
     * Fills transferRequest from the confirmation form, encrypts its JSON and enqueues the
     * transfer; the loading dialog is shown first so it covers the whole round trip.
     */
    @SuppressLint("HardwareIds")
    fun sendTransfer() {
        loadingDialog!!.show()
        transferRequest.nickname = ""
        transferRequest.cvv2 = cvv2Input!!.text.toString()
        // Dashes are stripped because the card numbers on the confirmation form are shown in
        // grouped, dashed form.
        transferRequest.destinationCardNumber = StringUtil.removeDashes(targetCardText!!.text.toString())
        transferRequest.sourceCardNumber = StringUtil.removeDashes(originCardText!!.text.toString())
        // Slashes are removed, then the first two characters are dropped, e.g. "1403/05" becomes
        // "140305" and then "0305"; text shorter than two characters after removal throws
        // StringIndexOutOfBoundsException.
        transferRequest.expireDate = StringUtil.removeSlashes(confirmPassText!!.text.toString()).substring(2)
        transferRequest.specialNumber = paymentCodeInput!!.text.toString()
        transferRequest.cardPassword = pin2Input!!.text.toString()
        transferRequest.rrn = rrn
        // Commas inserted by CommaSeparatorWatcher are removed before parsing, e.g. "1,250,000"
        // becomes "1250000" and then the Long 1250000.
        transferRequest.transactionAmount = StringUtil.parseLongOrZero(StringUtil.removeCommas(transferAmountInput!!.text.toString()))
        // The whole request is serialized to JSON and encrypted; only the encrypted string is sent
        // as the request body.
        val request = requestWrapper.encrypt(Gson().toJson(transferRequest).toString())
        requestTransfer(request)
    }

    /**
     * Sets up the card scanner's display. setScanResultFilter is static on AccubinActivity, so the
     * filter applies to every scan started afterwards.
     */
    private fun setupConfiguration() {
        configuration = AccubinConfiguration()
        configuration.setDisplayDefaultMask(true)
        configuration.setDisplayHint(false)
        //To use your custom layout
        configuration.setCustomOverlay(R.layout.custom_overlay)
        AccubinActivity.setScanResultFilter(CardScanResultFilter())
    }

    /**
     * These helpers enqueue a call with a callback object that receives this activity, so the
     * response handlers can reach its views and setters.
     */
    private fun <T : Any> Call<T>.enqueueCardInfo() = enqueue(CardInfoCallback(this@CardToCardMoneyTransferInLoginActivity))
    private fun <T : Any> Call<T>.enqueueTransfer() = enqueue(TransferCallback(this@CardToCardMoneyTransferInLoginActivity))

    /**
     * Sends a card lookup for the typed destination card, unless it equals the stored source card.
     */
    @SuppressLint("HardwareIds")
    fun lookupCard(cardNumber: String?) {
        val request = GetShetabCardInfoRequest()
        // Both numbers are converted to English digits and parsed to Long before comparing, so
        // "۱۲۳۴" and "1234" count as the same card; the source also has its dashes removed.
        request.destinationCardNumber = StringUtil.parseLongOrZero(StringUtil.toEnglishDigits(cardNumber))
        request.sourceCardNumber = StringUtil.parseLongOrZero(StringUtil.toEnglishDigits(StringUtil.removeDashes(sourceCardNumber)))
        // When the two cards match, an error toast is shown and no request is sent, so the loading
        // dialog stays hidden.
        if (request.destinationCardNumber == request.sourceCardNumber) {
            ToastMaker.error(applicationContext, resources.getString(R.string.wrong_card4), Toast.LENGTH_SHORT).show()
        } else {
            requestCardInfo(requestWrapper.encrypt(Gson().toJson(request).toString()))
            loadingDialog!!.show()
        }
    }

    private fun requestTransfer(request: String) {
        // Replacing transferCall means that a second transfer started before the first finishes
        // leaves only the second one cancellable in onDestroy.
        transferCall = HamrahBankApp.primaryApi.transferSepahCardToShetabCardInLogin(request)
        transferCall!!.enqueueTransfer()
    }

    private fun requestCardInfo(request: String) {
        cardInfoCall = HamrahBankApp.primaryApi.getShetabCardInfoInLogin(request)
        cardInfoCall!!.enqueueCardInfo()
    }

    /**
     * Looks up every view of the layout set in onCreate and attaches formatters and listeners; it
     * must run after setContentView, because findViewById returns null before that.
     */
    fun bindViews() {
        bankNameThreeText = findViewById(R.id.bank_name_three)
        bankThreeText = findViewById(R.id.bank_three)
        payIdLayout = findViewById<View>(R.id.lin_pay_id) as LinearLayout
        receiptTitleText = findViewById(R.id.account_to_account_money_transfer_receipt)
        timeReceiptText = findViewById(R.id.time_receipt)
        originAccountReceiptText = findViewById(R.id.origin_account_receipt)
        nameReceiptText = findViewById(R.id.name_receipt)
        bankNameReceiptText = findViewById(R.id.bank_name_receipt)
        targetAccountReceiptText = findViewById(R.id.target_account_receipt)
        targetAccountTitle = findViewById(R.id.target_account_title)
        targetAccountReceiptTitle = findViewById(R.id.target_account_receipt_title)
        transferAmountText = findViewById(R.id.transfer_amount2)
        descriptionText = findViewById(R.id.transaction_description2)
        trackingText = findViewById(R.id.issue_tracking)
        shareImage = findViewById(R.id.img_share)
        ocrButton = findViewById(R.id.ocr_button)
        ocrViewContainer = findViewById(R.id.lin_view_ocr)
        transferAmountInput = findViewById(R.id.transfer_amount)
        cvv2Input = findViewById(R.id.cvv2)
        pin2Input = findViewById(R.id.pin2)
        descriptionInput = findViewById(R.id.transaction_description)
        paymentCodeInput = findViewById(R.id.payment_code)
        confirmPassText = findViewById(R.id.confirm_pass2)
        originCardText = findViewById(R.id.origin_card_three)
        targetCardText = findViewById(R.id.target_card_three)
        bankNameText = findViewById(R.id.bank_name)
        taxAmountText = findViewById(R.id.tax_amount_recipt)
        accountOwnerText = findViewById(R.id.account_owner_three)
        bankReceiptLayout = findViewById(R.id.lin_bank_recipt)
        wageLayout = findViewById(R.id.lin_wage)
        bankNameField = findViewById(R.id.bank_name_field)
        transactionReceiptView = findViewById(R.id.transaction_receipt)
        payIdText = findViewById(R.id.pay_id)
        originStepThreeView = findViewById(R.id.origin_accounts_step_three)
        ocrTitleText = findViewById(R.id.ocr_title)
        titleTwo = findViewById(R.id.title_2)
        titleThree = findViewById(R.id.title_3)
        targetAccountInput = findViewById(R.id.target_account)
        mainTitle = findViewById(R.id.title_main_manu)
        originAccountInput = findViewById(R.id.origin_account)
        backButton = findViewById(R.id.btn_back_to_first_page)
        receiptLayout = findViewById<View>(R.id.view_receipt) as LinearLayout
        nextButton = findViewById(R.id.btn_next)

        // Grouping watchers reformat the amount with commas and the card fields with dashes as the
        // user types.
        transferAmountInput!!.addTextChangedListener(CommaSeparatorWatcher(transferAmountInput!!))
        targetAccountInput!!.addTextChangedListener(DashSeparatorWatcher(targetAccountInput!!))
        originAccountInput!!.addTextChangedListener(DashSeparatorWatcher(originAccountInput!!))
        // Click handlers for the next button and the two scan buttons receive this activity and
        // act on it.
        nextButton!!.setOnClickListener(CardToCardNextClickListener(this@CardToCardMoneyTransferInLoginActivity))
        findViewById<ImageView>(R.id.imgSmallOcr).setOnClickListener(OcrSmallClickListener(this@CardToCardMoneyTransferInLoginActivity))
        ocrButton!!.setOnClickListener(CardToCardOcrClickListener(this@CardToCardMoneyTransferInLoginActivity))
        fontHelper.setButtonFont("IRANSansMobile_Bold_F.ttf", nextButton!!, (getString(R.string.app_login)), this@CardToCardMoneyTransferInLoginActivity)
        // Added after the dash watchers, so on each text change they run after the formatting
        // watcher, because listeners are called in the order they were added.
        targetAccountInput!!.addTextChangedListener(TargetAccountWatcher(this@CardToCardMoneyTransferInLoginActivity))
        originAccountInput!!.addTextChangedListener(OriginAccountWatcher(this@CardToCardMoneyTransferInLoginActivity))
    }

    /**
     * Shows the card-entry stage and resets both stage counters. It does not hide the confirmation
     * or receipt views, which is why onBackPressed hides originStepThreeView itself.
     */
    fun resetToFirstStep() {
        currentStep = 3
        screenState = 1
        ocrViewContainer!!.visibility = View.VISIBLE
        ocrButton!!.visibility = View.VISIBLE
        ocrTitleText!!.visibility = View.VISIBLE
        mainTitle!!.setText(R.string.card_money_transfer)
        targetAccountInput!!.gravity = Gravity.CENTER_HORIZONTAL
        originAccountInput!!.gravity = Gravity.CENTER_HORIZONTAL
        nextButton!!.setText(R.string.btn_next)
        findViewById<View>(R.id.card_to_card_step_one).visibility = View.VISIBLE
    }

    /**
     * Switches to the confirmation form. It first clears the amount, PIN, CVV2, expiry and wage
     * fields so values from an earlier attempt never carry over.
     */
    @SuppressLint("SetTextI18n")
    fun showConfirmStep() {
        val amountText = findViewById<CTextView>(R.id.wage)
        // The amount field is cleared only after the old watcher is removed, so the clearing does
        // not recompute the wage.
        amountWatcher?.let { transferAmountInput!!.removeTextChangedListener(it) }
        amountWatcher = null
        amountText.setText("0")
        confirmPassText!!.text = ""
        pin2Input!!.setText("")
        cvv2Input!!.setText("")
        transferAmountInput!!.setText("")
        // Only transfers to other banks show the wage while the amount is typed
        if (!bankCode.equals("SEPAH"))
            amountWatcher = AmountViewWatcher(amountText).also { transferAmountInput!!.addTextChangedListener(it) }
        bankNameThreeText!!.text = bankTitle
        val resolver = BankIconResolver()
        // Icon lookup failures are caught and logged, so a bank title without an icon still shows
        // its name.
        try {
            val icon = resolver.resolveIcon(bankTitle.toString())
            bankNameThreeText!!.setCompoundDrawablesWithIntrinsicBounds(icon.icon, null, null, null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        ocrViewContainer!!.visibility = View.GONE
        ocrTitleText!!.visibility = View.GONE
        ocrButton!!.visibility = View.GONE
        findViewById<View>(R.id.card_to_card_step_one).visibility = View.GONE
        screenState = 3
        currentStep = 4
        mainTitle!!.setText(R.string.card_money_transfer)
        nextButton!!.visibility = View.VISIBLE
        originStepThreeView!!.visibility = View.VISIBLE
        nextButton!!.setText(R.string.confirm)
        val show = findViewById<ImageView>(R.id.showHide)
        // The show/hide toggles for PIN and CVV2 are rebound on each entry to this stage; each new
        // listener replaces the previous one on that view.
        show.setOnClickListener(CardToCardShowHidePinClickListener(this@CardToCardMoneyTransferInLoginActivity))
        val showHideCvv2 = findViewById<ImageView>(R.id.showHideCvv2)
        showHideCvv2.setOnClickListener(ShowHideCvv2ClickListener(this@CardToCardMoneyTransferInLoginActivity, showHideCvv2))
        // Card numbers and owner name come from fields filled earlier by the setters or by the
        // CardInfoEvent handler.
        originCardText!!.text = sourceCardNumber
        targetCardText!!.text = destinationCardNumber
        accountOwnerText!!.text = ownerName
        targetAccountTitle!!.text = resources.getString(R.string.card_number3)
        pin2Input!!.setText("")
        cvv2Input!!.setText("")
        confirmPassText!!.setOnClickListener(CardToCardConfirmPassClickListener(this@CardToCardMoneyTransferInLoginActivity))
    }

    fun getStep() = currentStep

    fun setSourceCardNumber(value: String?) {
        sourceCardNumber = value
    }

    fun setBankCode(value: String?) {
        bankCode = value
    }

    /**
     * Receives CardInfoEvent only while registered between onStart and onStop. It resets to card
     * entry, then stores the formatted card number and the first and last name joined by a space,
     * for showConfirmStep to display.
     */
    @Subscribe
    @Throws(JSONException::class)
    fun getMessage(event: CardInfoEvent) {
        resetToFirstStep()
        destinationCardNumber = StringUtil.formatCardNumber(event.data["cardNumber"].toString())
        ownerName = event.data["firstName"].toString() + " " + event.data["lastName"].toString()
    }

    fun setBankTitle(value: String?) {
        bankTitle = value
    }

    @SuppressLint("SetTextI18n")
    fun showReceipt(result: JSONObject) {
        ocrViewContainer!!.visibility = View.GONE
        ocrTitleText!!.visibility = View.GONE
        ocrButton!!.visibility = View.GONE
        mainTitle!!.setText(R.string.transaction_receipt)
        screenState = 4
        bankNameText!!.text = bankTitle
        val resolver = BankIconResolver()
        try {
            val icon = resolver.resolveIcon(bankTitle.toString())
            bankNameText!!.setCompoundDrawablesWithIntrinsicBounds(icon.icon, null, null, null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        findViewById<LinearLayout>(R.id.lin_message).visibility = View.GONE
        bankThreeText!!.text = "کارت مبدا:"
        nextButton!!.visibility = View.GONE
        originStepThreeView!!.visibility = View.GONE
        transactionReceiptView!!.visibility = View.VISIBLE
        bankReceiptLayout!!.visibility = View.VISIBLE
        wageLayout!!.visibility = View.VISIBLE
        nextButton!!.setText(R.string.confirm)
        titleThree!!.visibility = View.GONE
        targetAccountReceiptTitle!!.text = resources.getString(R.string.target_card_receipt2)
        // The wage shown on the receipt is copied from the wage view on the confirmation form, not
        // from the server result.
        taxAmountText!!.text = findViewById<CTextView>(R.id.wage).text.toString()
        shareImage!!.setOnClickListener(ShareClickListener(this@CardToCardMoneyTransferInLoginActivity))
        backButton!!.setOnClickListener(BackToFirstPageClickListener(this@CardToCardMoneyTransferInLoginActivity))
        fontHelper.setButtonFont("IRANSansMobile_Medium_F.ttf", backButton!!, resources.getString(R.string.back_to_first_page), this@CardToCardMoneyTransferInLoginActivity)
        // getJSONObject throws JSONException if transferToShetabResponse is missing, so a result
        // without it stops the receipt partway through.
        timeReceiptText!!.text = StringUtil.formatCompactDate(result.getJSONObject("transferToShetabResponse")["coreDate"].toString()) + " " + StringUtil.formatTime(result.getJSONObject("transferToShetabResponse")["coreTime"].toString())
        trackingText!!.text = result.getJSONObject("transferToShetabResponse")["traceNumber"].toString()
        targetAccountReceiptText!!.text = StringUtil.formatCardNumber(transferRequest.destinationCardNumber)
        originAccountReceiptText!!.text = StringUtil.formatCardNumber(transferRequest.sourceCardNumber)
        nameReceiptText!!.text = ownerName
        receiptTitleText!!.text = resources.getString(R.string.card_to_card_money_transfer)
        transferAmountText!!.text = StringUtil.addThousandsSeparators(transferRequest.transactionAmount.toString())

        // An empty payment code hides the payment ID row; any other value is shown in it.
        if (transferRequest.specialNumber == "") {
            payIdLayout!!.visibility = View.GONE
        } else {
            payIdLayout!!.visibility = View.VISIBLE
            payIdText!!.text = transferRequest.specialNumber
        }
    }

    fun setOwnerName(value: String?) {
        ownerName = value
    }

    fun setRrn(value: String?) {
        rrn = value
    }

    fun setDestinationCardNumber(value: String?) {
        destinationCardNumber = value
    }

    /**
     * Scan results come back with request code 100 for the origin field and 101 for the target
     * field, and only results whose result_type is "Card" are used. setText fires the same
     * watchers as typing, so scanned numbers are dashed and checked as if typed.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100 && data != null) {
            //check result type
            val resultType = data.getStringExtra("result_type")
            if (resultType == "Card") {
                ToastMaker.info(applicationContext, resources.getString(R.string.ocr_scan_warning), Toast.LENGTH_LONG).show()
                //Get result
                val cardPan = data.getStringExtra("card_pan") // card number
                val cardDate = data.getStringExtra("card_date") // expire date
                originAccountInput!!.setText(cardPan)
            }
        }
        if (requestCode == 101 && data != null) {
            //check result type
            val resultType = data.getStringExtra("result_type")
            if (resultType == "Card") {
                ToastMaker.info(applicationContext, resources.getString(R.string.ocr_scan_warning), Toast.LENGTH_LONG).show()
                //Get result
                val cardPan = data.getStringExtra("card_pan") // card number
                val cardDate = data.getStringExtra("card_date") // expire date
                targetAccountInput!!.setText(cardPan)
            }
        }
    }

    /**
     * Steps back one stage according to screenState; only stage 1 lets the system close the
     * activity.
     */
    override fun onBackPressed() {
        when (screenState) {
            1 -> super.onBackPressed()
            2 -> {
                resetToFirstStep()
                screenState = 1
            }
            3 -> {
                resetToFirstStep()
                screenState = 1
                originStepThreeView!!.visibility = View.GONE
            }
            // showConfirmStep also clears the PIN, CVV2, expiry and amount, so returning from the
            // receipt starts the confirmation form empty.
            4 -> {
                screenState = 3
                showConfirmStep()
                transactionReceiptView!!.visibility = View.GONE
            }
        }
    }

    /**
     * Order matters: the loading dialog must exist before bindViews attaches listeners that may
     * use it, and resetToFirstStep needs the views that bindViews finds.
     */
    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account_to_card_money_transfer_in_login)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setupConfiguration()
        setSupportActionBar(toolbar)
        toolbar.setBackgroundColor(resources.getColor(R.color.color_orange_light))
        toolbar.setBackgroundColor(resources.getColor(R.color.color_orange_light))
        loadingDialog = LoadingDialog(this@CardToCardMoneyTransferInLoginActivity)
        bindViews()
        resetToFirstStep()
        supportActionBar!!.setDisplayShowTitleEnabled(false)
    }

    /**
     * Cancels any pending lookup or transfer so their callbacks do not act on a destroyed
     * activity.
     */
    override fun onDestroy() {
        transferCall?.cancel()
        cardInfoCall?.cancel()
        super.onDestroy()
    }

    /**
     * Registration here and unregistration in onStop keep the CardInfoEvent subscription limited
     * to when the screen is started.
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
     * These setters replace view references that showReceipt and onBackPressed dereference with
     * !!, so passing null makes those later calls throw.
     */
    fun setLin_bank(la: View?) {
        bankReceiptLayout = la
    }

    fun setLin_view_ocr(view: View?) {
        ocrViewContainer = view
    }

    fun setLin_wage(ma: View?) {
        wageLayout = ma
    }

    fun setOrigin_accounts_step_three(view: View?) {
        originStepThreeView = view
    }

    fun setTransaction_receipt(view: View?) {
        transactionReceiptView = view
    }

    /**
     * Builds plain text from the receipt views, so it is only meaningful after showReceipt has
     * filled them, then offers it to any app that accepts text/plain through the system chooser.
     */
    fun shareReceipt() {
        val shareText = "اپ نمونه" + "\n" +
                resources.getString(R.string.successful_operation) + "\n" +
                "" + resources.getString(R.string.title_receipt) + receiptTitleText!!.text + "\n" +
                "" + resources.getString(R.string.time_receipt) + timeReceiptText!!.text + "\n" +
                "" + resources.getString(R.string.origin_card_receipt) + originAccountReceiptText!!.text + "\n" +
                "" + resources.getString(R.string.target_card_receipt2) + targetAccountReceiptText!!.text + "\n" +
                "" + resources.getString(R.string.bank_name2) + bankNameText!!.text + "\n" +
                "" + resources.getString(R.string.name_receipt) + nameReceiptText!!.text + "\n" +
                "" + resources.getString(R.string.transfer_amount) + transferAmountText!!.text + "\n" +
                "" + resources.getString(R.string.issue_tracking) + trackingText!!.text + "\n"

        val sharingIntent = Intent(Intent.ACTION_SEND)
        sharingIntent.type = "text/plain"
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "")
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareText)
        startActivity(Intent.createChooser(sharingIntent, "اشتراک گذاری"))
    }
}
