/*
 * Collects card details for a payment to a terminal chosen on the previous screen, then encrypts
 * them and sends them to the internet payment API. onCreate wires things up in a fixed order: view
 * model, card scanner, toolbar, intent extras, then listeners. readIntentExtras fills the terminal
 * fields that submitPayment later copies into the request. The card number can be typed, scanned
 * through onValue and returned in onActivityResult under request code 100, or delivered by the
 * view model's title event. The expiry date comes from the picker's OK listener or from a
 * DateParts event, which arrives only between onStart and onStop.
 */
package bravetia.com.hamrahbanksepah.sepahyar.activity.easypay

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.widget.Toast
import androidx.lifecycle.ViewModelProviders
import app.card.billing.SoldChargesViewModel
import app.ui.dialog.LoadingDialog
import app.ui.dialog.ErrorDialog2
import app.ui.dialog.PersianDatePickerDialog
import com.renlelin.accubin.AccubinActivity
import com.renlelin.accubin.AccubinConfiguration
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_barcode_reader_pay.*
import org.greenrobot.eventbus.Subscribe
import retrofit2.Call
import retrofit2.Callback
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.base.HamrahBankApp
import bravetia.com.hamrahbanksepah.retrofit.base.CryptoHelper
import bravetia.com.hamrahbanksepah.retrofit.request.InternetPaymentRequest
import bravetia.com.hamrahbanksepah.sepahyar.activity.SepahYarMainActivity
import bravetia.com.hamrahbanksepah.sepahyar.customview.StringListener
import bravetia.com.hamrahbanksepah.sepahyar.utils.ToolbarInterface
import bravetia.com.hamrahbanksepah.utils.CardScanResultFilter
import bravetia.com.hamrahbanksepah.utils.CommaSeparatorWatcher
import bravetia.com.hamrahbanksepah.utils.DashSeparatorWatcher
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper
import bravetia.com.hamrahbanksepah.utils.RootAndEmulatorDetector
import bravetia.com.hamrahbanksepah.utils.StatusBarUtils
import bravetia.com.hamrahbanksepah.utils.StringUtil
import bravetia.com.hamrahbanksepah.utils.events.DateParts
import org.greenrobot.eventbus.EventBus
import bravetia.com.hamrahbanksepah.utils.getStoredPhoneNumber
import app.AppContext
import common.ui.toast.ToastMaker

class BarcodeReaderPay : SepahYarMainActivity(), StringListener {
    private var merchantCode: Int = 0
    private var cardNumber: Long = 0
    /**
     * Like cardPassword and mobileNumber, this is assigned only inside submitPayment, so reading
     * it before the first submit throws UninitializedPropertyAccessException.
     */
    private lateinit var cvv2: String
    private lateinit var expireDate: String
    private lateinit var mobileNumber: String
    private var telepaymentCode: Long = 0
    private var transactionAmount: Long = 0
    /**
     * Built in configureScanner, which onCreate runs before bindListeners, so it is set before a
     * "target_card" click can reach onValue.
     */
    private lateinit var configuration: AccubinConfiguration
    var progressDialog: LoadingDialog? = null
    private var terminalCode: Int = 0
    lateinit var cacheViewModel: SoldChargesViewModel
    private lateinit var cardPassword: String
    /**
     * Holds the most recent request made by sendPaymentRequest.
     */
    private var call: Call<String>? = null
    var loader: ErrorDialog2? = null
    private lateinit var toolbarInterface: ToolbarInterface
    val apiHelper: CryptoHelper = CryptoHelper()

    /**
     * These result fields start empty and are passed as they are to the result screen by
     * openResultScreen.
     */
    var cardholderName = ""
    var referenceNumber = ""
    private lateinit var terminalName: String
    private var amount: Long = 0
    var trackingCode = ""
    var bankName = ""
    var transactionDate = ""
    var transactionTime = ""
    var serialNumber = ""
    var merchantName = ""
    var transactionId = ""

