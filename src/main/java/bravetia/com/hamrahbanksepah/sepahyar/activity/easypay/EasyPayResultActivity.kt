/*
 * Shows the outcome of an easy-pay transaction as either a success receipt or a failure summary,
 * built from string extras that createIntent puts on the intent. onCreate reads the extras, then
 * formats the date, time and card number, then switches to the matching layout, and it must do
 * these in that order. sendMobilePaymentRequest builds an encrypted status inquiry from the
 * tracking code and sends it through primaryApi while a loading dialog is shown;
 * InquiryResponseCallback handles the reply. shareResult turns the success fields on screen into a
 * plain-text receipt and sends it through shareInterface, which onResume points at this activity.
 */
package bravetia.com.hamrahbanksepah.sepahyar.activity.easypay

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View

import com.google.gson.Gson

import kotlinx.android.synthetic.main.activity_easy_pay_result.*

import retrofit2.Call
import retrofit2.Callback

import app.ui.dialog.ErrorDialog2
import app.ui.dialog.LoadingDialog
import app.AppContext
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.base.HamrahBankApp
import bravetia.com.hamrahbanksepah.retrofit.base.CryptoHelper
import bravetia.com.hamrahbanksepah.retrofit.request.MobilePaymentTRXRequest
import bravetia.com.hamrahbanksepah.sepahyar.activity.SepahYarMainActivity
import bravetia.com.hamrahbanksepah.sepahyar.utils.ShareInterface
import bravetia.com.hamrahbanksepah.sepahyar.utils.ToolbarInterface
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper
import bravetia.com.hamrahbanksepah.utils.RootAndEmulatorDetector

class EasyPayResultActivity : SepahYarMainActivity() {

