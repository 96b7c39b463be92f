/*
 * Runs a mobile-charge purchase paid by bank card, shown as one screen that moves through numbered
 * steps kept in currentStep: card and operator entry (1), a confirm panel (3) and a receipt (4).
 * onCreate configures the card scanner, binds the views, resets to step 1 and sends an encrypted
 * request for the available charges. submitCharge copies the card fields and the chosen operator
 * and amount into a single reused GetChargeByAccountRequest, encrypts it and sends it. showReceipt
 * later reads that same request together with a server JSON object to fill the receipt. Helper
 * listener and callback classes receive the activity and read or change its state through the
 * public getters, the setters and the companion's static functions.
 */
package bravetia.com.hamrahbanksepah.activityInLogin

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import app.AppContext
import com.renlelin.accubin.AccubinActivity
import com.renlelin.accubin.AccubinConfiguration
import com.google.gson.Gson
import com.karumi.dexter.Dexter
import com.bravetia.customuicomponent.views.CEditText
import com.bravetia.customuicomponent.views.CTextView
import ir.hamsaa.RtlMaterialSpinner
import org.json.JSONObject
import retrofit2.Call
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.activity.BaseActivity
import bravetia.com.hamrahbanksepah.base.HamrahBankApp
import bravetia.com.hamrahbanksepah.retrofit.base.OperatorType
import bravetia.com.hamrahbanksepah.retrofit.base.CryptoHelper
import bravetia.com.hamrahbanksepah.retrofit.request.GetChargeByAccountRequest
import bravetia.com.hamrahbanksepah.retrofit.request.SendConfirmActivation
import bravetia.com.hamrahbanksepah.utils.DashSeparatorWatcher
import bravetia.com.hamrahbanksepah.utils.FontHelper
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper
import bravetia.com.hamrahbanksepah.utils.CardScanResultFilter
import bravetia.com.hamrahbanksepah.utils.StringUtil
import common.ui.toast.ToastMaker
import app.ui.dialog.ErrorDialog2 as ActionListener
import app.ui.dialog.PersianDatePickerDialog as CallbackHolder
import app.ui.dialog.LoadingDialog

/**
 * The amount lists come in pairs per operator: the plain list feeds the receipt through
 * getAmountValue, and the Strings list feeds the request through getPreviousAmountValue, one index
 * lower.
 */
class ChargeWithCardInLogin : BaseActivity() {
    companion object {
        @JvmStatic
        fun triggerSubmit(login: ChargeWithCardInLogin) {
            login.submitCharge()
        }

        @JvmStatic
        fun getConfiguration(login: ChargeWithCardInLogin): AccubinConfiguration {
            // configuration is lateinit and is only assigned in configureCardScanner during
            // onCreate, so calling this earlier throws UninitializedPropertyAccessException.
            return login.configuration
        }

        @JvmStatic
        fun getHamrahAvalValues(login: ChargeWithCardInLogin): java.util.ArrayList<String> {
            // The field's own list is returned, so anything a caller adds to it is what
            // getAmountValue later indexes.
            return login.hamrahAvalValues
        }

        @JvmStatic
        fun getHamrahAvalValuesStrings(login: ChargeWithCardInLogin): java.util.ArrayList<String> {
            return login.hamrahAvalValuesStrings
        }

        @JvmStatic
        fun getIrancellValues(login: ChargeWithCardInLogin): java.util.ArrayList<String> {
            return login.irancellValues
        }

        @JvmStatic
        fun getIrancellValuesStrings(login: ChargeWithCardInLogin): java.util.ArrayList<String> {
            return login.irancellValuesStrings
        }

        @JvmStatic
        fun getRightelValues(login: ChargeWithCardInLogin): java.util.ArrayList<String> {
            return login.rightelValues
        }

        @JvmStatic
        fun getRightelValuesStrings(login: ChargeWithCardInLogin): java.util.ArrayList<String> {
            return login.rightelValuesStrings
        }
    }

    private var accountNumberThreeView: CTextView? = null
    private var accountOwnerTitleView: CTextView? = null

    private var amountSpinner: RtlMaterialSpinner? = null

    private var amountView: CTextView? = null

    /**
     * Encrypts the Gson JSON of both outgoing requests; the encrypted string is the body passed to
     * the API.
     */
    private val apiHelper: CryptoHelper = CryptoHelper()

    private var backButton: Button? = null

