/*
 * Runs a bill payment screen that moves through input, confirmation and receipt pages in a single
 * activity, toggling view visibility rather than switching screens. A camera scanner or typed
 * input supplies the bill id, pay id and card number. A card info request then returns an RRN and
 * opens the confirmation, which shows the bill type and amount derived from the ids. From there an
 * encrypted card payment request leads to a receipt that can be shared as plain text. currentState
 * controls back navigation and the options menu, and pageStep decides what the next button does.
 * The nested listener and reply callback classes call back into the activity to move between
 * pages.
 */
package bravetia.com.hamrahbanksepah.activityInLogin

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.bravetia.customuicomponent.views.CEditText
import com.bravetia.customuicomponent.views.CTextView

import app.ui.dialog.ErrorDialog2 as ActionListener
import app.ui.dialog.PersianDatePickerDialog as CallbackHolder
import app.ui.dialog.LoadingDialog
import app.ui.dialog.WarningDialogYesNo as PermissionDialog

import common.ui.toast.ToastMaker
import app.AppContext

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_pay_with_code_in_login.*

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
import bravetia.com.hamrahbanksepah.utils.StringUtil
import org.greenrobot.eventbus.EventBus
import bravetia.com.hamrahbanksepah.utils.event.ReceiptEvent

/**
 * Implementing ResultHandler lets the activity receive decoded barcodes in handleResult from
 * whichever scanner view startCameraScanner attached.
 */
class PayWithCodeInLoginActivity : BaseActivity(), ZBarScannerView.ResultHandler {

    var transaction_receipt: View? = null
    var paying_the_bill_step_three: View? = null
    var paying_the_bill_with_account_step_three: View? = null
    var step_one: View? = null
    var lin_seprate: View? = null
    var title2Text: CTextView? = null
    var title3Text: CTextView? = null
    var title4Text: CTextView? = null
    var billIdInput: CEditText? = null
    var payIdInput: CEditText? = null
    var cardNumberLoginInput: CEditText? = null
    var main_lin_layout_bill: View? = null
    var expireDatePayment: CTextView? = null

    /**
     * The page shown: showAccountInput sets 1, showConfirmation sets 3 and showReceipt sets 4.
     * onBackPressed switches on this value, and onPrepareOptionsMenu hides the back item at 4.
     */
    private var currentState = 1
    /**
     * Both in-flight calls are kept so onDestroy can cancel them and no reply reaches a destroyed
     * activity.
     */
    private var billPaymentCall: Call<String>? = null
    private var shetabInfoCall: Call<String>? = null
    private lateinit var titleMainMenu: CTextView
    private lateinit var titleMainMenuAlias: CTextView
    private lateinit var backToFirstPageButton: Button

    private lateinit var moneyAccountLayout: RelativeLayout
    private lateinit var targetAccountLayout: LinearLayout
    private lateinit var accountsRecyclerView: RecyclerView
    private lateinit var nextButton: Button

    /**
     * showReceipt picks originAccountsList when billSourceType is 1 and targetAccountsList
     * otherwise, then reads the entry at selectedAccountIndex, which stays 0 here.
     */
    private var originAccountsList = ArrayList<String>()
    private var targetAccountsList = ArrayList<String>()
    private var selectedAccountIndex: Int = 0
    private lateinit var originAccountSelectButton: ImageView
    /**
     * Encrypts the Gson JSON of each request before it is passed to the API.
     */
    val requestBuilder = CryptoHelper()
    private lateinit var secondImage: ImageView
    private lateinit var contactsButton: ImageView
    private val fontHelper: FontHelper = FontHelper()

    /**
     * @pageStep : index of page
     * */
    var pageStep = 3

    /**
     * @billSourceType : source of bill for initiating payment
     * */
    var billSourceType = 0

    private val billHelper = BillIdParser()
    private val stringHelper = StringUtil()

