/*
 * Runs bill payment with a bank card from the pre-login area. The user fills bill id, pay id and
 * card number, or fills the ids from a barcode or the card from a card-scan activity; Next looks
 * up the card, and that reply opens a confirm step where PIN, CVV2 and expiry are entered and the
 * payment is sent. The payment reply fills a receipt that can be shared. Each request is Gson JSON
 * passed through requestFactory.encrypt and enqueued on HamrahBankApp.primaryApi. screenState
 * decides what Back does, while currentStep decides what Next does.
 */
package bravetia.com.hamrahbanksepah.activityInLogin

import app.AppContext

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.dialog.ErrorDialog2 as ActionListener
import app.ui.dialog.PersianDatePickerDialog as CallbackHolder
import app.ui.dialog.LoadingDialog
import app.ui.dialog.WarningDialogYesNo as PermissionDialog
import com.renlelin.accubin.AccubinActivity
import com.renlelin.accubin.AccubinConfiguration
import com.google.gson.Gson
import com.bravetia.customuicomponent.views.CEditText
import com.bravetia.customuicomponent.views.CTextView
import common.ui.toast.ToastMaker
import me.dm7.barcodescanner.zbar.Result
import me.dm7.barcodescanner.zbar.ZBarScannerView
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject
import retrofit2.Call
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.activity.BaseActivity
import bravetia.com.hamrahbanksepah.base.HamrahBankApp
import bravetia.com.hamrahbanksepah.retrofit.base.ConfirmType
import bravetia.com.hamrahbanksepah.retrofit.base.CryptoHelper
import bravetia.com.hamrahbanksepah.retrofit.request.BillPaymentWithCardRequest
import bravetia.com.hamrahbanksepah.retrofit.request.GetShetabCardInfoRequest
import bravetia.com.hamrahbanksepah.utils.BankIconProvider
import bravetia.com.hamrahbanksepah.utils.BillIdParser
import bravetia.com.hamrahbanksepah.utils.DashSeparatorWatcher
import bravetia.com.hamrahbanksepah.utils.FontHelper
import bravetia.com.hamrahbanksepah.utils.CardScanResultFilter
import bravetia.com.hamrahbanksepah.utils.StringUtil
import bravetia.com.hamrahbanksepah.utils.togglePasswordVisibility
import org.greenrobot.eventbus.EventBus
import bravetia.com.hamrahbanksepah.utils.event.ReceiptEvent

/**
 * Also acts as the ZBar result handler: handleResult receives each barcode read while the scanner
 * view is attached.
 */
class PayingTheBillInLoginActivity : BaseActivity(), ZBarScannerView.ResultHandler {

    var expireDatePayment: CTextView? = null
    var payIdInput: CEditText? = null
    private val TAG = "PermissionDemo"
    /**
     * Request code for the camera permission; onRequestPermissionsResult only reacts to this
     * value.
     */
    private val cameraRequestCode = 101
    /**
     * Request code for the card-scan activity; onActivityResult only reads results returned under
     * it.
     */
    private val ocrRequestCode = 102
    /**
     * The four screen states kept in screenState: 1 is the form, 2 the barcode scanner, 3 the
     * confirm step and 4 the receipt.
     */
    private val modeFirst = 1
    private val modeSecond = 2
    private val modeThird = 3
    private val modeFourth = 4
    /**
     * Encrypts the JSON body of both the card lookup and the payment request before it is sent.
     */
    val requestFactory = CryptoHelper()
    private val billInfoHelper = BillIdParser()
    private val textFormatter = StringUtil()

    /**
     * Card number as typed, dashes included; set when Next is pressed on the form and shown on the
     * confirm and receipt screens.
     */
    var cardNumber: String? = null
    private var billId: String? = null
    private var payId: String? = null
    private var eventAccount: String? = null
    private var eventExtra: String? = null
    /**
     * Value taken from the card lookup reply and copied into the payment request.
     */
    var rrn: String? = null
    /**
     * Mirrors the scanner's flash state; it is reset whenever a new scanner view is created, so
     * the first tap always turns the flash on.
     */
    private var flashOn: Boolean = false
    /**
     * Set to 2 by showConfirmStep; Back from the receipt reopens the confirm step only when this
     * is not 1.
     */
    var paymentMode = 0
    /**
     * 3 while the form is shown and 4 on the confirm step; NextClickListener looks up the card on
     * 3 and pays on any other value.
     */
    var currentStep = 3