    private var autoAdvance: Boolean = true

    private var callbackHolder: CallbackHolder? = null

    private var cardNumberInput: CEditText? = null

    private var cardSpinner: RtlMaterialSpinner? = null

    private var cardTitle: CTextView? = null

    /**
     * Both calls are kept in fields so that onDestroy can cancel a request still in flight.
     */
    private var chargeCall: Call<String>? = null

    private var chargeCodeView: CTextView? = null

    private var chargeAmountView: CTextView? = null

    private var confirmPassInput: CEditText? = null

    private lateinit var configuration: AccubinConfiguration

    private var bankNameView: CTextView? = null

    private var bankNameReceiptView: CTextView? = null

    private var bankNameReceiptTitle: CTextView? = null

    private var hamrahAvalValues: java.util.ArrayList<String> = ArrayList()

    private var hamrahAvalValuesStrings: java.util.ArrayList<String> = ArrayList()

    private var targetAccountReceiptTitleView: CTextView? = null

    private var targetAccountReceiptView: CTextView? = null

    private var operatorSpinner: RtlMaterialSpinner? = null

    private var operatorView: CTextView? = null

    private var operatorReceiptView: CTextView? = null

    private var rollView: CTextView? = null

    private var originAccountsView: View? = null

    /**
     * Starts at 3, but resetForm sets it to 1 during onCreate, and showConfirmStep sets it back to
     * 3.
     */
    private var pendingStep: Int = 3

    private var receiptAccountView: CTextView? = null

    private var receiptLayout: LinearLayout? = null

    /**
     * A single instance is reused for every submission; submitCharge overwrites its fields, and
     * showReceipt reads operatorType, accountNumber and sourceCardNumber back from it.
     */
    private val chargeRequest = GetChargeByAccountRequest()

    private var uiHelper: FontHelper = FontHelper()

    private var irancellValues: java.util.ArrayList<String> = ArrayList()

    private var irancellValuesStrings: java.util.ArrayList<String> = ArrayList()

    private var issueTrackingView: CTextView? = null

    /**
     * Index into the amount lists. getAmountValue uses it as it stands, and getPreviousAmountValue
     * subtracts one.
     */
    private var selectedAmountPosition: Int = 0

    private var ocrImageView: ImageView? = null

    private var rightelValues: java.util.ArrayList<String> = ArrayList()

    private var rightelValuesStrings: java.util.ArrayList<String> = ArrayList()

    /**
     * Used to read the operator label shown on the confirm step. The icons and the request's
     * operator use the spinner's own selectedItemPosition instead.
     */
    private var selectedOperatorPosition: Int = 0

    private var shareImageView: ImageView? = null

    private var stepController: ActionListener? = null

    private var availableChargesCall: Call<String>? = null

    private var timeReceiptView: CTextView? = null

    private var titleMainView: CTextView? = null

    private var nextButton: Button? = null

    private var transactionReceiptView: View? = null


    /**
     * Only 1, 3 and 4 are assigned in this class; onBackPressed also handles 2, and
     * onPrepareOptionsMenu hides the back item at 4.
     */
    private var currentStep: Int = 1

    @SuppressLint("HardwareIds")
    private fun sendConfirmActivation(){
        // progressDialog is non-null here because onCreate assigns a LoadingDialog before it calls
        // this method.
        this.progressDialog!!.show()
        val sendConfirmActivation = SendConfirmActivation()
        val context = AppContext.get()
        // The only field set on the request is the client number, read from preferences under
        // "client_number".
        sendConfirmActivation.setCId(PreferenceHelper.getString(context, "client_number"))
        requestAvailableCharges(apiHelper.encrypt(Gson().toJson(sendConfirmActivation).toString()))
    }

    /**
     * Hands the call to an AvailableChargesCallback that holds this activity, so the response is
     * handled asynchronously by that class.
     */
    private fun <T>  enqueueAvailableCharges(call: Call<T>) {
        call.enqueue(AvailableChargesCallback(this))
    }