    /*
    * views in receipt pages
    * */
    private lateinit var qrTitle: CTextView
    private lateinit var accountToAccountReceipt: CTextView
    private lateinit var timeReceipt: CTextView
    private lateinit var billTypeReceipt: CTextView
    private lateinit var billIdReceipt: CTextView
    private lateinit var payIdReceipt: CTextView
    private lateinit var chargeAmountReceipt: CTextView
    private lateinit var originAccountReceipt: CTextView
    private lateinit var targetAccountReceipt: CTextView
    private lateinit var nameReceipt: CTextView
    private lateinit var transactionDescription2: CTextView
    private lateinit var issueTracking: CTextView
    private lateinit var shareImage: ImageView

    /*
    * Inputs
    * */
    private lateinit var transactionDescriptionInput: CEditText
    private lateinit var paymentCodeInput: CEditText
    private lateinit var originAccountThree: CTextView
    private lateinit var socialSecurity: CTextView
    private lateinit var socialSecurityAccountNumber: CTextView
    private lateinit var bankNameField: CTextView
    /**
     * Null whenever no scanner view is attached; handleResult clears it, so onPause and onResume
     * only touch a live scanner through safe calls.
     */
    private var barcodeScanner: ZBarScannerView? = null

    /**
     * Both are filled from the last ReceiptEvent received in getMessage.
     */
    private var eventFirstValue: String? = null
    private var eventSecondValue: String? = null
    /**
     * Written by the reply callbacks through the lambda they are given.
     */
    var tempDialog: ActionListener? = null
    /**
     * Holds the date picker that ExpireDateClickListener opens for the expiry field.
     */
    var callback: CallbackHolder? = null
    /**
     * Comes from the card lookup reply and is sent back with the payment request.
     */
    var rrn: String? = null
    /**
     * Card number as typed, dashes included; shown on the confirmation and stripped before the
     * lookup.
     */
    var cardNumber: String? = null


    private val TAG = "PermissionDemo"
    /**
     * onRequestPermissionsResult reacts only to results carrying this code.
     */
    private val permissionRequestCode = 101
    private var permissionDialog: PermissionDialog? = null
    /**
     * Reset to false whenever a new scanner view is built, so the next toggle switches the flash
     * on.
     */
    private var flashOn = false

    /**
     * Captured at confirmation or from a scan; the receipt and share text read these rather than
     * the input fields.
     */
    private var billId: String? = null
    private var payId: String? = null


    /**
     * Reads the confirmation page's fields, so it is reached only after showConfirmation has
     * filled them. The progress dialog is shown first and handed to the reply callback through the
     * activity's progressDialog.
     */
    @SuppressLint("HardwareIds")
    private fun sendBillPayment() {
        progressDialog!!.show()
        val request = BillPaymentWithCardRequest()
        request.billId = this.billId
        request.payId = this.payId
        // Dashes and spaces are removed, so "6037-9912-3456-7890" is sent as "6037991234567890".
        request.sourceCardNumber =
            StringUtil.removeSpaces(StringUtil.removeDashes(card_number_pay.text.toString()))
        request.rrn = rrn
        request.cardPassword = pin2_payment.text.toString()
        request.cvv2 = cvv2_payment.text.toString()

        // Slashes are removed, then the first two characters are dropped, so "1405/08" becomes
        // "0508". Two or fewer characters leave an empty expiry.
        val expireYear = StringUtil
            .removeSlashes(expireDatePayment!!.text.toString())
            .drop(2)

        request.expireDate = expireYear
        // Commas are removed before parsing, so the shown "1,250,000" is sent as 1250000.
        request.transactionAmount = StringUtil
            .parseDigitsToLong(StringUtil.removeCommas(transaction_amount_field.text.toString())
            )
        request.confirmType = ConfirmType.STATIC_PIN.toString()

        // The request is serialized with Gson and encrypted, and the resulting call is stored in
        // billPaymentCall.
        fetchBillPayment(requestBuilder.encrypt(Gson().toJson(request).toString()))

    }


