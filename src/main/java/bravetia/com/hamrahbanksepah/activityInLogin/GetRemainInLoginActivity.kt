/*
 * Runs a card balance inquiry screen where the user enters card number, CVV2, PIN and expiry, or
 * fills the card number by scanning the card. onCreate sets the layout, configures the card
 * scanner and then wires views to listener objects. The companion lets code outside the class read
 * the scanner configuration and start submitCardTransfer. That method copies the fields into one
 * request object, encrypts its JSON and enqueues the balance call with
 * CardBalanceResponseCallback. Views are reached through findCachedView, and currentStep decides
 * whether back closes the screen or clears the form and returns to step one.
 */
package bravetia.com.hamrahbanksepah.activityInLogin

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import app.ViewIds
import app.ui.dialog.ErrorDialog2 as ActionListener
import app.ui.dialog.PersianDatePickerDialog as CallbackHolder
import common.ui.toast.ToastMaker
import app.ui.dialog.LoadingDialog
import com.renlelin.accubin.AccubinActivity
import com.renlelin.accubin.AccubinConfiguration
import com.google.gson.Gson
import com.bravetia.customuicomponent.views.CEditText
import com.bravetia.customuicomponent.views.CTextView
import retrofit2.Call
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.activity.BaseActivity
import bravetia.com.hamrahbanksepah.base.HamrahBankApp
import bravetia.com.hamrahbanksepah.retrofit.base.CryptoHelper
import bravetia.com.hamrahbanksepah.retrofit.request.CardToCardMoneyTransferRequest
import bravetia.com.hamrahbanksepah.utils.DashSeparatorWatcher
import bravetia.com.hamrahbanksepah.utils.FontHelper
import bravetia.com.hamrahbanksepah.utils.CardScanResultFilter
import bravetia.com.hamrahbanksepah.utils.StringUtil

class GetRemainInLoginActivity : BaseActivity() {

    /**
     * Map from view id to the view found for it, created on first use by findCachedView.
     */
    private var viewCache: HashMap<Int, View?>? = null

    private var fontApplier: FontHelper = FontHelper()

    private val requestWrapper: CryptoHelper = CryptoHelper()


    /**
     * One request instance for the life of the activity; submitCardTransfer overwrites its card
     * fields on each submission.
     */
    private val transferRequest: CardToCardMoneyTransferRequest = CardToCardMoneyTransferRequest()

    private var inquiryCall: Call<String>? = null

    /**
     * Only the exact value "one" lets onBackPressed finish the screen; other values arrive through
     * setCurrentStep.
     */
    private var currentStep: String? = "one"

    private var callback: ActionListener? = null

    private var secondCallback: CallbackHolder? = null
    /**
     * Assigned in setupScanner. Reading it through getConfiguration before onCreate has called
     * setupScanner throws UninitializedPropertyAccessException.
     */
    private lateinit var configuration: AccubinConfiguration


    // Entry points used by the listeners of this screen to reach private members.
    companion object {

        fun getConfiguration(activity: GetRemainInLoginActivity): AccubinConfiguration {
            return activity.configuration
        }

        fun startTransfer(activity: GetRemainInLoginActivity) {

            activity.submitCardTransfer()
        }
    }

    private fun setupScanner() {
        configuration = AccubinConfiguration()
        configuration.setDisplayDefaultMask(true)
        configuration.setDisplayHint(false)
        configuration.setCustomOverlay(R.layout.custom_overlay)
        // The filter is set through AccubinActivity itself, not through this configuration object.
        AccubinActivity.setScanResultFilter(CardScanResultFilter())
    }

    private fun setupViews() {
        // Created before any listener is attached, because submitCardTransfer shows this dialog
        // through a !! dereference.
        progressDialog = LoadingDialog(this@GetRemainInLoginActivity)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        toolbar.setBackgroundColor(resources.getColor(R.color.color_orange_light))
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        val cardNumberInput = findCachedView(ViewIds.card_number) as CEditText
        // The watcher is attached to the card number field, and submitCardTransfer removes dashes
        // from that text before copying it.
        cardNumberInput.addTextChangedListener(DashSeparatorWatcher(cardNumberInput))
        fontApplier.setButtonFont("IRANSansMobile_Bold_F.ttf", findCachedView(ViewIds.btn_next) as Button, resources.getString(R.string.btn_next), this@GetRemainInLoginActivity)
        setupConfirmPassListener()
        (findCachedView(ViewIds.btn_next) as Button).setOnClickListener(CardNextClickListener(this))
        (findCachedView(ViewIds.imgOcr) as ImageView).setOnClickListener(CardInquiryOcrClickListener(this))
        (findCachedView(ViewIds.showHidePin2) as ImageView).setOnClickListener(ShowHidePinListener(this))
        (findCachedView(ViewIds.showHideCvv2) as ImageView).setOnClickListener(ShowHideCvvListener(this))
    }