    /**
     * Built in setupScannerConfig, which showStep calls from onCreate, so it is set before the
     * card-scan icon can be tapped.
     */
    private lateinit var configuration: AccubinConfiguration
    private var listener: ActionListener? = null
    private var fontApplier = FontHelper()
    private var dialogListener: CallbackHolder? = null
    /**
     * Read by onBackPressed and onPrepareOptionsMenu; it must be updated whenever the visible
     * section changes, or Back will restore the wrong section.
     */
    private var screenState = 1
    /**
     * Kept so onDestroy can cancel the request if it is still pending.
     */
    private var paymentCall: Call<String>? = null
    private var cardInfoCall: Call<String>? = null
    private var nextButton: Button? = null
    private var backToFirstPageButton: Button? = null
    private var contactsButton: ImageView? = null
    private lateinit var imgSmallOcr: ImageView
    private var originAccountButton: ImageView? = null
    private var originAccountArrow: ImageView? = null
    var paying_the_bill_step_three: View? = null
    var step_one: View? = null
    private var scannerView: ZBarScannerView? = null
    private var permissionDialog: PermissionDialog? = null
    private var recyclerView: RecyclerView? = null
    var lin_seprate: View? = null
    var transaction_receipt: View? = null
    private var moneyAccountLayout: RelativeLayout? = null
    var paying_the_bill_with_account_step_three: View? = null
    private var targetAccountLayout: LinearLayout? = null
    var main_lin_layout_bill: View? = null
    private var accountToAccountReceipt: CTextView? = null
    private var chargeAmountReceipt: CTextView? = null
    private var issueTracking: CTextView? = null
    private var nameReceipt: CTextView? = null
    private var transactionDescriptionReceipt: CTextView? = null
    private var transactionDescriptionInput: CEditText? = null
    private var paymentCodeInput: CEditText? = null
    private var qrTitle: CTextView? = null
    private var originAccountReceipt: CTextView? = null
    private var targetAccountReceipt: CTextView? = null
    private var originAccountReceiptTitle: CTextView? = null
    private var payIdReceipt: CTextView? = null
    private var timeReceipt: CTextView? = null
    private var billTypeReceipt: CTextView? = null
    private var billIdReceipt: CTextView? = null
    private var imgShare: ImageView? = null
    private var originAccountThree: CTextView? = null
    private var socialSecurity: CTextView? = null
    private var socialSecurityAccountNumber: CTextView? = null
    private var bankNameField: CTextView? = null
    private var titleMainMenuField: CTextView? = null
    private var toolbarTitle: CTextView? = null
    var billIdTitle: CTextView? = null
    var payIdTitle: CTextView? = null
    var cardNumberTitle: CTextView? = null

    var billIdInput: CEditText? = null
    var cardNumberInput: CEditText? = null