    companion object {
        /**
         * Stores every argument as a string extra under the keys that readIntentExtras reads back.
         * resultType must be "failed" or "success", or the screen binds nothing. The failed path
         * uses only the date, time, error code, description and tracking code, so callers may pass
         * anything for the other arguments.
         */
        fun createIntent(context: Context, resultType: String, merchantName: String,
                         merchantCode: String, transactionTime: String, transactionDate: String,
                         telePaymentCode: String, referenceCode: String, trackingCode: String,
                         cardNumber: String, errorCode: String, transactionDescription: String,
                         amountValue: String): Intent {
            val intent = Intent(context, EasyPayResultActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            intent.putExtra("result_type", resultType)
            intent.putExtra("merchant_name", merchantName)
            intent.putExtra("merchant_code", merchantCode)
            intent.putExtra("transaction_time", transactionTime)
            intent.putExtra("transaction_date", transactionDate)
            intent.putExtra("tele_payment_code", telePaymentCode)
            intent.putExtra("reference_code", referenceCode)
            intent.putExtra("tracking_code", trackingCode)
            intent.putExtra("transaction_description", transactionDescription)
            intent.putExtra("error_code", errorCode)
            intent.putExtra("card_number", cardNumber)
            intent.putExtra("amount_value", amountValue)
            return intent
        }
    }

    /**
     * The same helper decrypts the stored client number and encrypts the outgoing inquiry body.
     */
    val cryptoHelper = CryptoHelper()
    var retryCount = 0
    /**
     * Holds the inquiry most recently enqueued by requestPayment; each new request replaces it.
     */
    private var pendingCall: Call<String>? = null
    lateinit var loadingDialog: LoadingDialog
    var errorDialog: ErrorDialog2? = null
    /**
     * Each of these lateinit fields is set only on the branch of readIntentExtras that uses it. On
     * the failed path, reading merchantName, cardNumber, amountValue and the like throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var merchantName: String
    private lateinit var merchantCode: String
    private lateinit var transactionTime: String
    private lateinit var transactionDate: String
    private lateinit var telePaymentCode: String
    private lateinit var trackingCode: String
    private lateinit var cardNumber: String
    private lateinit var transactionDescription: String
    private lateinit var errorCode: String
    /**
     * Holds the date and time joined by four spaces, set by formatTransactionDetails for both
     * result types.
     */
    private lateinit var formattedDateAndTime: String
    /**
     * Holds the masked card number, assigned only when resultType is "success".
     */
    private lateinit var formattedCardNumber: String
    private lateinit var amountValue: String
    private lateinit var referenceCode: String
    private lateinit var resultType: String
    /**
     * Both interfaces are this activity, assigned in onResume, so shareResult depends on onResume
     * having run once.
     */
    private lateinit var shareInterface: ShareInterface
    private lateinit var toolbarInterface: ToolbarInterface

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_easy_pay_result)
        loadingDialog = LoadingDialog(this)
        // Each listener receives this activity as a reference and is registered on both result
        // types.
        imgSahreEasyPay.setOnClickListener(ResultRetryClickListener(this))
        btnBackToFirsPage.setOnClickListener(ResultHomeClickListener(this))
        //readIntentExtras
        readIntentExtras()
        //format some value needed (time, date and ...)
        formatTransactionDetails()
        //Check if activity should get failed or success
        bindResultViews()
    }

    override fun onResume() {
        // The root and emulator check runs on every resume, before super.onResume.
        if (RootAndEmulatorDetector.isDeviceCompromised()) {
            showRootWarning()
        }
        super.onResume()
        // Any exception from the toolbar setup is printed and swallowed, so the resume itself
        // still finishes.
        try {
            // set share interface listener
            shareInterface = this
            //set toolbar interface listener
            toolbarInterface = this
            //show back button
            toolbarInterface.setToolbar(R.drawable.sepahyar_back, "", false,"easy_pay")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The cast of InquiryResponseCallback to Callback<T> is unchecked. Type erasure lets the same
     * callback serve any Call type.
     */
    private fun <T> enqueueCall(call: Call<T>) {
        call.enqueue(InquiryResponseCallback(this) as Callback<T>)
    }

    /**
     * send request to inquire the payment result status
     */
    fun sendMobilePaymentRequest() {
        val mobilePaymentTRXRequest = MobilePaymentTRXRequest()
        // toInt throws NumberFormatException if the tracking code is not numeric or does not fit
        // in an Int. trackingCode is read on both result paths.
        mobilePaymentTRXRequest.requestId = trackingCode.toInt()
        mobilePaymentTRXRequest.clientVersion = AppContext.get().packageManager.getPackageInfo(AppContext.get().packageName, 0).versionName
        mobilePaymentTRXRequest.deviceModel = Build.MANUFACTURER + " " + Build.MODEL
        mobilePaymentTRXRequest.osVersion = "android "+ Build.VERSION.SDK_INT
        mobilePaymentTRXRequest.udId = Settings.Secure.getString(AppContext.get().contentResolver, Settings.Secure.ANDROID_ID)
        // First tries to decrypt the stored client_number. If that throws, the raw stored value is
        // used instead. If the preference is missing, the fallback's !! throws out of this method.
        try {
            mobilePaymentTRXRequest.cId = cryptoHelper.decrypt(PreferenceHelper.getString(AppContext.get(), "client_number")!!)!!
        } catch (e: Exception) {
            mobilePaymentTRXRequest.cId = PreferenceHelper.getString(AppContext.get(), "client_number")!!
        }
        // The whole request is serialized to JSON and then encrypted into the single string that
        // is sent to the server.
        requestPayment(cryptoHelper.encrypt(Gson().toJson(mobilePaymentTRXRequest).toString()))
    }

    /**
     * request payment status from server
     */
    private fun requestPayment(requestString: String) {
        // The dialog is shown here, before the call is enqueued. Nothing in this class dismisses
        // it.
        loadingDialog.show()
        pendingCall = HamrahBankApp.primaryApi.getMobilePaymentTRX(requestString)
        enqueueCall(pendingCall!!)
    }

    /**
     * read data which sent to EasyPayResultActivity from intent (use in success and failed result)
     */
    private fun readIntentExtras() {
        // A result type other than "failed" or "success" leaves every detail field unset.
        // formatTransactionDetails then throws as soon as it reads transactionTime.
        resultType = intent.getStringExtra("result_type")
        when (resultType) {
            "failed" -> {
                transactionDate = intent.getStringExtra("transaction_date")
                transactionTime = intent.getStringExtra("transaction_time")
                errorCode = intent.getStringExtra("error_code")
                transactionDescription = intent.getStringExtra("transaction_description")
                trackingCode = intent.getStringExtra("tracking_code")
            }
            "success" -> {
                merchantName = intent.getStringExtra("merchant_name")
                merchantCode = intent.getStringExtra("merchant_code")
                transactionTime = intent.getStringExtra("transaction_time")
                transactionDate = intent.getStringExtra("transaction_date")
                telePaymentCode = intent.getStringExtra("tele_payment_code")
                referenceCode = intent.getStringExtra("reference_code")
                trackingCode = intent.getStringExtra("tracking_code")
                cardNumber = intent.getStringExtra("card_number")
                amountValue = intent.getStringExtra("amount_value")
            }
        }
    }

    /**
     * format some view in order to show in more understandable way
     */
    private fun formatTransactionDetails() {
        // The back listener is set here rather than in onCreate, but it is still registered for
        // both result types.
        backResult.setOnClickListener(ResultBackClickListener(this))
        // Inserts colons after the second and fourth characters, so "143025" becomes "14:30:25". A
        // value shorter than four characters throws StringIndexOutOfBoundsException.
        val time = transactionTime.substring(0, 2) + ':'.toString() + transactionTime.substring(2, 4) + ':'.toString() + transactionTime.substring(4)
        // Splits the date into 4, 2 and the remaining characters, so "12345678" becomes
        // "1234/56/78". The time follows after four spaces.
        formattedDateAndTime = transactionDate.substring(0, 4) + '/'.toString() + transactionDate.substring(4, 6) + '/'.toString() + transactionDate.substring(6) + "    " + time
        if (resultType == "success") {
            // Keeps the first 9 characters and the characters at indexes 17 and 18, which needs at
            // least 19 characters. For example, "1234-5678-9012-3456" becomes
            // "1234-5678-****-**56".
            formattedCardNumber = cardNumber.substring(0, 9) + "-****-**" + cardNumber.substring(17, 19)
        }
    }

    /**
     * share success result
     */
    fun shareResult() {
        // Reads from the success text views rather than the fields, so it shows what
        // bindResultViews put on screen. The tele-payment code is not part of the shared text.
        val merchantNameTitle = txtMerchantNameSuccess.text.toString()
        val merchantNameValue = txtMerchantNameValueSuccess.text.toString()
        val merchantCodeTitle = txtMerchantCodeSuccess.text.toString()
        val merchantCodeValue = txtMerchantCodeValueSuccess.text.toString()
        val transactionTimeTitle = txtTransactionTimeSuccess.text.toString()
        val transactionTimeValue = txtTransactionTimeValueSuccess.text.toString()
        val cardNumberTitle = txtCardsNumberCodeSuccess.text.toString()
        val cardNumberValue = txtCardsNumberValueSuccess.text.toString()
        val referenceCodeTitle = txtReferenceCodeSuccess.text.toString()
        val referenceCodeValue = txtReferenceCodeValueSuccess.text.toString()
        val trackingCodeTitle = txtTrackingCodeSuccess.text.toString()
        val trackingCodeValue = txtTrackingCodeValueSuccess.text.toString()
        val amountTitle = txtAmountSuccess.text.toString()
        val amountValue = txtAmontValueSuccess.text.toString()

        // Despite its name, this is plain newline-separated text: a fixed heading, then one "title
        // : value" line per field.
        val htmlString = "\nرسید خرید" +
                "\n$merchantNameTitle : $merchantNameValue" +
                "\n$merchantCodeTitle : $merchantCodeValue" +
                "\n$transactionTimeTitle : $transactionTimeValue" +
                "\n$cardNumberTitle : $cardNumberValue" +
                "\n$referenceCodeTitle : $referenceCodeValue" +
                "\n$trackingCodeTitle : $trackingCodeValue" +
                "\n$amountTitle : $amountValue" + "\n"

        // The card view is passed along with the text to the share sheet.
        shareInterface.showShareSheet(htmlString, cardView)
    }

    /**
     * bind failed or success views depending on what shown in screen
     */
    private fun bindResultViews() {
        when (resultType) {
            "failed" -> {
                // Only the failed layout overrides the card height; the success branch keeps the
                // height from the layout file.
                cardView.layoutParams.height = resources.getDimension(R.dimen.dis_450).toInt()
                layoutFailed.visibility = View.VISIBLE
                layoutSuccess.visibility = View.GONE
                layoutSubmitFailed.visibility = View.VISIBLE
                layoutSubmitSuccess.visibility = View.GONE
                txtTransactionTimeValueFailed.text = formattedDateAndTime
                txtTransactionDescriptionValueFailed.text = transactionDescription
                txtErrorCodeValueFailed.text = errorCode
                txtTrackingCodeValueFailed.text = trackingCode
                // The inquiry and home buttons are wired only on the failed path.
                btnInquiry.setOnClickListener(InquiryButtonClickListener(this))
                btnBackToFirsPageError.setOnClickListener(ResultHomeButtonClickListener(this))
            }
            "success" -> {
                layoutFailed.visibility = View.GONE
                layoutSuccess.visibility = View.VISIBLE
                layoutSubmitFailed.visibility = View.GONE
                layoutSubmitSuccess.visibility = View.VISIBLE
                // An empty merchant name is shown as the localized "unknown" string instead.
                txtMerchantNameValueSuccess.text = if (merchantName.isNotEmpty()) merchantName else getString(R.string.unknown)
                txtMerchantCodeValueSuccess.text = merchantCode
                txtTransactionTimeValueSuccess.text = formattedDateAndTime
                txtCardsNumberValueSuccess.text = formattedCardNumber
                txtTelePaymentCodeValueSuccess.text = telePaymentCode
                txtReferenceCodeValueSuccess.text = referenceCode
                txtTrackingCodeValueSuccess.text = trackingCode
                txtAmontValueSuccess.text = amountValue
            }
        }
    }

}