    @SuppressLint("HardwareIds")
    private fun submitCharge() {
        this.progressDialog!!.show()
        // PIN and CVV2 are read straight from the layout by id, not through fields bound in
        // bindViews.
        chargeRequest.cardPassword = findViewById<CEditText>(R.id.pin2).text.toString()
        chargeRequest.sourceCardNumber = StringUtil.toEnglishDigits(cardNumberInput!!.text.toString())
        chargeRequest.cvv2 = findViewById<CEditText>(R.id.cvv2).text.toString()
        // After removeSlashes, substring(2) drops the first two characters. A six-character value
        // such as 140405 becomes 0405, and a value shorter than two characters throws
        // StringIndexOutOfBoundsException.
        val removeSlash = StringUtil.removeSlashes(findViewById<CTextView>(R.id.confirm_pass2).text.toString())
        val stringBuilder = StringBuilder()
        stringBuilder.append(removeSlash.substring(2))
        chargeRequest.expireDate = stringBuilder.toString()
        val operatorType: String
        // Positions 1 to 3 map to the three operators; position 0 and any other position fall
        // through to HAMRAHEAVAL, the same as 1.
        operatorType = when (operatorSpinner!!.selectedItemPosition) {
            1 -> OperatorType.HAMRAHEAVAL.toString()
            2 -> OperatorType.IRANCELL.toString()
            3 -> OperatorType.RIGHTEL.toString()
            else -> OperatorType.HAMRAHEAVAL.toString()
        }
        // The amount sent comes from the Strings list at selectedAmountPosition - 1. With IRANCELL
        // at position 2 it is irancellValuesStrings[1]; at position 0 the index is -1 and the
        // lookup throws.
        chargeRequest.operatorsAmount = getPreviousAmountValue(operatorType)
        // Repeats the same position-to-operator mapping to fill operatorType, which showReceipt
        // reads later.
        val operatorType1 = when (operatorSpinner!!.selectedItemPosition) {
            1 -> OperatorType.HAMRAHEAVAL.toString()
            2 -> OperatorType.IRANCELL.toString()
            3 -> OperatorType.RIGHTEL.toString()
            else -> OperatorType.HAMRAHEAVAL.toString()
        }
        chargeRequest.operatorType = operatorType1
        requestChargeWithCard(apiHelper.encrypt(Gson().toJson(chargeRequest).toString()))
    }

    fun getApiHelper(): CryptoHelper {
        return apiHelper
    }

    fun getCallbackHolder(): CallbackHolder? {
        return callbackHolder
    }

    fun getStepController(): ActionListener? {
        return stepController
    }

    fun isAutoAdvance(): Boolean {
        return autoAdvance
    }


    fun getOperatorSpinner(): RtlMaterialSpinner? {
        return operatorSpinner
    }

    fun getPendingStep(): Int {
        return pendingStep
    }

    fun getTargetAccountReceiptTitleView(): CTextView? {
        return targetAccountReceiptTitleView
    }

    fun getCardTitle(): CTextView? {
        return cardTitle
    }

    fun getChargeRequest(): GetChargeByAccountRequest {
        return chargeRequest
    }

    fun getUiHelper(): FontHelper {
        return uiHelper
    }

    @SuppressLint("WrongViewCast")
    fun bindViews() {
        receiptAccountView = findViewById(R.id.account_to_account_money_transfer_receipt)
        timeReceiptView = findViewById(R.id.time_receipt)
        operatorReceiptView = findViewById(R.id.operator_recipt)
        cardTitle = findViewById(R.id.title_4)
        chargeAmountView = findViewById(R.id.charge_amount2)
        chargeCodeView = findViewById(R.id.charge_code)
        targetAccountReceiptView = findViewById(R.id.target_account_receipt)
        amountView = findViewById(R.id.amount)
        accountOwnerTitleView = findViewById(R.id.account_owner_title)
        targetAccountReceiptTitleView = findViewById(R.id.target_account_receipt_title)
        accountNumberThreeView = findViewById(R.id.account_number_three)
        operatorView = findViewById(R.id.operator)
        issueTrackingView = findViewById(R.id.issue_tracking)
        shareImageView = findViewById(R.id.img_share)
        transactionReceiptView = findViewById(R.id.transaction_receipt)
        originAccountsView = findViewById(R.id.origin_accounts_step_three)
        bankNameView = findViewById(R.id.bank_name)
        titleMainView = findViewById(R.id.title_main_manu)
        rollView = findViewById(R.id.roll)
        confirmPassInput = findViewById(R.id.confirm_pass)
        cardNumberInput = findViewById(R.id.card_number_charge_login)
        bankNameReceiptTitle = findViewById(R.id.bank_name_receipt_title)

        // The dash watcher is registered before CardNumberVisibilityWatcher, so both receive every
        // text change.
        cardNumberInput!!.addTextChangedListener(DashSeparatorWatcher(cardNumberInput!!))

        bankNameReceiptView = findViewById(R.id.bank_name_receipt)
        backButton = findViewById(R.id.btn_back_to_first_page)
        operatorSpinner = findViewById(R.id.operator_spinner)
        amountSpinner = findViewById(R.id.amount_spinner)
        // setupOperatorSpinner dereferences operatorSpinner, so it has to come after the lookup
        // above. The amount spinner gets its adapter only later, through setupAmountSpinner.
        setupOperatorSpinner()
        cardSpinner = findViewById(R.id.spinner)
        receiptLayout = findViewById(R.id.view_receipt)
        ocrImageView = findViewById(R.id.imgOcr)
        nextButton = findViewById(R.id.btn_next)
        ocrImageView!!.setOnClickListener(ChargeOcrClickListener(this))
        nextButton!!.setOnClickListener(
            NextClickListener(this))
        // Applies the bold font file and the login label to the next button.
        uiHelper.setButtonFont("IRANSansMobile_Bold_F.ttf", nextButton!!, getResources().getString(R.string.app_login), this)


        val cardNumberTextWatcher = CardNumberVisibilityWatcher(this)

        // Shows the card title if the field already holds text when the views are bound. Later
        // edits are handled by the watcher added below.
        if(cardNumberInput!!.text.toString().isNotEmpty()){
            cardTitle!!.visibility = View.VISIBLE
        }

        cardNumberInput!!.addTextChangedListener(cardNumberTextWatcher)
    }