    @SuppressLint("HardwareIds")
    private fun submitCardTransfer() {

        // Nothing in this class dismisses the dialog shown here.
        progressDialog!!.show()

        // Fields are read from the views at submission time. The expiry text loses its slashes and
        // then its first two characters, e.g. "1402/08" becomes "140208" and then "0208". Fewer
        // than two characters left after removing slashes makes substring throw
        // StringIndexOutOfBoundsException.
        transferRequest.cvv2 = (findCachedView(ViewIds.cvv2) as CEditText).text.toString()

        transferRequest.sourceCardNumber = StringUtil.removeDashes((findCachedView(ViewIds.card_number) as CEditText).text.toString())

        // Expiry is entered with a slash; drop it and the first two characters.
        transferRequest.expireDate = StringUtil.removeSlashes((findCachedView(ViewIds.confirm_pass2) as CTextView).text.toString()).substring(2)

        transferRequest.cardPassword = (findCachedView(ViewIds.pin2) as CEditText).text.toString()

        // Gson serialises the whole request object, so every field set on it goes into the
        // encrypted body.
        sendBalanceInquiry(requestWrapper.encrypt(Gson().toJson(transferRequest).toString()))
    }

    private fun <T> enqueueCall(call: Call<T>) {

        // Whatever the call type, the response goes to CardBalanceResponseCallback, which holds
        // this activity.
        call.enqueue(CardBalanceResponseCallback<T>(this@GetRemainInLoginActivity))

    }

    private fun sendBalanceInquiry(requestBody: String) {
        // The call is stored so onDestroy can cancel it; only the most recent call is kept.
        inquiryCall = HamrahBankApp.primaryApi.getShetabCardBalance(requestBody)
        enqueueCall(inquiryCall!!)
    }

    @SuppressLint("")
    private fun setupConfirmPassListener() {
        (findCachedView(ViewIds.confirm_pass2) as CTextView).setOnClickListener(ConfirmPassClickListener(this))

    }

    /**
     * Returns the cached view or looks it up with findViewById. A null lookup result is cached as
     * null and so is looked up again on the next call.
     */
    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var v: View? = viewCache!![id]

        if (v == null) {
            v = findViewById(id)
            viewCache!![id] = v
        }
        return v
    }
    /**
     * Both callbacks are only stored and returned by this class; it never invokes them itself.
     */
    fun setSecondCallback(holder: CallbackHolder?) {

        secondCallback = holder
    }
    fun setCallback(listener: ActionListener?) {
        callback = listener
    }

    fun setCurrentStep(step: String?) {
        currentStep = step
    }

    fun getRequestWrapper(): CryptoHelper {
        return requestWrapper
    }
    fun getSecondCallback(): CallbackHolder? {
        return secondCallback
    }

    fun getCallback(): ActionListener? {
        return callback
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result of the card scanner
        if (requestCode == 100) {
            // A null intent gives a null type, so nothing is filled. Only a result type of "Card"
            // fills the card number field.
            val resultType = data?.getStringExtra("result_type")
            if (resultType == "Card") {
                // The info toast is shown before the card number field is filled.
                ToastMaker.info(applicationContext, resources.getString(R.string.ocr_scan_warning), 1).show()
                val cardNumber = data?.getStringExtra("card_pan")
                val cardPass = data?.getStringExtra("card_date")
                (findCachedView(ViewIds.card_number) as CEditText).setText(cardNumber)

            }

        }
    }

    /**
     * From any step other than "one", back clears PIN, CVV2, card number and expiry. It then shows
     * step one and the next button, hides step two and resets currentStep instead of closing the
     * screen.
     */
    override fun onBackPressed() {
        if (currentStep == "one") {
            super.onBackPressed()
        } else {
            (findCachedView(ViewIds.pin2) as CEditText).setText("")
            (findCachedView(ViewIds.cvv2) as CEditText).setText("")
            (findCachedView(ViewIds.card_number) as CEditText).setText("")
            (findCachedView(ViewIds.confirm_pass2) as CTextView).setText("")
            (findCachedView(ViewIds.step_one) as LinearLayout).visibility = View.VISIBLE
            (findCachedView(ViewIds.step_tow) as View).visibility = View.INVISIBLE

            (findCachedView(ViewIds.btn_next) as Button).visibility = View.VISIBLE

            currentStep = "one"
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_get_remain_in_login)

        // setupScanner runs before setupViews, so the configuration is assigned before any
        // listener can request it through getConfiguration.
        setupScanner()

        setupViews()

    }


    override fun onDestroy() {

        // Cancels the balance call if one was enqueued.
        if (inquiryCall != null) {
            inquiryCall!!.cancel()
        }
        super.onDestroy()
    }
}