    var minAmount = 10000
    var maxAmount = 500000000
    // region lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        // setContentView has to come before the setup calls, because each of them reaches views
        // through the synthetic layout properties.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_barcode_reader_pay)
        setupViewModel()
        configureScanner()
        setupToolbar()
        readIntentExtras()
        bindListeners()
    }

    override fun onResume() {
        // The check runs on every resume, so the warning appears again each time the user returns
        // while the device is still flagged.
        if (RootAndEmulatorDetector.isDeviceCompromised()) {
            showRootWarning()
        }
        super.onResume()
        // toolbarInterface was assigned in setupToolbar during onCreate, so it is initialised
        // here, and the toolbar is reset on each resume.
        toolbarInterface.setToolbar(R.drawable.sepahyar_back, "", false, "easy_pay")
    }

    override fun onStart() {
        super.onStart()
        // Paired with unregister in onStop, so getMessage only receives DateParts events while the
        // activity is started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * returns the expire date picker dialog
     */
    fun navigateBack(): PersianDatePickerDialog? {
        // Null until showDatePicker has built a dialog, and it stays null when that method takes
        // the bottom sheet branch.
        return dateDialog
    }

    /**
     * called when user wants to insert card number
     *
     * @param name name of the scanner to handle actions based on each scanning
     */
    override fun onValue(name: String) {
        // This name must match the one passed to setClickListener in bindListeners. Any other
        // name is ignored.
        if (name == "target_card") {
            // Request code 100 must match the check in onActivityResult, or the scan result is
            // ignored.
            startActivityForResult(AccubinActivity.getIntent(this,
                    "YOUR_ACCUBIN_LICENSE_KEY", configuration), 100)
            return
        }
    }

    /**
     * sends payment request to the api
     *
     * @param payCommand encrypted api request body
     */
    private fun sendPaymentRequest(payCommand: String) {
        call = HamrahBankApp.primaryApi.internetPayment(payCommand)
        enqueueRequest(call!!)
    }

    /**
     * enqueues the api call and handles its response
     *
     * @param request api call command
     */
    private fun <T> enqueueRequest(request: Call<T>) {
        // enqueue runs the call asynchronously, so this returns before any response arrives.
        request.enqueue(PaymentResponseCallback(this) as Callback<T>)
    }

    //endregion
    /**
     * reads extras passed from last screen
     */
    private fun readIntentExtras() {
        // Keys match the constants used by createIntent. A missing numeric extra defaults to 0.
        terminalCode = intent.getIntExtra("terminal_code", 0)
        terminalName = intent.getStringExtra("terminal_name")
        telepaymentCode = intent.getLongExtra("telepayment_code", 0)
        amount = intent.getLongExtra("amount", 0)
        txtMerchantCodeSuccess.text = terminalCode.toString()
        // A zero amount leaves the field empty for the user to fill, and a zero telepayment code
        // leaves its label unchanged.
        if (amount > 0) edtAmount.setText(amount.toString())
        if (telepaymentCode > 0)
            txtTelePaymentCode.text = telepaymentCode.toString()
        txtShoppingCenterName.text = terminalName
    }

    /**
     * clears all previously entered inputs
     */
    private fun clearInputs() {
        // Only the views are cleared. Member fields such as cardNumber keep their last submitted
        // values.
        edtCardNumber.setText("")
        txtPin2.setText("")
        edtAmount.setText("")
        edtCvv2Value.setText("")
        txtExpireDateValue.text = ""

    }

    //region navigation
    private fun setupToolbar() {
        edtCardNumber.requestFocus()
        try {
            toolbarInterface = this
        } catch (e: Exception) {
            e.printStackTrace()
        }
        toolbarInterface.setToolbar(R.drawable.sepahyar_back, "", false, "easy_pay")
        // Context.getColor(int) needs API 23, which is why this call is guarded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtils.applyStatusBarColor(getColor(R.color.sepahyar_base), this)
        }
    }
    //endregion

    //region onClick listeners
    @SuppressLint("SetTextI18n")
    private fun bindListeners() {
        backEasyPaySetInput.setOnClickListener(BarcodeReaderBackClickListener(this))
        progressDialog = LoadingDialog(this)
        // The name "target_card" is the one onValue matches to start the scanner.
        edtCardNumber.setClickListener(this, "target_card")
        // These watchers insert separators while typing. submitPayment strips the commas and
        // dashes again before parsing.
        edtAmount.addTextChangedListener(CommaSeparatorWatcher(edtAmount))
        edtCardNumber.addTextChangedListener(DashSeparatorWatcher(edtCardNumber))
        txtExpireDateValue.setOnClickListener(BarcodeReaderScanClickListener(this))
        btn_next.setOnClickListener(PayButtonClickListener(this))
        edtCvv2Value.setOnEditorActionListener(BarcodeEditorActionListener(this))
    }
    //endregion

    /**
     * configures the card scanner
     */
    private fun configureScanner() {
        configuration = AccubinConfiguration()
        configuration.setDisplayDefaultMask(true)
        configuration.setDisplayHint(false)
        configuration.setCustomOverlay(R.layout.custom_overlay)
        AccubinActivity.setScanResultFilter(CardScanResultFilter())
    }

    //region viewModels
    private fun setupViewModel() {
        cacheViewModel = ViewModelProviders.of(this).get(SoldChargesViewModel::class.java)
        myCards.setOnClickListener(BarcodeReaderViewModelTrigger(this))
        cacheViewModel.titleEvent.observe(this, CardNumberObserver<Any>(this))
    }
    //endregion

    // region payment processes

    /**
     * submit payment info to the api
     */
    fun submitPayment() {
        // "6037-9912-3456-7890" becomes "6037991234567890" and then a Long. Empty or non-digit
        // input throws NumberFormatException here.
        val cardNumberString = edtCardNumber.text.toString().replace("-", "")
        cardNumber = java.lang.Long.parseLong(cardNumberString)
        cardPassword = txtPin2.text.toString()
        cvv2 = edtCvv2Value.text.toString()
        val expireDateString =
                StringUtil.removeSlashes(txtExpireDateValue.text.toString())
        // If removeSlashes turns "1405/03" into "140503", substring(2) gives "0503", a two-digit
        // year followed by the month. Input shorter than two characters throws.
        expireDate = expireDateString.substring(2)
        try {
            // The first two characters are replaced with "0", so "989121234567" becomes
            // "09121234567". When getStoredPhoneNumber throws, the same rule is applied to the
            // stored "phone_number" preference.
            mobileNumber = "0" + getStoredPhoneNumber().substring(2)
        } catch (e: Exception) {
            mobileNumber = "0" + PreferenceHelper.getString(AppContext.get(),
                    "phone_number")!!.substring(2)
        }

        merchantCode = terminalCode
        // "1,500,000" becomes 1500000. An empty field throws NumberFormatException before the
        // loading dialog appears.
        transactionAmount = edtAmount.text.toString()
                .replace(",", "")
                .toLong()
        // The dialog was created in bindListeners, and it is shown before the request is built and
        // sent.
        progressDialog!!.show()
        val internetPaymentRequest = InternetPaymentRequest()
        internetPaymentRequest.cardNumber = cardNumber
        internetPaymentRequest.cardPassword = cardPassword
        internetPaymentRequest.cvv2 = cvv2
        internetPaymentRequest.expireDate = expireDate
        internetPaymentRequest.mobile = mobileNumber
        internetPaymentRequest.merchantCode = merchantCode
        internetPaymentRequest.setTransactionAmount(transactionAmount)
        val pInfo = AppContext.get().packageManager.getPackageInfo(AppContext.get().packageName, 0)
        val version = pInfo.versionName
        internetPaymentRequest.setClientVersion(version)
        internetPaymentRequest.setDeviceModel(Build.MANUFACTURER + " " + Build.MODEL)
        internetPaymentRequest.setOsVersion("android " + Build.VERSION.SDK_INT.toString())
        // The device's ANDROID_ID is sent as the request's device identifier.
        internetPaymentRequest.setUdId(Settings.Secure.getString(AppContext.get().contentResolver, Settings.Secure.ANDROID_ID))
        // If decryption throws, the stored client number is sent as it is.
        try {
            internetPaymentRequest.setCId(apiHelper.decrypt(PreferenceHelper.getString(AppContext.get(), "client_number")!!)!!)
        } catch (e: Exception) {
            internetPaymentRequest.setCId(PreferenceHelper.getString(AppContext.get(), "client_number")!!)
        }

        // The whole request is serialized to JSON with Gson, encrypted into a single string and
        // sent as the call body.
        sendPaymentRequest(apiHelper.encrypt(Gson().toJson(internetPaymentRequest).toString()))
    }

    /**
     * navigate to the result page
     */
    fun openResultScreen() {
        // Arguments are positional, so their order must match the parameters of
        // EasyPayResultActivity.createIntent.
        startActivity(EasyPayResultActivity.createIntent(this, merchantName,
                terminalName, terminalCode.toString(), trackingCode, referenceNumber,
                telepaymentCode.toString(), cardholderName, bankName, transactionDate,
                serialNumber, transactionId, transactionTime))
        // The form is cleared after the result screen starts, so coming back shows empty inputs.
        clearInputs()
    }

    //endregion
    private var dateDialog: PersianDatePickerDialog? = null

    /**
     * shows a date picker dialog, or a bottom sheet picker when the manufacturer name contains "iaom"
     */
    @SuppressLint("SetTextI18n")
    fun showDatePicker() {
        if (!Build.MANUFACTURER.contains("iaom")) {
            dateDialog = PersianDatePickerDialog(this, "\u062a\u0627\u0631\u06cc\u062e \u0627\u0646\u0642\u0636\u0627", "")
            dateDialog!!.show()
            dateDialog!!.okButton.setOnClickListener(ExpireDatePickerClickListener(this))
        } else {
            calendar.show(supportFragmentManager, "datePickerBottomSheet")
        }
    }

    //region eventbus
    @Subscribe
    @SuppressLint("SetTextI18n")
    fun getMessage(event: DateParts) {
        // The month is zero-padded: year 1405 and month 3 give "1405/03".
        txtExpireDateValue!!.text = event.year.toString() + "/" + event.month.toString().padStart(2, '0')
    }
    //endregion
    //region scan results
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled scan without data, or any other request code, is ignored.
        if (requestCode == 100 && data != null) {
            // Only results whose type is "Card" fill the card number. Other result types are
            // dropped silently.
            if (data.getStringExtra("result_type") == "Card") {
                ToastMaker.makeText(applicationContext, resources.getString(R.string.ocr_scan_warning), Toast.LENGTH_LONG).show()
                // Capture scan result
                val scanResponse = data.getStringExtra("card_pan")
                data.getStringExtra("card_date")
                // Setting the text runs the text watchers added in bindListeners, just as typing
                // would.
                edtCardNumber!!.setText(scanResponse)
            }
        }
    }
    //endregion

    companion object {
        /**
         * These values must equal the literal keys read in readIntentExtras, since that method
         * does not use the constants.
         */
        private const val ID_MERCHANT_CODE = "terminal_code"
        private const val ARG_TERMINAL_NAME = "terminal_name"
        private const val ID_TELEPAYMENT = "telepayment_code"
        private const val ID_AMOUNT = "amount"

        fun createIntent(context: Context, terminalCode: Int, terminalName: String, telepaymentCode: Long, amount: Long): Intent {
            val intent = Intent(context, BarcodeReaderPay::class.java)
            // The screen opens without a transition animation.
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            intent.putExtra(ID_MERCHANT_CODE, terminalCode)
            intent.putExtra(ARG_TERMINAL_NAME, terminalName)
            intent.putExtra(ID_TELEPAYMENT, telepaymentCode)
            intent.putExtra(ID_AMOUNT, amount)
            return intent
        }
    }
}