    /**
     * Returns the screen to step 1: it shows the entry widgets, selects position 0 in both
     * spinners, clears the card number and restores the first title and button label. Clearing the
     * card text also notifies the registered text watchers.
     */
    fun resetForm() {
        cardTitle!!.visibility = View.VISIBLE
        ocrImageView!!.visibility = View.VISIBLE
        cardNumberInput!!.visibility = View.VISIBLE
        operatorSpinner!!.visibility = View.VISIBLE
        rollView!!.visibility = View.VISIBLE
        amountSpinner!!.visibility = View.VISIBLE
        operatorSpinner!!.setSelection(0)
        amountSpinner!!.setSelection(0)
        cardNumberInput!!.setText("")
        pendingStep = 1
        titleMainView!!.text = resources.getString(R.string.kharid_sharzh)
        currentStep = 1
        nextButton!!.text = resources.getString(R.string.btn_next)
    }

    @SuppressLint("SetTextI18n")
    fun showConfirmStep() {
        findViewById<View>(R.id.origin_card_step_three).visibility = View.VISIBLE
        findViewById<CTextView>(R.id.confirm_pass2)
            .setOnClickListener(
                ChargeConfirmPassClickListener(this))
        // The label is read at selectedOperatorPosition, while the icon below is chosen by the
        // spinner's current selectedItemPosition.
        findViewById<CTextView>(R.id.operator2).text = operatorSpinner!!
            .getItemAtPosition(selectedOperatorPosition)
            .toString()

        // API 23 and above use the drawables ending in xm, older versions those ending in xf.
        // Position 0 matches no branch, so the existing icon is kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            when (operatorSpinner!!.selectedItemPosition) {
                1 -> findViewById<CTextView>(R.id.operator2) .setCompoundDrawablesWithIntrinsicBounds(
                    resources.getDrawable(R.drawable.hamrahavalxm),
                    null,
                    null,
                    null
                )
                2 -> findViewById<CTextView>(R.id.operator2) .setCompoundDrawablesWithIntrinsicBounds(
                    resources.getDrawable(R.drawable.irancelxm),
                    null,
                    null,
                    null
                )
                3 -> findViewById<CTextView>(R.id.operator2) .setCompoundDrawablesWithIntrinsicBounds(
                    resources.getDrawable(R.drawable.rightelxm),
                    null,
                    null,
                    null
                )
            }
        } else {
            when (operatorSpinner!!.selectedItemPosition) {
                1 -> findViewById<CTextView>(R.id.operator2) .setCompoundDrawablesWithIntrinsicBounds(
                    resources.getDrawable(R.drawable.hamrahavalxf),
                    null,
                    null,
                    null
                )
                2 -> findViewById<CTextView>(R.id.operator2) .setCompoundDrawablesWithIntrinsicBounds(
                    resources.getDrawable(R.drawable.irancelxf),
                    null,
                    null,
                    null
                )
                3 -> findViewById<CTextView>(R.id.operator2) .setCompoundDrawablesWithIntrinsicBounds(
                    resources.getDrawable(R.drawable.rightelxf),
                    null,
                    null,
                    null
                )
            }
        }

        // The amount label comes from selectedAmountPosition, and the card number is copied as
        // typed, including any separators the dash watcher added.
        findViewById<CTextView>(R.id.amount2).text = amountSpinner!!.getItemAtPosition(selectedAmountPosition).toString()
        findViewById<CTextView>(R.id.account_number_three2).text = cardNumberInput!!.text.toString()
        operatorSpinner!!.visibility = View.GONE
        operatorSpinner!!.visibility = View.GONE
        operatorSpinner!!.visibility = View.GONE
        amountSpinner!!.visibility = View.GONE
        ocrImageView!!.visibility = View.GONE
        rollView!!.visibility = View.GONE
        cardTitle!!.visibility = View.GONE
        cardNumberInput!!.visibility = View.GONE
        currentStep = 3
        pendingStep = 3
        val showHidePin2 = findViewById<ImageView>(R.id.showHidePin2)
        // Each show/hide listener is given its own icon so that it can update that icon when it
        // toggles the field.
        showHidePin2.setOnClickListener(ShowHidePinClickListener(this, showHidePin2))

        val showHideCvv2 = findViewById<ImageView>(R.id.showHideCvv2)
        showHideCvv2.setOnClickListener(ShowHideCvvClickListener(this, showHideCvv2))

        titleMainView!!.text = resources.getString(R.string.kharid_sharzh)
        nextButton!!.visibility = View.VISIBLE
        nextButton!!.text = resources.getString(R.string.confirm)
        // operatorView repeats the operator label and icon from the operator2 view above, choosing
        // the icon by the same position and API level rules.
        operatorView!!.text = operatorSpinner!!.getItemAtPosition(selectedOperatorPosition).toString()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            when (operatorSpinner!!.selectedItemPosition) {
                1 -> operatorView!!.setCompoundDrawablesWithIntrinsicBounds(
                    resources.getDrawable(R.drawable.hamrahavalxm),
                    null,
                    null,
                    null
                )
                2 -> operatorView!!.setCompoundDrawablesWithIntrinsicBounds(
                    resources.getDrawable(R.drawable.irancelxm),
                    null,
                    null,
                    null
                )
                3 -> operatorView!!.setCompoundDrawablesWithIntrinsicBounds(
                    resources.getDrawable(R.drawable.rightelxm),
                    null,
                    null,
                    null
                )
            }
        } else {
            when (operatorSpinner!!.selectedItemPosition) {
                1 -> operatorView!!.setCompoundDrawablesWithIntrinsicBounds(
                    resources.getDrawable(R.drawable.hamrahavalxf),
                    null,
                    null,
                    null
                )
                2 -> operatorView!!.setCompoundDrawablesWithIntrinsicBounds(
                    resources.getDrawable(R.drawable.irancelxf),
                    null,
                    null,
                    null
                )
                3 -> operatorView!!.setCompoundDrawablesWithIntrinsicBounds(
                    resources.getDrawable(R.drawable.rightelxf),
                    null,
                    null,
                    null
                )
            }
        }

        amountView!!.text = amountSpinner!!.getItemAtPosition(selectedAmountPosition).toString()
        accountNumberThreeView!!.text = ""
    }

    /**
     * Builds the amount spinner from the given labels, resets it to position 0 and attaches the
     * listener that reports selections.
     */
    fun setupAmountSpinner(amounts: java.util.ArrayList<String>) {
        val amountAdapter = AmountSpinnerAdapter(
            this,
            amounts,
            applicationContext,
            android.R.layout.simple_spinner_item,
            amounts
        )
        amountAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        amountSpinner!!.setPaddingSafe(0, 0, 0, 0)
        amountSpinner!!.adapter = amountAdapter
        amountSpinner!!.setSelection(0)
        amountSpinner!!.setOnItemSelectedListener(AmountItemSelectedListener(this))
    }


    fun setSelectedAmountPosition(ba: Int) {
        selectedAmountPosition = ba
    }


    fun setSelectedOperatorPosition(aa: Int) {
        selectedOperatorPosition = aa
    }


    fun setAutoAdvance(autoAdvance: Boolean) {
        this.autoAdvance = autoAdvance
    }

    fun setCallbackHolder(callbackHolder: CallbackHolder?) {
        this.callbackHolder = callbackHolder
    }

    fun setStepController(stepController: ActionListener?) {
        this.stepController = stepController
    }

    // Builds the operator's USSD charge code and dials it once CALL_PHONE is granted.
    @SuppressLint("MissingPermission")
    fun dialUssdCode(state: String, code: String) {
        // ACTION_CALL places the call directly instead of opening the dialer, which is why the
        // CALL_PHONE permission is checked below.
        val callIntent = Intent(Intent.ACTION_CALL)
        // "#" is passed through Uri.encode as %23 because a raw # would start a URI fragment. For
        // example, state "I" with code 5678 gives tel:*141*5678%23, and state "H" wraps the code
        // in %23 on both sides after *140*.
        if (state == "H") {
            callIntent.data = Uri.parse("tel:" +
                    "*140*" + Uri.encode("#") + code + Uri.encode("#")
            )
        } else if (state == "I") {
            callIntent.data = Uri.parse("tel:" +
                    "*141*" + code + Uri.encode("#")
            )
        } else if (state == "R") {
            callIntent.data = Uri.parse("tel:" +
                    "*141*" + code + Uri.encode("#")
            )
        } else if (state == "T") {
            callIntent.data = Uri.parse("tel:" +
                    "*140*" + code + Uri.encode("#")
            )
        } else {
            callIntent.data = Uri.parse("tel:" +
                    IllegalArgumentException("Check Input vars Please").toString()
            )
        }
        // Dexter checks the permission, and CallPermissionListener receives the prepared intent
        // for the result.
        Dexter.withActivity(this)
            .withPermission(Manifest.permission.CALL_PHONE)
            .withListener(CallPermissionListener(this, callIntent)).check()
    }

    private fun <T>  enqueueChargeResult(call: Call<T>) {
        call.enqueue(ChargeCallback(this))
    }

    /**
     * Maps an operator constant's string to its Persian display name, and returns "" for anything
     * else. showReceipt chooses icons by these exact strings, so the two must change together.
     */
    fun getOperatorPersianName(operator: String): String {
        when (operator) {
            OperatorType.IRANCELL.toString() -> return "ایرانسل"
            OperatorType.RIGHTEL.toString() -> return "رایتل"
            OperatorType.HAMRAHEAVAL.toString() -> return "همراه اول"
            OperatorType.TALIYA.toString() -> return "تالیا"
        }
        return ""
    }


    /**
     * Gives the receipt amount. RIGHTEL at position 2 returns rightelValues[2]; TALIYA or any
     * unknown operator returns "".
     */
    fun getAmountValue(operator: String): String {
        when (operator) {
            OperatorType.HAMRAHEAVAL.toString() -> return hamrahAvalValues[selectedAmountPosition]
            OperatorType.IRANCELL.toString() -> return irancellValues[selectedAmountPosition]
            OperatorType.RIGHTEL.toString() -> return rightelValues[selectedAmountPosition]
        }
        return ""
    }

    /**
     * Shifted by one compared with getAmountValue: at position 2 it reads index 1 of the Strings
     * list, and at position 0 it throws IndexOutOfBoundsException.
     */
    fun getPreviousAmountValue(operator: String): String {
        when (operator) {
            OperatorType.HAMRAHEAVAL.toString() -> return hamrahAvalValuesStrings[selectedAmountPosition - 1]
            OperatorType.IRANCELL.toString() -> return irancellValuesStrings[selectedAmountPosition - 1]
            OperatorType.RIGHTEL.toString() -> return rightelValuesStrings[selectedAmountPosition - 1]
        }
        return ""
    }

    @SuppressLint("SetTextI18n")
    fun showReceipt(jObject: JSONObject) {
        titleMainView!!.text = resources.getString(R.string.transaction_receipt)
        currentStep = 4
        nextButton!!.visibility = View.GONE
        originAccountsView!!.visibility = View.GONE
        findViewById<View>(R.id.origin_card_step_three).visibility = View.GONE

        transactionReceiptView!!.visibility = View.VISIBLE
        nextButton!!.text = resources.getString(R.string.confirm)
        shareImageView!!.setOnClickListener(ChargeShareClickListener(this))
        backButton!!.setOnClickListener(BackClickListener(this))
        uiHelper.setButtonFont(
            "IRANSansMobile_Medium_F.ttf",
            backButton!!,
            resources.getString(R.string.back_to_first_page),
            this
        )
        // The receipt time is the formatted date, a space, and the formatted time.
        timeReceiptView!!.text = StringUtil.formatCompactDate(
            jObject.getJSONObject("chargeResponse").get("coreDate").toString()
        ) + " " + StringUtil.formatTime(
            jObject.getJSONObject("chargeResponse").get("coreTime").toString()
        )

        // operatorType is filled by submitCharge, so the receipt reflects the last request sent.
        val operatorName = getOperatorPersianName(chargeRequest.operatorType!!)

        operatorReceiptView!!.text = getOperatorPersianName(chargeRequest.operatorType!!)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The icon is chosen by matching the Persian name, so TALIYA or an empty name leaves
            // the icon unchanged.
            when (operatorName) {
                "ایرانسل" -> operatorReceiptView!!.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(R.drawable.irancelxm),
                    null,
                    null,
                    null
                )
                "همراه اول" -> operatorReceiptView!!.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(R.drawable.hamrahavalxm),
                    null,
                    null,
                    null
                )
                "رایتل" -> operatorReceiptView!!.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(R.drawable.rightelxm),
                    null,
                    null,
                    null
                )
            }
        } else {
            when (operatorName) {
                "ایرانسل" -> operatorReceiptView!!.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(R.drawable.irancelxf),
                    null,
                    null,
                    null
                )
                "همراه اول" -> operatorReceiptView!!.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(R.drawable.hamrahavalxf),
                    null,
                    null,
                    null
                )
                "رایتل" -> operatorReceiptView!!.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(R.drawable.rightelxf),
                    null,
                    null,
                    null
                )
            }
        }

        chargeAmountView!!.text = getAmountValue(chargeRequest.operatorType!!)
        chargeCodeView!!.text = jObject.getJSONObject("chargeResponse").get("chargeCode").toString()
        // If accountNumber is null, the !! throws and the masked source card number is shown
        // instead. If that also fails, the view keeps its earlier text.
        try {
            targetAccountReceiptView!!.text = chargeRequest.accountNumber!!
        } catch (e: Exception) {
            e.printStackTrace()
            try {
                targetAccountReceiptView!!.text = StringUtil.maskCardNumber(chargeRequest.sourceCardNumber!!)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        issueTrackingView!!.text = jObject.getJSONObject("chargeResponse").get("traceNumber").toString()

        chargeCodeView!!.setOnClickListener(ChargeCodeClickListener(this))
    }

    /**
     * Only request code 100 with result_type "Card" is handled: the scanned card_pan is written
     * into the card field, which also runs its text watchers.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (requestCode == 100 && intent != null && intent.getStringExtra("result_type") == "Card") {
            ToastMaker.makeText(applicationContext, resources.getString(R.string.ocr_scan_warning), 1).show()
            val card = intent.getStringExtra("card_pan")
            intent.getStringExtra("card_date")
            cardNumberInput!!.setText(card)
        }
    }

    /**
     * Steps back through the flow. Step 1 leaves the activity, 2 and 3 return to step 1 (3 also
     * hides the confirm panels), and 4 rebuilds the confirm step and hides the receipt. Any other
     * value does nothing.
     */
    override fun onBackPressed() {
        when (currentStep) {
            1 -> super.onBackPressed()
            2 -> {
                // resetForm already sets currentStep to 1, so the assignment after it only repeats
                // that value.
                resetForm()
                currentStep = 1
            }
            3 -> {
                resetForm()
                currentStep = 1
                originAccountsView!!.visibility = View.GONE
                findViewById<View>(R.id.origin_card_step_three).visibility = View.GONE
            }
            4 -> {
                currentStep = 3
                showConfirmStep()
                transactionReceiptView!!.visibility = View.GONE
            }
        }
    }

    /**
     * The order matters: the layout is set before bindViews, the views are bound before resetForm
     * uses them, and progressDialog is assigned before sendConfirmActivation shows it.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_charge_with_card_in_login)
        configureCardScanner()
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        toolbar.setBackgroundColor(resources.getColor(R.color.color_orange_light))
        toolbar.setBackgroundColor(resources.getColor(R.color.color_orange_light))
        progressDialog = LoadingDialog(this)
        bindViews()
        resetForm()
        sendConfirmActivation()
        supportActionBar!!.setDisplayShowTitleEnabled(false)
    }

    /**
     * The safe calls skip requests that were never started, then the calls are cancelled before
     * the activity is torn down.
     */
    override fun onDestroy() {
        chargeCall?.cancel()
        availableChargesCall?.cancel()
        super.onDestroy()
    }

    /**
     * Hides the back item on the receipt step. This assumes the menu contains ic_back, since
     * findItem returns null otherwise.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        if (currentStep == 4) {
            val backItem = menu.findItem(R.id.ic_back)
            backItem.setVisible(false)
        }
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * These setters replace the view references that showReceipt and onBackPressed toggle.
     */
    fun setOrigin_accounts_step_three(v: View?) {
        originAccountsView = v
    }
    fun setTransaction_receipt(w: View?) {
        transactionReceiptView = w
    }

    private fun requestAvailableCharges(requestBody: String) {
        // The call is stored before it is enqueued, so onDestroy can cancel it.
        availableChargesCall = HamrahBankApp.primaryApi.getAvailableChargesInLogin(requestBody)
        enqueueAvailableCharges(availableChargesCall!!)
    }

    private fun requestChargeWithCard(reqRequest: String) {
        chargeCall = HamrahBankApp.primaryApi.chargeWithShetabCard(reqRequest)
        enqueueChargeResult(chargeCall!!)
    }

    /**
     * Builds the text from the current contents of the receipt views, one labelled line each, so
     * it only carries data after showReceipt has filled them. It is sent as text/plain through a
     * chooser.
     */
    fun shareReceipt() {
        val body = StringBuilder()
                .append(resources.getString(R.string.title_receipt))
                .append(receiptAccountView!!.text).append("\n")
                .append(resources.getString(R.string.time_receipt))
                .append(timeReceiptView!!.text).append("\n")
                .append(resources.getString(R.string.operator)).append(operatorReceiptView!!.text)
                .append("\n")
                .append(resources.getString(R.string.charge_code))
                .append(chargeCodeView!!.text).append("\n")
                .append(targetAccountReceiptTitleView!!.text)
                .append(targetAccountReceiptView!!.text).append("\n")
                .append(getString(R.string.charge_amount)).append(chargeAmountView!!.text)
                .append("\n")
                .append(resources.getString(R.string.issue_tracking)).append(issueTrackingView!!.text)
                .append("\n").toString()
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "اپلیکیشن نمونه")
        shareIntent.putExtra(Intent.EXTRA_TEXT, body)
        startActivity(Intent.createChooser(shareIntent, "اشتراک گذاری"))
    }

    private fun setupOperatorSpinner() {
        // The order of the operators array matters: positions 1 to 3 are mapped to operators in
        // submitCharge and showConfirmStep.
        val operatorNames = resources.getStringArray(R.array.operators)
        val simpleSpinnerAdapter: ArrayAdapter<CharSequence> = OperatorSpinnerAdapter(
            this,
            operatorNames,
            applicationContext,
            android.R.layout.simple_spinner_item,
            operatorNames
        )

        simpleSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        operatorSpinner!!.setPaddingSafe(0, 0, 0, 0)

        // Set the adapter's data on the spinner
        operatorSpinner!!.adapter = simpleSpinnerAdapter
        operatorSpinner!!.setSelection(0)
        operatorSpinner!!.setOnItemSelectedListener(
            OperatorItemSelectedListener(
                this
            )
        )
    }

    fun getAccountOwnerTitleView(): CTextView? {
        return accountOwnerTitleView
    }

    fun getAmountSpinner(): RtlMaterialSpinner? {
        return amountSpinner
    }

    fun getCardNumberInput(): CEditText? {
        return cardNumberInput
    }

    fun getChargeCodeView(): CTextView? {
        return chargeCodeView
    }

    /**
     * The scan result filter is set statically on AccubinActivity, so it applies to every scan
     * started afterwards. onCreate runs this before bindViews, so configuration is set before the
     * OCR icon can be tapped.
     */
    private fun configureCardScanner() {
        configuration = AccubinConfiguration()
        configuration.setDisplayDefaultMask(true)
        configuration.setDisplayHint(false)
        configuration.setCustomOverlay(R.layout.custom_overlay)

        AccubinActivity.setScanResultFilter(CardScanResultFilter())
    }

}