    /**
     * Each call stops and removes the previous scanner view, then adds a new one to the container
     * and keeps it in barcodeScanner.
     */
    private fun startCameraScanner() {
        barcodeScanner?.let {
            it.stopCamera()
            container.removeView(it)
        }
        barcodeScanner = ZBarScannerView(this)
        flashOn = false
        container.addView(barcodeScanner)
        barcodeScanner?.let {
            it.setResultHandler(this)
            it.startCamera()
        }
        // The scanner view is added to the container last. These overlays are raised so the flash
        // button, toolbar, title and second image stay drawn above the camera preview.
        imgFlash.visibility = View.VISIBLE
        imgFlash.bringToFront()
        toolbar.bringToFront()

        title_main_manu.bringToFront()
        secondImage.bringToFront()


        imgFlash.setOnClickListener({
            setFlash()
        })
    }

    /**
     * When the permission is missing, the scanner starts later from onRequestPermissionsResult: on
     * a grant it starts, and on a denial the permission dialog appears.
     */
    private fun checkCameraPermission() {

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
            != PackageManager.PERMISSION_GRANTED
        ) {

            ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)


            requestCameraPermission()
        } else {
            // Permission already granted, start the camera scanner
            startCameraScanner()
        }
    }

    private fun requestCameraPermission() {
        ActivityCompat.requestPermissions(
            this,
            arrayOf(Manifest.permission.CAMERA),
            permissionRequestCode
        )
    }

    /**
     * OK asks for the permission again and Cancel closes the activity. A user who keeps denying
     * therefore cycles between the system prompt and this dialog until they grant it or leave.
     */
    private fun showPermissionDialog() {
        permissionDialog = PermissionDialog(
            this,
            getString(R.string.request_permission_alert), getString(R.string.request_permission_alert_description)
        )
        permissionDialog!!.show()

        permissionDialog!!.findViewById<Button>(R.id.ok).setOnClickListener {
            requestCameraPermission()
            permissionDialog?.dismiss()
        }

        permissionDialog!!.findViewById<Button>(R.id.Cancel).setOnClickListener {
            finish()
        }
    }

    /**
     * Toggles the flash and passes the new state to the scanner. The click path relies on imgFlash
     * being visible only while a scanner is attached: startCameraScanner shows it, and
     * handleResult hides it when it drops the scanner.
     */
    private fun setFlash() {
        flashOn = !flashOn

        barcodeScanner!!.setFlash(flashOn)


    }


    /**
     * Binds every view into the lateinit fields, so it must run before showAccountInput or any
     * other page method; onCreate calls it first for that reason.
     */
    @SuppressLint("WrongViewCast", "SetTextI18n")
    fun initViews() {
        //receipt page views

        accountToAccountReceipt = findViewById(R.id.account_to_account_money_transfer_receipt)
        timeReceipt = findViewById(R.id.time_receipt)
        billTypeReceipt = findViewById(R.id.bill_type_receipt)
        billIdReceipt = findViewById(R.id.bill_id_recipt)
        payIdReceipt = findViewById(R.id.pay_id_recipt)
        chargeAmountReceipt = findViewById(R.id.charge_amount2)
        originAccountReceipt = findViewById(R.id.origin_account_receipt)
        originAccountReceipt = findViewById(R.id.origin_account_receipt)
        nameReceipt = findViewById(R.id.name_receipt)
        targetAccountReceipt = findViewById(R.id.target_account_receipt)
        transactionDescription2 = findViewById(R.id.transaction_description2)
        issueTracking = findViewById(R.id.issue_tracking)
        shareImage = findViewById(R.id.img_share)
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
        paying_the_bill_with_account_step_three = findViewById(R.id.paying_the_bill_with_account_step_three)
        title2Text = findViewById(R.id.title_2)
        title3Text = findViewById(R.id.title_3)
        title4Text = findViewById(R.id.title_4)
        titleMainMenu = findViewById(R.id.title_main_manu)
        titleMainMenuAlias = findViewById(R.id.title_main_manu)
        billIdInput = findViewById(R.id.bill_id_in_pay_the_bill)
        payIdInput = findViewById(R.id.pay_id_in_pay_the_bill)
        cardNumberLoginInput = findViewById(R.id.card_number_login)
        // Formats the card number with dash separators as the user types, which is why dashes are
        // stripped before the lookup and the payment.
        cardNumberLoginInput!!.addTextChangedListener(DashSeparatorWatcher(cardNumberLoginInput!!))

        backToFirstPageButton = findViewById(R.id.btn_back_to_first_page)
        moneyAccountLayout = findViewById<View>(R.id.money_acount) as RelativeLayout
        targetAccountLayout = findViewById<View>(R.id.lin_target_acount) as LinearLayout
        accountsRecyclerView = findViewById(R.id.recyclerView)

        originAccountSelectButton = findViewById(R.id.origin_acount_select_button)
        secondImage = findViewById(R.id.imageView2)
        contactsButton = findViewById(R.id.contacts_button)

        expireDatePayment!!.setOnClickListener(ExpireDateClickListener(this))

        nextButton = findViewById(R.id.btn_next)
        nextButton.setOnClickListener(NextClickListener(this))

        // Sets the next button's font and its initial label.
        fontHelper.setButtonFont("IRANSansMobile_Bold_F.ttf", nextButton, getString(R.string.app_login), this)

        val billIdTextWatcher = BillIdTextWatcher(this)

        // A floating title is made visible here when its input already holds text when the views
        // are bound, and the watcher added next is given the same title view for later edits.
        if (billIdInput!!.text.toString().isNotEmpty()) {
            title2Text!!.visibility = View.VISIBLE
        }
        billIdInput!!.addTextChangedListener(billIdTextWatcher)


        val payIdTextWatcher = PayIdTextWatcher(this)

        if (payIdInput!!.text.toString().isNotEmpty()) {
            title3Text!!.visibility = View.VISIBLE
        }
        payIdInput!!.addTextChangedListener(payIdTextWatcher)

        val cardNumberTextWatcher = CardNumberLoginWatcher(this)

        if (cardNumberLoginInput!!.text.toString().isNotEmpty()) {
            title4Text!!.visibility = View.VISIBLE
        }
        cardNumberLoginInput!!.addTextChangedListener(cardNumberTextWatcher)
    }

    /**
     * Freezes billId and payId from the inputs and switches to the confirmation page.
     * billSourceType 2 makes the receipt read targetAccountsList, and pageStep 4 makes the next
     * button pay instead of looking up the card.
     */
    fun showConfirmation() {
        billId = billIdInput!!.text.toString()
        payId = payIdInput!!.text.toString()

        billSourceType = 2
        pageStep = 4
        currentState = 3

        titleMainMenu.setText(R.string.paying_the_bill_activity)
        nextButton.visibility = View.VISIBLE
        paying_the_bill_step_three!!.visibility = View.VISIBLE
        nextButton.setText(R.string.confirm)
        moneyAccountLayout.visibility = View.GONE
        targetAccountLayout.visibility = View.GONE
        accountsRecyclerView.visibility = View.GONE
        step_one!!.visibility = View.GONE
        lin_seprate!!.visibility = View.GONE
        title4Text!!.visibility = View.GONE
        cardNumberLoginInput!!.visibility = View.GONE
        qrTitle.visibility = View.GONE
        contactsButton.visibility = View.GONE
        // The bill type title is derived from billId and used both to pick the icon and as the
        // label.
        val billIconImageType =
            BankIconProvider().getBankIcon(billHelper.getBillTypeTitle(billId.toString()))
        bill_type_pay.setCompoundDrawablesWithIntrinsicBounds(
            billIconImageType.getIcon(), null, null, null
        )
        bill_type_pay.text = billHelper.getBillTypeTitle(billId.toString())
        bill_id_pay.text = billId
        pay_id_pay.text = payId
        card_number_pay.text = cardNumber
        // The amount comes from the pay id through parsePayIdAmount and gets thousands separators,
        // so a parsed 125000 is shown as "125,000".
        transaction_amount_field.text = StringUtil.addThousandsSeparators(
            billHelper.parsePayIdAmount(payId.toString()).toString()
        )

    }

    /**
     * Shows the input page and restarts scanning. It is called with mode 1 from onCreate and from
     * the receipt's back button, and with mode 2 from onBackPressed and getMessage.
     */
    fun showAccountInput(mode: Int, accountnumber: String) {

        // Runtime camera permission exists from API 23 (M); below that the scanner starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkCameraPermission()
        } else {
            startCameraScanner()
        }
        pageStep = 3
        cardNumberLoginInput!!.visibility = View.VISIBLE
        secondImage.visibility = View.VISIBLE
        // Both ids are cleared before the mode check, so mode 2 with an empty accountnumber leaves
        // an empty bill id while still showing its floating title.
        billIdInput!!.setText("")
        payIdInput!!.setText("")
        contactsButton.visibility = View.VISIBLE
        qrTitle.visibility = View.VISIBLE
        main_lin_layout_bill!!.visibility = View.VISIBLE
        contactsButton.visibility = View.VISIBLE
        lin_seprate!!.visibility = View.VISIBLE
        lin_seprate!!.visibility = View.VISIBLE
        nextButton.visibility = View.VISIBLE
        titleMainMenu.setText(R.string.paying_the_bill_activity)
        moneyAccountLayout.visibility = View.VISIBLE
        nextButton.setText(R.string.btn_next)
        targetAccountLayout.visibility = View.VISIBLE
        accountsRecyclerView.visibility = View.GONE
        step_one!!.visibility = View.VISIBLE


        // currentState is 1 either way. Only mode 2 prefills the bill id with the given number and
        // shows its title.
        if (mode == 1) {
            currentState = 1

        } else {
            currentState = 1
            title2Text!!.visibility = View.VISIBLE
            billIdInput!!.setText(accountnumber)
            nextButton.setText(R.string.btn_next)


        }


    }

    /**
     * Barcode holds the 13-digit bill id followed by the pay id.
     * */
    override fun handleResult(rawResult: Result?) {
        // Only scans longer than 18 characters are split. For "1234567890123" followed by
        // "00012500", billId becomes "1234567890123" and payId becomes "12500", because the pay id
        // goes through parseLongOrZero, which drops leading zeros. Shorter scans show a toast and
        // leave the inputs unchanged.
        if (rawResult!!.contents.length > 18) {
            billIdInput!!.setText(rawResult.contents.substring(0, 13))
            payIdInput!!.setText(StringUtil.parseLongOrZero(rawResult.contents.substring(13)).toString())
            billId = rawResult.contents.toString().substring(0, 13)
            payId = StringUtil.parseLongOrZero(rawResult.contents.substring(13)).toString()
        } else {
            ToastMaker.makeText(
                AppContext.get(),
                resources.getString(R.string.barcode_error),
                1
            ).show()
        }
        // Whatever was scanned, the scanner is stopped, detached and cleared, and the flash button
        // hidden. Scanning again needs a new scanner from showAccountInput.
        barcodeScanner?.stopCamera()
        container.removeView(barcodeScanner)
        barcodeScanner = null
        imgFlash.visibility = View.GONE
    }

    /**
     * Delivered only while the activity is registered, between onStart and onStop. Each event
     * reopens the input page with the event's account number as the bill id.
     */
    @Subscribe
    fun getMessage(event: ReceiptEvent) {
        showAccountInput(2, event.accountNumber)
        eventFirstValue = event.accountNumber
        eventSecondValue = event.extra
    }

    /**
     * Fills the receipt from the payment reply. getJSONObject and get throw JSONException when
     * billPaymentResponse or coreDate, coreTime or traceNumber is missing.
     */
    @SuppressLint("SetTextI18n")
    fun showReceipt(jsonObject: JSONObject) {

        titleMainMenu.setText(R.string.transaction_receipt)
        currentState = 4
        nextButton.visibility = View.GONE
        transaction_receipt!!.visibility = View.VISIBLE
        paying_the_bill_step_three!!.visibility = View.GONE
        paying_the_bill_with_account_step_three!!.visibility = View.GONE
        nextButton.setText(R.string.confirm)
        moneyAccountLayout.visibility = View.GONE
        targetAccountLayout.visibility = View.GONE
        accountsRecyclerView.visibility = View.GONE
        // The date and time are formatted separately and joined with a space.
        timeReceipt.text = StringUtil.formatCompactDate(
            jsonObject.getJSONObject("billPaymentResponse")
                .get("coreDate").toString()
        ) + " " +
                StringUtil.formatTime(
                    jsonObject.getJSONObject("billPaymentResponse")
                        .get("coreTime").toString()
                )

        issueTracking.text =
            jsonObject.getJSONObject("billPaymentResponse").get("traceNumber").toString()
        billTypeReceipt.text = billHelper.getBillTypeTitle(billId.toString())
        billIdReceipt.text = billId
        payIdReceipt.text = payId
        // The amount is computed again from the stored payId, using the same route as the
        // confirmation page.
        chargeAmountReceipt.text = StringUtil.addThousandsSeparators(
            billHelper.parsePayIdAmount(payId.toString()).toString()
        )

        val list: ArrayList<String>

        if (billSourceType == 1)
            list = originAccountsList
        else
            list = targetAccountsList

        // After the usual flow, billSourceType is 2 and targetAccountsList holds the single card
        // number, so index 0 shows the paying card.
        originAccountReceipt.text = list[selectedAccountIndex]

        resources.getDrawable(R.drawable.receipt_background)

        shareImage.setOnClickListener(ShareClickListener(this))

        backToFirstPageButton.setOnClickListener(BackToFirstPageClickListener(this))

        fontHelper.setButtonFont(
            "IRANSansMobile_Medium_F.ttf", backToFirstPageButton,
            resources.getString(R.string.back_to_first_page), this
        )

    }

    /**
     * From the confirmation (3) the user goes back to input, which restarts the camera and hides
     * both confirmation panels. From the receipt (4) the confirmation is rebuilt from the current
     * input fields unless billSourceType is 1. At 1 the activity closes normally.
     */
    override fun onBackPressed() {

        when (currentState) {

            1 -> {
                super.onBackPressed()

            }

            2 -> {
                currentState = 1
                showAccountInput(2, "")
            }

            3 -> {
                currentState = 1
                showAccountInput(2, "")
                paying_the_bill_step_three!!.visibility = View.GONE
                paying_the_bill_with_account_step_three!!.visibility = View.GONE
            }

            4 -> {
                currentState = 3
                this.billId = billIdInput!!.text.toString()
                this.payId = payIdInput!!.text.toString()
                if (billSourceType != 1) {
                    showConfirmation()
                }
                transaction_receipt!!.visibility = View.GONE

            }
        }
    }

    /**
     * Order matters: progressDialog must exist before any request shows it, and initViews must
     * bind the lateinit views before showAccountInput uses them.
     */
    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay_with_code_in_login)
        progressDialog = LoadingDialog(this)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        toolbar.setBackgroundColor(resources.getColor(R.color.color_orange_light))
        initViews()
        showAccountInput(1, "")
        supportActionBar!!.setDisplayShowTitleEnabled(false)

    }


    /**
     * Cancels both pending requests so their callbacks do not run on a destroyed activity.
     */
    override fun onDestroy() {
        billPaymentCall?.cancel()
        shetabInfoCall?.cancel()
        super.onDestroy()
    }

    /**
     * Releases the camera while the screen is not in front.
     */
    override fun onPause() {
        super.onPause()

        barcodeScanner?.stopCamera()
    }

    /**
     * The back item is hidden only on the receipt page.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        if (currentState == 4) {
            val menuItem = menu.findItem(R.id.ic_back)
            menuItem.setVisible(false)

        }
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * An empty grantResults, as from an interrupted request, counts as a denial and shows the
     * permission dialog.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode == permissionRequestCode) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission granted, start the camera scanner
                startCameraScanner()
            } else {
                // Permission denied, show the permission dialog
                showPermissionDialog()
            }
        }
    }

    /**
     * Restarts only a scanner still attached; after handleResult has cleared it, nothing restarts
     * until showAccountInput runs again.
     */
    override fun onResume() {
        super.onResume()
        barcodeScanner?.let {
            it.setResultHandler(this)
            it.startCamera()
        }
    }

    /**
     * Registration is paired with the unregister in onStop, so ReceiptEvent is handled only while
     * the activity is started.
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
     * Both enqueue helpers are generic over the reply type and pass the activity to the matching
     * callback class.
     */
    private fun <T> enqueueShetabInfo(call: Call<T>) {
        call.enqueue(
                ShetabInfoResponseCallback(this)
        )
    }

    private fun <T> enqueueBillPaymentCall(call: Call<T>) {
        call.enqueue(
                BillPaymentResponseCallback(this)
        )
    }

    /**
     * The same input is sent as both destination and source card numbers, the source after
     * toEnglishDigits conversion. The progress dialog is shown after the call is enqueued; on
     * Android, Retrofit delivers enqueue replies later on the main thread, so the reply cannot
     * arrive before the dialog appears.
     */
    @SuppressLint("HardwareIds")
    private fun sendShetabCardInfoRequest(s: String) {
        val request = GetShetabCardInfoRequest()
        request.destinationCardNumber = StringUtil.parseLongOrZero(s)
        request.sourceCardNumber = StringUtil.parseLongOrZero(StringUtil.toEnglishDigits(s))
        fetchShetabCardInfo(requestBuilder.encrypt(Gson().toJson(request).toString()))
        progressDialog!!.show()
    }

    /**
     * Stores the call before enqueueing it so onDestroy can cancel it.
     */
    private fun fetchBillPayment(s: String) {
        billPaymentCall = HamrahBankApp.primaryApi.billpaymentwithsepahcardinLogin(s)
        enqueueBillPaymentCall(billPaymentCall!!)

    }

    /**
     * Stores the call so onDestroy can cancel it, as fetchBillPayment does.
     */
    private fun fetchShetabCardInfo(s: String) {
        shetabInfoCall = HamrahBankApp.primaryApi.getShetabCardInfoInLogin(s)
        enqueueShetabInfo(shetabInfoCall!!)
    }

    /**
     * Builds one line per receipt field, each label followed by its value, with the amount
     * computed again from payId. The text is sent as an ACTION_SEND plain text share through a
     * chooser.
     */
    fun shareReceipt(){
        val shareBody = resources.getString(R.string.title_receipt) +
                        accountToAccountReceipt.text+"\n"+
                        resources.getString(R.string.time_receipt) +
                        timeReceipt.text +"\n"+   resources.getString(R.string.origin_account_receipt)+
                        originAccountReceipt.text+"\n"+
                        resources.getString(R.string.bil_id_recipt)+
                        billId +"\n"+
                        resources.getString(R.string.pay_id_recipt)+
                        payId+"\n"+
                        resources.getString(R.string.amount_recipt_payment)+
                        StringUtil.addThousandsSeparators(billHelper.parsePayIdAmount(payId.toString()).toString())+"\n"+
                        resources.getString(R.string.issue_tracking)+
                        issueTracking.text+"\n"

        val sharingIntent = Intent(Intent.ACTION_SEND)
        sharingIntent.setType("text/plain")
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, resources.getString(R.string.successful_operation))
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
        startActivity(
            Intent.createChooser(
                sharingIntent,
                "اشتراک گذاری"
            )
        )
    }

    /**
     * Static entry points that the nested listener classes use to reach the activity's private
     * methods.
     */
    companion object {
        @JvmStatic
        fun triggerBillPayment(activity: PayWithCodeInLoginActivity) = activity.sendBillPayment()

        @JvmStatic
        fun triggerShetabLookup(activity: PayWithCodeInLoginActivity, s: String) =
            activity.sendShetabCardInfoRequest(s)

        @JvmStatic
        fun getPermissionDialog(activity: PayWithCodeInLoginActivity) = activity.permissionDialog

        @JvmStatic
        fun triggerCameraPermission(activity: PayWithCodeInLoginActivity) = activity.requestCameraPermission()

        @JvmStatic
        fun triggerToggleFlash(activity: PayWithCodeInLoginActivity) = activity.setFlash()
    }

    // The screen's listeners and reply callbacks.

    private class ExpireDateClickListener(private val activity: PayWithCodeInLoginActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            // The returned picker is stored in the activity's callback field.
            activity.callback = showExpiryDatePicker(activity, activity.expireDatePayment!!)
        }
    }

    /**
     * On the bill input (pageStep 3) the card is looked up, and the lookup's reply opens the
     * confirmation. On the confirmation the bill is paid.
     */
    private class NextClickListener(private val activity: PayWithCodeInLoginActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            if (activity.pageStep == 3) {
                // Kept with dashes, as typed, for display on the confirmation; the dashes are
                // removed only for the lookup.
                activity.cardNumber = activity.cardNumberLoginInput!!.text.toString()
                // The receipt names the paying card from the list showConfirmation picks (the target list).
                activity.targetAccountsList = arrayListOf(activity.cardNumber!!)
                triggerShetabLookup(activity, StringUtil.removeDashes(activity.cardNumber))
            } else {
                triggerBillPayment(activity)
            }
        }
    }

    /**
     * Each watcher gets its title view when it is built, so it must be created after initViews has
     * bound title2Text, title3Text and title4Text.
     */
    private class BillIdTextWatcher(activity: PayWithCodeInLoginActivity) : FloatingTitleWatcher(activity.title2Text)

    private class PayIdTextWatcher(activity: PayWithCodeInLoginActivity) : FloatingTitleWatcher(activity.title3Text)

    private class CardNumberLoginWatcher(activity: PayWithCodeInLoginActivity) : FloatingTitleWatcher(activity.title4Text)

    private class ShareClickListener(private val activity: PayWithCodeInLoginActivity) : View.OnClickListener {
        /**
         * Shares the text of the currently displayed receipt.
         */
        override fun onClick(v: View?) = activity.shareReceipt()
    }

    /** Leaves the receipt for the bill input, which scans again. */
    private class BackToFirstPageClickListener(private val activity: PayWithCodeInLoginActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            activity.transaction_receipt!!.visibility = View.GONE
            activity.showAccountInput(1, "")
        }
    }

    /** The card lookup's reply: its RRN is kept for the payment and the confirmation opens. */
    private class ShetabInfoResponseCallback<T>(activity: PayWithCodeInLoginActivity) : InLoginReplyCallback<T>(
        activity, activity.progressDialog, { activity.tempDialog = it },
        { reply ->
            activity.rrn = reply.getJSONObject("shetabCardInfoResponse").optString("rrn")
            // The confirmation reads cardNumber, which NextClickListener set before starting the
            // lookup, so the card shown there is the one that was looked up.
            activity.showConfirmation()
        })

    /** The payment's reply goes to the receipt. */
    private class BillPaymentResponseCallback<T>(activity: PayWithCodeInLoginActivity) :
        InLoginReplyCallback<T>(activity, activity.progressDialog, { activity.tempDialog = it }, activity::showReceipt)
}