    /**
     * Created on first use by findViewByIdCached and never cleared, which is sound because the
     * content view is set only once, in onCreate.
     */
    private var viewCache: HashMap<Int, View?>? = null

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout holds every step (form, confirm, receipt), and each step is shown or hidden
        // by toggling visibility.
        setContentView(R.layout.activity_paying_the_bill_in_login)
        // progressDialog is shown before each request and handed to the reply callbacks.
        progressDialog = LoadingDialog(this)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        toolbar.setBackgroundColor(resources.getColor(R.color.color_orange_light))
        // Must come before showStep, because showStep dereferences the fields that initViews
        // assigns with !!.
        initViews()
        // Opens the empty form and sets screenState to the form state.
        showStep(1, "")
        supportActionBar!!.setDisplayShowTitleEnabled(false)
    }

    @SuppressLint("WrongViewCast", "SetTextI18n")
    fun initViews()
    {
        accountToAccountReceipt = findViewById(R.id.account_to_account_money_transfer_receipt)
        timeReceipt = findViewById(R.id.time_receipt)
        billTypeReceipt = findViewById(R.id.bill_type_receipt)
        billIdReceipt = findViewById(R.id.bill_id_recipt)
        originAccountReceiptTitle = findViewById(R.id.origin_account_receipt_title)
        payIdReceipt = findViewById(R.id.pay_id_recipt)
        chargeAmountReceipt = findViewById(R.id.charge_amount2)
        originAccountReceipt = findViewById(R.id.origin_account_receipt)
        originAccountReceipt = findViewById(R.id.origin_account_receipt)
        nameReceipt = findViewById(R.id.name_receipt)
        targetAccountReceipt = findViewById(R.id.target_account_receipt)
        transactionDescriptionReceipt = findViewById(R.id.transaction_description2)
        issueTracking = findViewById(R.id.issue_tracking)
        imgShare = findViewById(R.id.img_share)
        transactionDescriptionInput = findViewById(R.id.transaction_description)
        paymentCodeInput = findViewById(R.id.payment_code)
        expireDatePayment = findViewById(R.id.expire_date_paymnet)
        qrTitle = findViewById(R.id.qr_title)
        originAccountThree = findViewById(R.id.origin_account_three)
        socialSecurity = findViewById(R.id.social_security)
        socialSecurityAccountNumber = findViewById(R.id.social_security_account_number)
        bankNameField = findViewById(R.id.bank_name_field)
        transaction_receipt = findViewById(R.id.transaction_receipt)
        main_lin_layout_bill = findViewById(R.id.main_lin_layout_bill)
        step_one = findViewById(R.id.step_one)
        lin_seprate = findViewById(R.id.lin_seprate)
        paying_the_bill_step_three = findViewById(R.id.paying_the_bill_step_three)
        paying_the_bill_with_account_step_three =
            findViewById(R.id.paying_the_bill_with_account_step_three)

        billIdTitle = findViewById(R.id.title_2)
        payIdTitle = findViewById(R.id.title_3)
        cardNumberTitle = findViewById(R.id.title_4)


        titleMainMenuField = findViewById(R.id.title_main_manu)
        toolbarTitle = findViewById(R.id.title_main_manu)


        billIdInput = findViewById(R.id.bill_id_in_pay_the_bill)
        payIdInput = findViewById(R.id.pay_id_in_pay_the_bill)
        cardNumberInput = findViewById(R.id.card_number_login)
        // Added before CardNumberWatcher, so it sees each edit first.
        cardNumberInput!!.addTextChangedListener(DashSeparatorWatcher(cardNumberInput!!))
        backToFirstPageButton = findViewById(R.id.btn_back_to_first_page)

        // A failed cast here throws at startup if the layout uses a different view type for this
        // id.
        moneyAccountLayout = findViewById<View>(R.id.money_acount) as RelativeLayout
        targetAccountLayout = findViewById<View>(R.id.lin_target_acount) as LinearLayout
        recyclerView = findViewById(R.id.recyclerView)



        originAccountButton = findViewById(R.id.origin_acount_select_button)
        originAccountArrow = findViewById(R.id.imageView2)

        contactsButton = findViewById(R.id.contacts_button)
        // Despite its name, this button opens the barcode scanner through checkCameraPermission.
        contactsButton!!.setOnClickListener(ContactsClickListener(this))

        expireDatePayment!!.setOnClickListener(ExpireDateClickListener(this))


        nextButton = findViewById(R.id.btn_next)
        nextButton!!.setOnClickListener(NextClickListener(this))
        fontApplier.setButtonFont("IRANSansMobile_Bold_F.ttf", nextButton!!, getString(R.string.app_login), this)


        val billIdWatcherTemp = BillIdWatcher(this)
        // A title is shown at once for any field that already holds text; later edits are left to
        // the watcher added right after.
        if (0 != billIdInput!!.text.toString().length)
            billIdTitle!!.visibility = View.VISIBLE

        billIdInput!!.addTextChangedListener(billIdWatcherTemp)
        val payIdWatcherTemp = PayIdWatcher(this)
        if (0 != payIdInput!!.text.toString().length)
            payIdTitle!!.visibility = View.VISIBLE

        payIdInput!!.addTextChangedListener(payIdWatcherTemp)
        val cardNumberWatcherTemp = CardNumberWatcher(this)
        if (0 != cardNumberInput!!.text.toString().length)
            cardNumberTitle!!.visibility = View.VISIBLE

        cardNumberInput!!.addTextChangedListener(cardNumberWatcherTemp)

    }

    @SuppressLint("SetTextI18n")
    fun showReceipt(jsonObject: JSONObject) {
        // Fills the receipt from the payment reply. getJSONObject throws JSONException if
        // billPaymentResponse is missing, and this happens before any receipt field is set.
        titleMainMenuField!!.setText(R.string.transaction_receipt)
        originAccountReceiptTitle!!.setText(R.string.card_number)
        // The receipt state makes Back return to the confirm step and hides the menu's back item.
        screenState = modeFourth
        nextButton!!.visibility = View.GONE
        transaction_receipt!!.visibility = View.VISIBLE
        paying_the_bill_step_three!!.visibility = View.GONE
        paying_the_bill_with_account_step_three!!.visibility = View.GONE
        nextButton!!.setText(R.string.confirm)
        moneyAccountLayout!!.visibility = View.GONE
        targetAccountLayout!!.visibility = View.GONE
        recyclerView!!.visibility = View.GONE
        // The date and time from the reply are formatted separately and joined with a single
        // space.
        timeReceipt!!.text = StringUtil.formatCompactDate(
        jsonObject.getJSONObject("billPaymentResponse").get("coreDate").toString()) + " " + StringUtil.formatTime(jsonObject.getJSONObject("billPaymentResponse").get("coreTime").toString())
        issueTracking!!.text =
            jsonObject.getJSONObject("billPaymentResponse").get("traceNumber").toString()
        // The bill type title is shown as text and also used as the key for the icon in the next
        // line.
        billTypeReceipt!!.text = billInfoHelper.getBillTypeTitle(billId.toString())
        val iconResd = BankIconProvider().getBankIcon(billInfoHelper.getBillTypeTitle(billId.toString()))
        billTypeReceipt!!.setCompoundDrawablesWithIntrinsicBounds(iconResd.getIcon(), null, null, null)
        billIdReceipt!!.text = billId
        payIdReceipt!!.text = payId
        // The amount is computed again from payId rather than read from the reply.
        chargeAmountReceipt!!.text = StringUtil.addThousandsSeparators(billInfoHelper.parsePayIdAmount(payId.toString()).toString())
        originAccountReceipt!!.text = cardNumber
        // Share and back listeners are attached here, so they are active only after a receipt has
        // been shown.
        imgShare!!.setOnClickListener(ShareShabaClickListener(this))
        backToFirstPageButton!!.setOnClickListener(BackToFirstPageClickListener(this))
        fontApplier.setButtonFont("IRANSansMobile_Medium_F.ttf", backToFirstPageButton!!, resources.getString(R.string.back_to_first_page), this)

    }

    fun shareReceipt() {

        // trimIndent removes the shared leading indent and the blank first and last lines, so the
        // shared text starts at the column of its first line.
        var shareBody = """
            اپلیکیشن نمونه
            ${resources.getString(R.string.title_receipt)}${accountToAccountReceipt!!.text}
            ${resources.getString(R.string.time_receipt)}${timeReceipt!!.text}
            ${resources.getString(R.string.origin_account_receipt)}${originAccountReceipt!!.text}
            ${resources.getString(R.string.bil_id_recipt)}$billId
            ${resources.getString(R.string.pay_id_recipt)}$payId
            ${resources.getString(R.string.amount_recipt_payment)}${StringUtil.addThousandsSeparators(billInfoHelper.parsePayIdAmount(payId.toString()).toString())}
            ${resources.getString(R.string.issue_tracking)}${issueTracking!!.text}

            """.trimIndent()

        // A plain-text send intent is wrapped in a chooser so the user picks the target app.
        val sharingIntent = Intent(Intent.ACTION_SEND)
        sharingIntent.type = "text/plain"
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, resources.getString(R.string.successful_operation))
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
        startActivity(
            Intent.createChooser(
                sharingIntent,
                "اشتراک گذاری"
            )
        )


    }

    fun showConfirmStep() {
        // billId and payId are read from the inputs here; formatBillId has already padded the bill
        // id, so billId holds 13 digits.
        billId = billIdInput!!.text.toString()
        payId = payIdInput!!.text.toString()
        // currentStep 4 makes the next Next tap send the payment; screenState 3 makes Back return
        // to the form.
        paymentMode = 2
        currentStep = 4
        screenState = 3
        titleMainMenuField!!.setText(R.string.paying_the_bill_activity)
        nextButton!!.visibility = View.VISIBLE
        paying_the_bill_step_three!!.visibility = View.VISIBLE
        nextButton!!.setText(R.string.confirm)
        moneyAccountLayout!!.visibility = View.GONE
        targetAccountLayout!!.visibility = View.GONE
        recyclerView!!.visibility = View.GONE

        step_one!!.visibility = View.GONE
        lin_seprate!!.visibility = View.GONE
        cardNumberTitle!!.visibility = View.GONE
        cardNumberInput!!.visibility = View.GONE
        qrTitle!!.visibility = View.GONE
        contactsButton!!.visibility = View.GONE
        // The eye icons are wired on every visit to this step; each call replaces the previous
        // listener.
        val showHideCardCvv2 = findViewById<ImageView>(R.id.showHideCardCvv2)!!
        showHideCardCvv2.setOnClickListener(ShowHideCvvListener(this, showHideCardCvv2))
        val showHideCardPin2 = findViewById<ImageView>(R.id.showHideCardPin2)!!
        showHideCardPin2.setOnClickListener(ShowHidePinListener(this, showHideCardPin2))
        // The confirm fields are filled through findViewByIdCached; card_number_pay and
        // transaction_amount_field are later read back by sendPayment.
        val iconResd = BankIconProvider().getBankIcon(billInfoHelper.getBillTypeTitle(billId.toString()))
        (findViewByIdCached(R.id.bill_type_pay) as TextView)
            .setCompoundDrawablesWithIntrinsicBounds(iconResd.getIcon(), null, null, null)
        (findViewByIdCached(R.id.bill_type_pay) as TextView).text =
            billInfoHelper.getBillTypeTitle(billId.toString())
        (findViewByIdCached(R.id.bill_id_pay) as TextView).text = billId
        (findViewByIdCached(R.id.pay_id_pay) as TextView).text = payId

        (findViewByIdCached(R.id.card_number_pay) as TextView).text = cardNumber
        (findViewByIdCached(R.id.transaction_amount_field) as TextView).text =
            StringUtil.addThousandsSeparators(billInfoHelper.parsePayIdAmount(payId.toString()).toString())
        (findViewByIdCached(R.id.pin2_payment) as CEditText).setText("")
        (findViewByIdCached(R.id.cvv2_payment) as CEditText).setText("")


    }

    private fun formatBillId() {
        // Pads the typed bill id to 13 digits. For example, "12345" gives the number 12345, which
        // becomes "0000000012345".
        val billId = billIdInput!!.text.toString()
        val numericValue = StringUtil.parseLongOrZero(billId)
        // String.format uses the default locale, which may produce non-ASCII digits, so its output
        // is passed to toEnglishDigits.
        val formattedBillId = StringUtil.toEnglishDigits(String.format("%013d", numericValue))
        billIdInput!!.setText(formattedBillId)
    }

    @SuppressLint("HardwareIds")
    private fun sendPayment() {
        // The dialog is shown before the call is enqueued; the reply callback receives it.
        progressDialog!!.show()
        val billRequest = BillPaymentWithCardRequest()
        billRequest.billId = billId
        billRequest.payId = payId
        // The card number is read from the confirm screen, where it still holds dashes, so the
        // dashes are removed first.
        billRequest.sourceCardNumber = (
            StringUtil.removeDashes((findViewByIdCached(R.id.card_number_pay) as CTextView).text.toString())
        )
        billRequest.rrn = rrn
        billRequest.cardPassword = (findViewByIdCached(R.id.pin2_payment) as CEditText).text.toString()
        billRequest.cvv2 = (findViewByIdCached(R.id.cvv2_payment) as CEditText).text.toString()
        // The slash is removed, then the first two characters are dropped. For example, "1404/05"
        // becomes "140405" and is sent as "0405". Fewer than two characters after removing the
        // slash leave an empty expiry date.
        billRequest.expireDate = StringUtil.removeSlashes(expireDatePayment!!.text.toString()).drop(2)
        // The amount is read back from its displayed form with the commas removed. For example,
        // "12,340" becomes 12340.
        billRequest.transactionAmount = (
            StringUtil.parseLongOrZero(StringUtil.removeCommas((findViewByIdCached(R.id.transaction_amount_field) as CTextView).text.toString()))
        )
        billRequest.confirmType = ConfirmType.STATIC_PIN.toString()
        // The whole request, PIN and CVV2 included, is serialized to JSON and then passed to
        // encrypt before sending.
        val serviceRequestBillPayment = requestFactory.encrypt(Gson().toJson(billRequest).toString())
        sendBillPaymentRequest(serviceRequestBillPayment)
    }

    private fun hideScanner() {

        // The camera is stopped before the view is detached, and the field is cleared, so onResume
        // will not restart it.
        scannerView?.stopCamera()
        findViewById<RelativeLayout>(R.id.container).removeView(scannerView)
        scannerView = null
        findViewById<ImageView>(R.id.imgFlash).visibility = View.GONE

    }

    private fun showScanner() {

        // A new scanner view is created for every scan; handleResult and hideScanner drop it
        // afterwards.
        scannerView =
            ZBarScannerView(this)
        flashOn = false
        (findViewByIdCached(R.id.container) as RelativeLayout).addView(scannerView)
         // The result handler is set before startCamera, so reads from this session reach
         // handleResult.
         scannerView?.let{
            it.setResultHandler(this)
            it.startCamera()

        }

        (findViewByIdCached(R.id.imgFlash) as ImageView).visibility = View.VISIBLE
        (findViewByIdCached(R.id.imgFlash) as ImageView).bringToFront()
        (findViewByIdCached(R.id.toolbar) as Toolbar).bringToFront()
        (findViewByIdCached(R.id.title_main_manu) as CTextView).bringToFront()
        // The flash button, toolbar, title and arrow are brought to front because the scanner view
        // was added last and would otherwise cover them.
        originAccountArrow!!.bringToFront()
        (findViewByIdCached(R.id.imgFlash) as ImageView).setOnClickListener(FlashClickListener(this))

        // The scanner state makes Back close the scanner instead of leaving the activity.
        screenState = modeSecond

    }


    private fun checkCameraPermission() {

        // Without the permission, a request is made and the result arrives in
        // onRequestPermissionsResult; with it, the scanner opens at once.
        val permission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)
            requestCamera()

        } else {
            showScanner()
        }
    }


    private fun setupScannerConfig() {
        // The card-scan screen shows the default mask with a custom overlay layout and no hint.
        configuration = AccubinConfiguration().apply {
            setDisplayDefaultMask(true)
            setDisplayHint(false)
            setCustomOverlay(R.layout.custom_overlay)
        }

        // The result filter is set on AccubinActivity itself, not on this configuration.
        AccubinActivity.setScanResultFilter(CardScanResultFilter())
    }



    private fun requestCamera() {
        // The answer arrives in onRequestPermissionsResult under cameraRequestCode.
        ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), cameraRequestCode)
    }

    private fun showPermissionDialog() {
        permissionDialog =
            PermissionDialog(
                this,
                getString(R.string.request_permission_alert),
                getString(R.string.request_permission_alert_description)
            )
        // The dialog's buttons are found only after show(), once its views exist.
        permissionDialog!!.show()
        (permissionDialog!!.findViewById<Button>(R.id.ok)).setOnClickListener(OkClickListener(this))
        (permissionDialog!!.findViewById<Button>(R.id.Cancel)).setOnClickListener(
            CancelClickListener(
                this
            )
        )
    }


    private fun toggleFlash() {
        // toggleFlash relies on scannerView being non-null, which holds while the scanner's flash
        // icon is visible.
        flashOn = !flashOn
        scannerView!!.setFlash(flashOn)
    }

    @Subscribe
    fun getMessage(event: ReceiptEvent) {
        // Fires while the activity is registered (between onStart and onStop). It puts the event's
        // account number in the bill id field on a fresh form, with the field's title shown.
        showStep(2, event.accountNumber)
        eventAccount = event.accountNumber
        eventExtra = event.extra
    }

    private fun <T> enqueueCardInfoCall(call: Call<T>) {
        // The lookup reply goes to CardBalanceResponseCallback, which stores the RRN and opens the
        // confirm step.
        call.enqueue(CardBalanceResponseCallback(this))
    }

    private fun <T> enqueuePaymentCall(call: Call<T>) {
        // The payment reply goes to IbanInfoResponseCallback, which shows the receipt.
        call.enqueue(IbanInfoResponseCallback(this))
    }


    fun findViewByIdCached(viewId: Int): View? {

        // Looks up each id once and serves it from the map afterwards.
        if (viewCache == null) {

            viewCache = HashMap()

        }
        var view: View? = viewCache!![viewId]

        // A null result is stored but is still null on the next call, so a missing view is looked
        // up again each time.
        if (view == null) {

            view = findViewById(viewId)

            viewCache!![viewId] = view

        }

        return view

    }

    @SuppressLint("HardwareIds")
    private fun lookupCardInfo(sourceCardNumber: String) {
        val request = GetShetabCardInfoRequest()

        // Both card fields get the same number; parsing to Long drops any leading zeros.
        request.destinationCardNumber = StringUtil.parseLongOrZero(sourceCardNumber)
        request.sourceCardNumber = StringUtil.parseLongOrZero(sourceCardNumber)

        // The body is encrypted the same way as in sendPayment.
        val serviceRequest = requestFactory.encrypt(Gson().toJson(request).toString())
        sendCardInfoRequest(serviceRequest)
        // The dialog is shown after the asynchronous call has been enqueued; the reply is
        // delivered later, so the order makes no difference.
        progressDialog!!.show()
    }

    private fun sendCardInfoRequest(serviceRequest: String) {
        // The call is kept in a field so onDestroy can cancel it.
        cardInfoCall = HamrahBankApp.primaryApi.getShetabCardInfoInLogin(serviceRequest)
        enqueueCardInfoCall(cardInfoCall!!)
    }

    private fun sendBillPaymentRequest(serviceRequest: String) {
        paymentCall = HamrahBankApp.primaryApi.billpaymentwithsepahcardinLogin(serviceRequest)
        enqueuePaymentCall(paymentCall!!)
    }

    fun showStep(modeStep: Int, accountnumber: String) {


        // Rebuilds the card-scan configuration on every call.
        setupScannerConfig()

        imgSmallOcr = findViewById(R.id.imgSmallOcr)

        imgSmallOcr.setOnClickListener(ImgSmallOcrClickListener(this))
        currentStep = 3
        cardNumberInput!!.visibility = View.VISIBLE
        originAccountArrow!!.visibility = View.VISIBLE
        // Each visit to the form empties all three inputs, including when coming back from the
        // scanner or the confirm step.
        billIdInput!!.setText("")
        payIdInput!!.setText("")
        cardNumberInput!!.setText("")
        contactsButton!!.visibility = View.VISIBLE
        qrTitle!!.visibility = View.VISIBLE
        main_lin_layout_bill!!.visibility = View.VISIBLE
        contactsButton!!.visibility = View.VISIBLE
        lin_seprate!!.visibility = View.VISIBLE
        lin_seprate!!.visibility = View.VISIBLE
        nextButton!!.visibility = View.VISIBLE
        titleMainMenuField!!.setText(R.string.paying_the_bill_activity)

        moneyAccountLayout!!.visibility = View.VISIBLE
        nextButton!!.setText(R.string.btn_next)
        targetAccountLayout!!.visibility = View.VISIBLE
        recyclerView!!.visibility = View.GONE
        step_one!!.visibility = View.VISIBLE
        // Both branches set screenState to 1; mode 2 also shows the bill id title and puts
        // accountnumber in the bill id field, which may be an empty string.
        if (modeStep == 1) {
            screenState = modeFirst
        } else {
            screenState = 1
            billIdTitle!!.visibility = View.VISIBLE

            billIdInput!!.setText(accountnumber)

            nextButton!!.setText(R.string.btn_next)
        }


    }

    override fun onDestroy() {
        // Pending requests are cancelled before the activity goes away.
        paymentCall?.cancel()
        cardInfoCall?.cancel()

        super.onDestroy()
    }

    fun setListener(listener: ActionListener?) {
        this.listener = listener
    }

    fun getListener(): ActionListener? {
        return listener
    }

    fun setDialogListener(dialogListener: CallbackHolder?) {
        this.dialogListener = dialogListener
    }

    /**
     * The camera is released while the activity is not in the foreground. onResume restarts it for
     * the scanner view still on screen.
     */
    override fun onPause() {
        super.onPause()
        scannerView?.stopCamera()
    }


    fun getDialogListener(): CallbackHolder? {
        return dialogListener
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a result under ocrRequestCode whose result_type is "Card" is used; any other result
        // is ignored.
        if (requestCode == ocrRequestCode && data != null && data.getStringExtra("result_type") == "Card") {
            ToastMaker.info(
                applicationContext,
                resources.getString(R.string.ocr_scan_warning), Toast.LENGTH_LONG
            ).show()
            val cardNumber = data.getStringExtra("card_pan")
            data.getStringExtra("card_date")
            // Setting the text runs the card field's watchers, including the dash separator.
            cardNumberInput!!.setText(cardNumber)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        if (requestCode == cameraRequestCode) {
            // An empty grantResults array is treated as a denial and opens the explanation dialog.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showScanner()
            } else {
                showPermissionDialog()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // scannerView is null unless the scanner is open, so the camera restarts only for an open
        // scanner.
        scannerView?.let {
            it.setResultHandler(this)
            it.startCamera()
        }
    }

    override fun onStart() {
        super.onStart()
        // EventBus delivers ReceiptEvent only while the activity is started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }


    override fun onBackPressed() {
        // Back steps through the sections: receipt to confirm, confirm or scanner to an empty
        // form, and form out of the activity.
        when (screenState) {
            modeFirst -> {
                super.onBackPressed()
            }

            modeSecond -> {
                // The scanner is closed and the form reopens empty.
                screenState = modeFirst
                hideScanner()
                showStep(2, "")
            }

            modeThird -> {
                // The form is reset, then both confirm sections are hidden, because showStep does
                // not hide them itself.
                screenState = modeFirst
                showStep(2, "")
                paying_the_bill_with_account_step_three!!.visibility = View.GONE
                paying_the_bill_step_three!!.visibility = View.GONE
            }
            modeFourth -> {
                screenState = modeThird
                // billId and payId are taken again from the inputs, which still hold the paid
                // values because only showStep clears them.
                billId = billIdInput!!.text.toString()
                payId = payIdInput!!.text.toString()
                if (paymentMode != 1)
                    showConfirmStep()

                // The receipt is hidden after showConfirmStep has made the confirm section
                // visible.
                transaction_receipt!!.visibility = View.GONE
            }
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // On the receipt the menu's back item is hidden, so leaving the receipt uses Back or the
        // receipt's own button.
        if (screenState == 4)
            menu.findItem(R.id.ic_back).setVisible(false)
        return super.onPrepareOptionsMenu(menu)
    }

    override fun handleResult(rawResult: Result?) {


        // The first 13 digits of the barcode are the bill id, the rest is the pay id
        if (rawResult!!.contents.length > 18) {
            // For example, 22 scanned digits give a 13-digit bill id, and the remaining 9 digits
            // are parsed as a number, so leading zeros are dropped from the pay id.
            billIdInput!!.setText(rawResult.contents.substring(0, 13))
            payIdInput!!.setText(StringUtil.parseLongOrZero(rawResult.contents.substring(13)).toString())

            billId = rawResult.contents.substring(0, 13)
            payId = StringUtil.parseLongOrZero(rawResult.contents.substring(13)).toString()
        } else
            ToastMaker.error(
                AppContext.get(),
                resources.getString(R.string.barcode_error),
                Toast.LENGTH_LONG
            )
                .show()

        // The scanner closes after each read, whether or not it was valid, and screenState returns
        // to the form.
        scannerView?.stopCamera()

        (findViewByIdCached(R.id.container) as RelativeLayout).removeView(scannerView)
        // Clearing the field stops onResume from restarting the camera.
        scannerView = null
        screenState = modeFirst
        (findViewByIdCached(R.id.imgFlash) as ImageView).visibility = View.GONE

    }

    // The screen's listeners and reply callbacks.

    /** The scan button beside the bill fields: opens the barcode scanner once the camera is allowed. */
    private class ContactsClickListener(private val activity: PayingTheBillInLoginActivity) : View.OnClickListener {
        /**
         * The permission answer, or the open scanner, takes over from here.
         */
        override fun onClick(v: View?) = activity.checkCameraPermission()
    }

    private class ExpireDateClickListener(private val activity: PayingTheBillInLoginActivity) : View.OnClickListener {
        /**
         * The picker writes into expireDatePayment, and its returned object is stored through
         * setDialogListener.
         */
        override fun onClick(v: View?) =
            activity.setDialogListener(showExpiryDatePicker(activity, activity.expireDatePayment!!))
    }

    /**
     * On the form (currentStep 3) the bill id is padded to 13 digits and the card is looked up;
     * the lookup's reply opens the confirm step. On the confirm step the bill is paid.
     */
    private class NextClickListener(private val activity: PayingTheBillInLoginActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            if (activity.currentStep == 3) {
                activity.formatBillId()
                activity.cardNumber = activity.cardNumberInput!!.text.toString()
                activity.lookupCardInfo(StringUtil.removeDashes(activity.cardNumber))
            } else {
                activity.sendPayment()
            }
        }
    }

    /**
     * Each watcher gets its title view when it is created, so initViews must assign the title
     * fields before creating the watchers.
     */
    private class BillIdWatcher(activity: PayingTheBillInLoginActivity) : FloatingTitleWatcher(activity.billIdTitle)

    private class PayIdWatcher(activity: PayingTheBillInLoginActivity) : FloatingTitleWatcher(activity.payIdTitle)

    private class CardNumberWatcher(activity: PayingTheBillInLoginActivity) : FloatingTitleWatcher(activity.cardNumberTitle)

    /**
     * Shares the receipt text built by shareReceipt.
     */
    private class ShareShabaClickListener(private val activity: PayingTheBillInLoginActivity) : View.OnClickListener {
        override fun onClick(v: View?) = activity.shareReceipt()
    }

    /** Leaves the receipt for an emptied form. */
    private class BackToFirstPageClickListener(private val activity: PayingTheBillInLoginActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            activity.transaction_receipt!!.visibility = View.GONE
            activity.showStep(1, "")
        }
    }

    /**
     * Shows or hides the CVV2 entry and updates the tapped icon.
     */
    private class ShowHideCvvListener(private val activity: PayingTheBillInLoginActivity, private val icon: ImageView) : View.OnClickListener {
        override fun onClick(v: View?) = togglePasswordVisibility(activity.findViewByIdCached(R.id.cvv2_payment) as CEditText, icon)
    }

    /**
     * Shows or hides the PIN entry and updates the tapped icon.
     */
    private class ShowHidePinListener(private val activity: PayingTheBillInLoginActivity, private val icon: ImageView) : View.OnClickListener {
        override fun onClick(v: View?) = togglePasswordVisibility(activity.findViewByIdCached(R.id.pin2_payment) as CEditText, icon)
    }

    /**
     * Turns the open scanner's flash on or off.
     */
    private class FlashClickListener(private val activity: PayingTheBillInLoginActivity) : View.OnClickListener {
        override fun onClick(v: View?) = activity.toggleFlash()
    }

    /** The camera permission dialog's OK: asks for the permission again. */
    private class OkClickListener(private val activity: PayingTheBillInLoginActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            activity.requestCamera()
            activity.permissionDialog!!.dismiss()
        }
    }

    private class CancelClickListener(private val activity: PayingTheBillInLoginActivity) : View.OnClickListener {
        /**
         * Only closes the dialog; the scanner stays closed and screenState is unchanged.
         */
        override fun onClick(v: View?) = activity.permissionDialog!!.dismiss()
    }

    /** The small card icon: opens the card scanner, whose result comes back under ocrRequestCode. */
    private class ImgSmallOcrClickListener(private val activity: PayingTheBillInLoginActivity) : View.OnClickListener {
        /**
         * The saved configuration is passed in, and the card number returns through
         * onActivityResult.
         */
        override fun onClick(v: View?) = activity.startActivityForResult(
            AccubinActivity.getIntent(activity, "YOUR_ACCUBIN_LICENSE_KEY", activity.configuration), activity.ocrRequestCode
        )
    }

    /** The card lookup's reply: its RRN is kept for the payment and the confirm step opens. */
    private class CardBalanceResponseCallback<T>(activity: PayingTheBillInLoginActivity) : InLoginReplyCallback<T>(
        activity, activity.progressDialog, activity::setListener,
        { reply ->
            activity.rrn = reply.getJSONObject("shetabCardInfoResponse").optString("rrn")
            /**
             * optString gives an empty string when rrn is absent, so the payment is then sent with
             * an empty RRN; getJSONObject throws if shetabCardInfoResponse itself is missing.
             */
            activity.showConfirmStep()
        })

    /** The payment's reply goes to the receipt. */
    private class IbanInfoResponseCallback<T>(activity: PayingTheBillInLoginActivity) :
        InLoginReplyCallback<T>(activity, activity.progressDialog, activity::setListener, activity::showReceipt)
}
