/*
 * Runs the charge purchase screen. onCreate binds the views and their listeners, requests the
 * account and card lists, and builds the per-operator amount lists from a held or freshly loaded
 * charge list. The operator spinner drives operatorPosition, which rebuilds the amount spinner.
 * The payment-way spinner fills the origin spinner with accounts or cards, and that spinner's
 * position is kept in originAccountPosition. Moving from the selection form to the confirmation
 * step copies the choices into summary texts. An account or card charge request is then built from
 * the same texts and lists, and its result fills the receipt. Receipt sharing arrives as EventBus
 * KindHolder events while the screen is started.
 */
package bravetia.com.hamrahbanksepah.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProviders
import app.AppContext
import app.ViewIds
import app.account.destination.AccountListViewModel
import app.account.destination.CardListViewModel
import app.account.destination.ChargeListViewModel
import app.res.TypefaceSpinnerAdapter
import app.ui.dialog.ErrorDialog2
import app.ui.dialog.OtpDialog
import app.ui.dialog.PersianDatePickerDialog
import app.ui.dialog.ShareSheet
import com.bravetia.customuicomponent.views.CEditText
import com.bravetia.customuicomponent.views.CTextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.karumi.dexter.Dexter
import ir.hamsaa.RtlMaterialSpinner
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import lib.timer.countdown.CountdownTimer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.base.HamrahBankApp
import bravetia.com.hamrahbanksepah.retrofit.base.BaseServiceType
import bravetia.com.hamrahbanksepah.retrofit.base.ConfirmType
import bravetia.com.hamrahbanksepah.retrofit.base.OperatorType
import bravetia.com.hamrahbanksepah.retrofit.request.CreateSendSmsConfirmRequest
import bravetia.com.hamrahbanksepah.retrofit.request.GetChargeByAccountRequest
import bravetia.com.hamrahbanksepah.retrofit.response.ChargeListResponse
import bravetia.com.hamrahbanksepah.utils.FontHelper
import bravetia.com.hamrahbanksepah.utils.ImageSharer
import bravetia.com.hamrahbanksepah.utils.KeyboardVisibilityDetector
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper
import bravetia.com.hamrahbanksepah.utils.StringUtil
import bravetia.com.hamrahbanksepah.utils.events.KindHolder
import bravetia.com.hamrahbanksepah.utils.getConfirmTypeNames
import bravetia.com.hamrahbanksepah.utils.toConfirmType

/**
 * Buying a charge PIN: operator, amount and the way of paying (account or card) on the first step
 * (chargeMode 1), the confirmation on the second (chargeMode 3), then the receipt with the charge
 * code, which can be dialled as the operator's USSD code or shared.
 */
class NormalChargeActivity : BaseActivity(), ShareSheet.ShareSheetListener {

    /**
     * These accessors let the separate listener, observer and callback classes reach private
     * fields and methods of this activity.
     */
    companion object {
        fun getAccountLabels(activity: NormalChargeActivity) = activity.accountLabels
        fun getAccountListViewModel(activity: NormalChargeActivity) = activity.accountListViewModel
        fun getCardListViewModel(activity: NormalChargeActivity) = activity.cardListViewModel
        fun getFontHelper(activity: NormalChargeActivity) = activity.fontHelper
        fun getSmsDialog(activity: NormalChargeActivity) = activity.smsDialog
        fun setSmsDialog(activity: NormalChargeActivity, dialog: PersianDatePickerDialog?) {
            activity.smsDialog = dialog
        }

        @JvmStatic
        fun invokeLoadAccountSpinner(activity: NormalChargeActivity, showBalance: Boolean) =
            activity.loadAccountSpinner(showBalance)

        @JvmStatic
        fun invokePopulateCardSpinner(activity: NormalChargeActivity) = activity.populateCardSpinner()

        @JvmStatic
        fun invokeSmsConfirmRequest(activity: NormalChargeActivity, amount: String) =
            activity.invokeSmsConfirmRequest(amount)

        /**
         * The Long position from the spinner callback is narrowed with toInt.
         */
        fun setAccountTypeIndex(activity: NormalChargeActivity, index: Long) {
            activity.accountTypeIndex = index.toInt()
        }

        fun setLastOperatorPosition(activity: NormalChargeActivity, position: Int) {
            activity.lastOperatorPosition = position
        }

        fun setOriginAccountPosition(activity: NormalChargeActivity, position: Int) =
            activity.setOriginAccountPosition(position)
    }

    /** 1 while the selections are made, 3 on the confirmation step. */
    var chargeMode: Int = 1
    var firstPage: Boolean = true
    var accountTypeIndex: Int = 0
    /**
     * Cleared on every entry to the confirmation step. For SMS confirmation, invokeAccountCharge
     * appends it to the typed code.
     */
    var rrn: String = ""
    var errorDialog: ErrorDialog2? = null
    var smsDialog: PersianDatePickerDialog? = null
    val fontHelper: FontHelper = FontHelper()
    val chargeHelper: ShareSheet = ShareSheet()
    /**
     * One request object is reused for every charge attempt. fillChargeRequest overwrites the
     * shared fields, and each submit method overwrites the fields of its own payment way.
     */
    val chargeRequest: GetChargeByAccountRequest = GetChargeByAccountRequest()

    /** Operator chosen in the operator spinner; each choice shows that operator's amounts. */
    var operatorPosition: Int = 0
        set(value) {
            // The backing field is set first because setAmountSpinner is called with the new
            // value. The amount choices always follow the operator last assigned here.
            field = value
            setAmountSpinner(value)
        }

    /**
     * This list runs parallel to accountLabels: index 0 holds "0" for the placeholder row, and
     * later entries hold each active account's balance as text.
     */
    val accountIds: java.util.ArrayList<String> = java.util.ArrayList()
    /**
     * Card labels for the origin spinner, with the "card number" placeholder at index 0.
     */
    val spinnerArrayList: java.util.ArrayList<String> = java.util.ArrayList()
    private val accountLabels: java.util.ArrayList<String> = java.util.ArrayList()
    /**
     * accountNumbers, accountTypes and cardNumbers have no placeholder entry, so spinner position
     * p maps to index p - 1.
     */
    private val accountNumbers: java.util.ArrayList<String> = java.util.ArrayList()
    private val accountTypes: java.util.ArrayList<String> = java.util.ArrayList()
    private val cardNumbers: java.util.ArrayList<String> = java.util.ArrayList()
    /**
     * Indexed by operator spinner position. Slots 1 to 3 are the three known operators, and slot 0
     * receives amounts whose operatorType matches none of them. Slot 0 is never cleared by
     * loadAmountLists and is never shown by setAmountSpinner.
     */
    private val amountLabels: Array<java.util.ArrayList<String>> = Array(4) { java.util.ArrayList<String>() }
    /**
     * Same shape as amountLabels. Each of slots 1 to 3 starts with "" under the placeholder label,
     * so one amount spinner position indexes both lists directly.
     */
    private val amountValues: Array<java.util.ArrayList<String>> = Array(4) { java.util.ArrayList<String>() }

    private var lastOperatorPosition: Int = 0
    /**
     * Origin spinner position of the chosen account or card, where 0 is the placeholder. Every
     * read subtracts one, so it must be at least 1 before the confirmation step or a submit.
     */
    private var originAccountPosition: Int = 0
    private var originAccountIndex: Int = 0
    private var selectedCardNumber: String = ""
    /**
     * Amount of the last SMS confirmation request, with commas removed. It is passed to the OTP
     * dialog's completion action.
     */
    private var smsAmount: String = ""

    /**
     * Assigned in onCreate. Companion getters that use these before then throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var accountListViewModel: AccountListViewModel
    private lateinit var cardListViewModel: CardListViewModel

    var operatorSpinner: RtlMaterialSpinner? = null
    var amountSpinner: RtlMaterialSpinner? = null
    var actionTypeSpinner: RtlMaterialSpinner? = null
    var originAccountSpinner: RtlMaterialSpinner? = null
    var confirmTypeSpinner: RtlMaterialSpinner? = null
    var confirmPasswordEdit: CEditText? = null
    var amountText: CTextView? = null
    var accountOwnerTitle: CTextView? = null
    var targetAccountTitle: CTextView? = null
    var chargeCodeText: CTextView? = null
    var receiptLayout: LinearLayout? = null
    private var titleView: CTextView? = null
    private var operatorText: CTextView? = null
    private var originNumberText: CTextView? = null
    private var timeReceipt: CTextView? = null
    private var operatorReceipt: CTextView? = null
    private var chargeAmountReceipt: CTextView? = null
    private var targetAccountReceipt: CTextView? = null
    private var issueTrackingText: CTextView? = null
    private var confirmStepView: View? = null
    private var receiptView: View? = null
    private var nextButton: Button? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Views from this layout are bound later in bindViews, so no spinner or step method may
        // run before that.
        setContentView(R.layout.activity_normal_charge)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        toolbar.setBackgroundColor(resources.getColor(R.color.color_orange_light))
        supportActionBar!!.setDisplayShowTitleEnabled(false)

        val navigation = findViewById<BottomNavigationView>(ViewIds.navigationcharge)
        navigation.selectedItemId = R.id.operations
        navigation.setOnNavigationItemSelectedListener(NavigationItemListener(this))
        // The keyboard listener is attached before the views are bound. Its behaviour is in
        // NormalChargeNavVisibilityListener.
        KeyboardVisibilityDetector.attach(this, NormalChargeNavVisibilityListener(this))

        bindViews()

        accountListViewModel = ViewModelProviders.of(this).get(AccountListViewModel::class.java)
        cardListViewModel = ViewModelProviders.of(this).get(CardListViewModel::class.java)
        // Both lists are requested on every creation, whichever payment way is chosen later.
        accountListViewModel.requestAccountList()
        cardListViewModel.requestCardList()
        // The card charge goes out once the unique sequence and its RRN have arrived.
        cacheViewModel.rrn.observe(this, NormalChargeSequenceObserver(this))

        // When no charge list is held yet, it is loaded and handed to
        // NormalChargeResponseObserver. When one is held, the amount lists are built from it at
        // once.
        if (chargeListResponse == null) {
            val chargeListViewModel = ViewModelProviders.of(this).get(ChargeListViewModel::class.java)
            chargeListViewModel.charges.observe(this, NormalChargeResponseObserver(this))
            chargeListViewModel.loadCharges()
        } else {
            loadAmountLists(chargeListResponse!!)
        }
        // Starts on the selection step with chargeMode 1.
        showChargeForm()
        // Opened from an account's or a card's services, the way of paying starts on that source.
        if (intent.hasExtra("accountNumber")) actionTypeSpinner!!.setSelection(1)
        // Each setSelection goes through NormalChargeActionTypeListener. If both extras are
        // present, the card selection is applied last.
        if (intent.hasExtra("cardNumber")) actionTypeSpinner!!.setSelection(2)
    }

    override fun onStart() {
        super.onStart()
        // Registered only between onStart and onStop, so shareType gets KindHolder events only in
        // that span. Registering twice without unregistering would make EventBus throw, which this
        // pairing avoids.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onBackPressed() {
        // Back on the receipt acts like the return-to-service button, and back on the confirmation
        // step returns to the selection form. Otherwise the default back handling runs.
        when {
            receiptView!!.visibility == View.VISIBLE -> ReturnToServiceClickListener(this).onClick(null)
            chargeMode == 3 -> showChargeForm()
            else -> super.onBackPressed()
        }
    }

    private fun bindViews() {
        titleView = findViewById(R.id.title_main_manu)
        operatorSpinner = findViewById(R.id.operator_spinner)
        amountSpinner = findViewById(R.id.amount_spinner)
        actionTypeSpinner = findViewById(R.id.action_type_spinner)
        originAccountSpinner = findViewById(R.id.origin_account_spinner)
        confirmTypeSpinner = findViewById(R.id.spinner)
        confirmPasswordEdit = findViewById(R.id.confirm_pass)
        amountText = findViewById(R.id.amount)
        operatorText = findViewById(R.id.operator)
        originNumberText = findViewById(R.id.account_number_three)
        accountOwnerTitle = findViewById(R.id.account_owner_title)
        targetAccountTitle = findViewById(R.id.target_account_receipt_title)
        chargeCodeText = findViewById(R.id.charge_code)
        receiptLayout = findViewById(R.id.view_receipt)
        timeReceipt = findViewById(R.id.time_receipt)
        operatorReceipt = findViewById(R.id.operator_recipt)
        chargeAmountReceipt = findViewById(R.id.charge_amount2)
        targetAccountReceipt = findViewById(R.id.target_account_receipt)
        issueTrackingText = findViewById(R.id.issue_tracking)
        confirmStepView = findViewById(R.id.origin_accounts_step_three)
        receiptView = findViewById(R.id.transaction_receipt)
        nextButton = findViewById(R.id.btn_next)

        // The operator names come from the operators array. Their positions 1 to 3 must match the
        // operator slots used by loadAmountLists and selectedOperatorType.
        val operators = resources.getStringArray(R.array.operators)
        val operatorAdapter = ChargeOperatorAdapter(this, operators, applicationContext,
            android.R.layout.simple_spinner_item, operators.map { it as CharSequence }.toTypedArray())
        operatorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        operatorSpinner!!.adapter = operatorAdapter
        operatorSpinner!!.onItemSelectedListener = OperatorSpinnerListener(this)

        // Payment-way position 1 means account and 2 means card, as NormalChargeActionTypeListener
        // and showConfirmStep expect.
        val actionTypes = resources.getStringArray(R.array.charge_pay_types)
        actionTypeSpinner!!.adapter = TypefaceSpinnerAdapter(this, actionTypes)
        actionTypeSpinner!!.onItemSelectedListener = NormalChargeActionTypeListener(this)

        nextButton!!.setOnClickListener(NormalChargeNextClickListener(this))
        findViewById<CTextView>(ViewIds.confirm_pass2).setOnClickListener(NormalChargeDateClickListener(this))
        chargeCodeText!!.setOnClickListener(NormalChargeOperatorClickListener(this))
        findViewById<ImageView>(R.id.img_share).setOnClickListener(ShareSheetClickListener(this))
        findViewById<Button>(R.id.btn_back_to_first_page).setOnClickListener(ReturnToServiceClickListener(this))
    }

    /**
     * Returns to the selection step without changing any spinner, so the earlier choices are still
     * shown.
     */
    private fun showChargeForm() {
        chargeMode = 1
        titleView!!.setText(R.string.kharid_sharzh)
        operatorSpinner!!.visibility = View.VISIBLE
        amountSpinner!!.visibility = View.VISIBLE
        actionTypeSpinner!!.visibility = View.VISIBLE
        originAccountSpinner!!.visibility = View.VISIBLE
        confirmStepView!!.visibility = View.GONE
        receiptView!!.visibility = View.GONE
        nextButton!!.visibility = View.VISIBLE
        nextButton!!.setText(R.string.btn_next)
    }

    /**
     * Copies the current spinner choices into the summary texts. originAccountPosition must be at
     * least 1: position 0 would index -1 and throw.
     */
    fun showConfirmStep() {
        chargeMode = 3
        operatorSpinner!!.visibility = View.GONE
        amountSpinner!!.visibility = View.GONE
        actionTypeSpinner!!.visibility = View.GONE
        originAccountSpinner!!.visibility = View.GONE
        findViewById<View>(R.id.money_account_price).visibility = View.GONE
        confirmStepView!!.visibility = View.VISIBLE
        nextButton!!.setText(R.string.confirm)

        operatorText!!.text = operatorSpinner!!.selectedItem.toString()
        amountText!!.text = amountSpinner!!.selectedItem.toString()
        // Every payment-way position other than 1 is treated as card here. For example,
        // originAccountPosition 2 reads accountNumbers[1] or cardNumbers[1].
        val byAccount = actionTypeSpinner!!.selectedItemPosition == 1
        originNumberText!!.text = if (byAccount) accountNumbers[originAccountPosition - 1] else StringUtil.formatDashedCardNumber(cardNumbers[originAccountPosition - 1])

        // The account pays with a confirmation code, the card with its second PIN and expiry date.
        val accountVisibility = if (byAccount) View.VISIBLE else View.GONE
        // The account path shows the confirm type spinner and the code field. The card path shows
        // the second PIN and the date field instead.
        val cardVisibility = if (byAccount) View.GONE else View.VISIBLE
        confirmTypeSpinner!!.visibility = accountVisibility
        confirmPasswordEdit!!.visibility = accountVisibility
        findViewById<View>(ViewIds.pin2).visibility = cardVisibility
        findViewById<View>(ViewIds.confirm_pass2).visibility = cardVisibility
        // Each entry starts with an empty code and an empty rrn.
        confirmPasswordEdit!!.setText("")
        rrn = ""
        // The confirm type adapter and its listener are rebuilt on each entry, and only for the
        // account path.
        if (byAccount) {
            confirmTypeSpinner!!.adapter = TypefaceSpinnerAdapter(this, getConfirmTypeNames())
            confirmTypeSpinner!!.onItemSelectedListener = NormalChargeConfirmTypeListener(this)
        }
    }

    /**
     * Rebuilds slots 1 to 3 with a placeholder row first, then appends each amount to its
     * operator's slot. For example, an IRANCELL amount goes to slot 2 with its description passed
     * through addThousandsSeparators as the label and operatorsAmount as the value.
     */
    fun loadAmountLists(response: ChargeListResponse) {
        for (i in 1..3) {
            amountLabels[i].clear()
            amountValues[i].clear()
            amountLabels[i].add(getString(R.string.amount2))
            amountValues[i].add("")
        }
        for (amount in response.amounts) {
            val operator = when (amount.operatorType) {
                OperatorType.HAMRAHEAVAL.toString() -> 1
                OperatorType.IRANCELL.toString() -> 2
                OperatorType.RIGHTEL.toString() -> 3
                else -> 0
            }
            amountLabels[operator].add(StringUtil.addThousandsSeparators(amount.description))
            amountValues[operator].add(amount.operatorsAmount)
        }
        // Refreshes the amount spinner for the operator already chosen, because the charge list
        // may arrive after the user picks one.
        setAmountSpinner(operatorPosition)
    }

    /**
     * Returns without doing anything until bindViews has set amountSpinner. Operator 0, the
     * placeholder, leaves the amount spinner with no adapter.
     */
    private fun setAmountSpinner(operator: Int) {
        val amountSpinner = amountSpinner ?: return
        if (operator == 0) {
            amountSpinner.adapter = null
            return
        }
        amountSpinner.adapter = TypefaceSpinnerAdapter(this, amountLabels[operator].toTypedArray())
        // The selection goes back to the placeholder row on every rebuild.
        amountSpinner.setSelection(0)
    }

    /**
     * response must be non-null; the text is built the same way as in the other error dialogs.
     */
    fun showErrorDialog(response: ChargeListResponse?) {
        errorDialog = ErrorDialog2(
            this,
            resources.getString(R.string.error_in_dialog),
            resources.getString(R.string.an_error) + response!!.message.errorNumber + ":" + response.message.description
        )
        errorDialog!!.show()
    }

    /**
     * Rebuilds the four parallel account lists from scratch and keeps only active accounts. If the
     * fetch or decrypt fails, the spinner still gets the placeholder plus any accounts added
     * before the failure, and a toast is shown.
     */
    private fun loadAccountSpinner(showBalance: Boolean) {
        accountLabels.clear()
        accountIds.clear()
        accountNumbers.clear()
        accountTypes.clear()
        accountLabels.add(getString(R.string.account_number))
        accountIds.add("0")
        try {
            val accounts = accountListViewModel.getAccountList(
                encryptor.decrypt(PreferenceHelper.getString(AppContext.get(), "cid")!!)!!
            ).accounts!!
            for (account in accounts) {
                if (account.active) {
                    // Each label is the account id, "_" and the description. For example, id 123
                    // with description X gives "123_X".
                    accountLabels.add(account.accountId.toString() + "_" + account.description)
                    accountIds.add(account.balance.toString())
                    accountNumbers.add(account.accountId.toString())
                    accountTypes.add(account.accountType)
                }
            }
        } catch (e: Exception) {
            (e as java.lang.Throwable).printStackTrace()
            Toast.makeText(this, R.string.error_in_dialog, Toast.LENGTH_SHORT).show()
        }
        val labels = accountLabels.toTypedArray()
        val adapter = NormalChargeSpinnerAdapter(this, labels, applicationContext,
            android.R.layout.simple_spinner_item, labels.map { it as CharSequence }.toTypedArray())
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        originAccountSpinner!!.adapter = adapter
        originAccountSpinner!!.onItemSelectedListener = AccountSpinnerListener(this, showBalance)
        // Preselects the account passed in the "accountNumber" extra. When it is absent or not
        // found, indexOf gives -1 and +1 selects the placeholder. A match at index 0 selects
        // position 1.
        originAccountSpinner!!.setSelection(accountNumbers.indexOf(intent.getStringExtra("accountNumber") ?: "") + 1)
    }

    /**
     * Same pattern as loadAccountSpinner, for active cards. Labels show the dashed card number,
     * while cardNumbers keeps the number as stored.
     */
    private fun populateCardSpinner() {
        spinnerArrayList.clear()
        cardNumbers.clear()
        spinnerArrayList.add(getString(R.string.card_number))
        try {
            val cards = cardListViewModel.findCardList(
                encryptor.decrypt(PreferenceHelper.getString(AppContext.get(), "cid")!!)!!
            ).cards!!
            for (card in cards) {
                if (card.active) {
                    spinnerArrayList.add(StringUtil.formatDashedCardNumber(card.cardNumber) + "_" + card.description)
                    cardNumbers.add(card.cardNumber)
                }
            }
        } catch (e: Exception) {
            (e as java.lang.Throwable).printStackTrace()
            Toast.makeText(this, R.string.error_in_dialog, Toast.LENGTH_SHORT).show()
        }
        val adapter = SpinnerTextAdapter(this, spinnerArrayList.toTypedArray<String?>(), applicationContext,
            android.R.layout.simple_spinner_item, spinnerArrayList.map { it as CharSequence }.toTypedArray())
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        originAccountSpinner!!.adapter = adapter
        val balanceView = Ref.ObjectRef<CTextView>()
        balanceView.element = findViewById(R.id.money_account_price)
        originAccountSpinner!!.onItemSelectedListener = NormalChargeSpinnerListener(this, balanceView)
        // Dashes are removed from the extra so it can match the stored numbers. A missing or
        // unmatched number selects position 0.
        originAccountSpinner!!.setSelection(cardNumbers.indexOf(StringUtil.removeDashes(intent.getStringExtra("cardNumber") ?: "")) + 1)
    }

    fun setOriginAccountPosition(position: Int) {
        originAccountPosition = position
    }

    fun setOriginAccountIndex(position: Int) {
        originAccountIndex = position
    }

    fun setSelectedCardNumber(cardNumber: String) {
        selectedCardNumber = cardNumber
    }

    /**
     * Every position other than 2 and 3, including 0, maps to HAMRAHEAVAL.
     */
    private fun selectedOperatorType(): String = when (operatorSpinner!!.selectedItemPosition) {
        2 -> OperatorType.IRANCELL.toString()
        3 -> OperatorType.RIGHTEL.toString()
        else -> OperatorType.HAMRAHEAVAL.toString()
    }

    /**
     * Fills the fields shared by account and card charges. operatorsAmount is read from
     * amountValues at the operator and amount spinner positions. transactionAmount is the
     * confirmed amount text with commas removed. A missing "nickname" preference throws.
     */
    @SuppressLint("HardwareIds")
    private fun fillChargeRequest() {
        chargeRequest.nickname = encryptor.decrypt(PreferenceHelper.getString(applicationContext, "nickname")!!)
        chargeRequest.operatorType = selectedOperatorType()
        chargeRequest.operatorsAmount = amountValues[operatorSpinner!!.selectedItemPosition][amountSpinner!!.selectedItemPosition]
        chargeRequest.transactionAmount = StringUtil.removeCommas(amountText!!.text.toString())
        chargeRequest.clientVersion = packageManager.getPackageInfo(packageName, 0).versionName
        chargeRequest.deviceModel = Build.MANUFACTURER + " " + Build.MODEL
        chargeRequest.osVersion = "android " + Build.VERSION.SDK_INT
    }

    /**
     * Keeps the comma-free amount, shows progress and sends an encrypted SMS confirmation request.
     * NormalChargeCallback receives the result.
     */
    fun invokeSmsConfirmRequest(amount: String) {
        smsAmount = StringUtil.removeCommas(amount)
        progressDialog!!.show()
        val request = CreateSendSmsConfirmRequest()
        request.nickname = encryptor.decrypt(PreferenceHelper.getString(applicationContext, "nickname")!!)
        request.transactionAmount = smsAmount
        request.baseServiceType = BaseServiceType.ENTEGHAL.toString()
        request.confirmType = ConfirmType.SMS.toString()
        HamrahBankApp.primaryApi.createSendSmsConfirm(encryptor.encrypt(Gson().toJson(request).toString()))
            .enqueue(NormalChargeCallback(this))
    }

    /**
     * The account index comes from originAccountPosition - 1, and the confirm type comes from the
     * spinner text through toConfirmType.
     */
    fun invokeAccountCharge() {
        progressDialog!!.show()
        fillChargeRequest()
        chargeRequest.accountNumber = accountNumbers[originAccountPosition - 1]
        chargeRequest.accountType = accountTypes[originAccountPosition - 1]
        chargeRequest.confirmType = toConfirmType(confirmTypeSpinner!!.selectedItem.toString())
        // For SMS confirmation, rrn is appended to the typed code: code 12345 with rrn 678 sends
        // 12345678. Other types send the code alone.
        chargeRequest.confirmPassword = if (chargeRequest.confirmType == ConfirmType.SMS.toString())
            confirmPasswordEdit!!.text.toString() + rrn
        else
            confirmPasswordEdit!!.text.toString()
        HamrahBankApp.primaryApi.chargeWithSepahAccount(encryptor.encrypt(Gson().toJson(chargeRequest).toString()))
            .enqueue(NormalChargeResultCallback(this))
    }

    /**
     * Sends the card charge with the given rrn and sequence. Unlike invokeAccountCharge, it does
     * not show the progress dialog itself.
     */
    fun submitCardCharge(rrn: String, sequence: String) {
        fillChargeRequest()
        chargeRequest.sourceCardNumber = cardNumbers[originAccountPosition - 1]
        chargeRequest.cardPassword = findViewById<CEditText>(ViewIds.pin2).text.toString()
        // Slashes are removed, then the first two characters are dropped: "1403/05" becomes
        // "140305", then "0305". Text with fewer than two characters left throws.
        chargeRequest.expireDate = StringUtil.removeSlashes(findViewById<CTextView>(ViewIds.confirm_pass2).text.toString()).substring(2)
        chargeRequest.rrn = rrn
        // sequence must parse as an Int, or NumberFormatException reaches the caller.
        chargeRequest.sequence = sequence.toInt()
        HamrahBankApp.primaryApi.chargeWithSepahCard(encryptor.encrypt(Gson().toJson(chargeRequest).toString()))
            .enqueue(NormalChargeResultCallback(this))
    }

    /**
     * Expects a chargeResponse object holding coreDate, coreTime, chargeCode and traceNumber; a
     * missing key throws JSONException to the caller. The operator, amount and source are copied
     * from the confirmation step's texts.
     */
    fun showReceipt(json: JSONObject) {
        val charge = json.getJSONObject("chargeResponse")
        titleView!!.setText(R.string.transaction_receipt)
        confirmStepView!!.visibility = View.GONE
        nextButton!!.visibility = View.GONE
        receiptView!!.visibility = View.VISIBLE
        timeReceipt!!.text = StringUtil.formatCompactDate(charge.get("coreDate").toString()) + " " +
            StringUtil.formatTime(charge.get("coreTime").toString())
        operatorReceipt!!.text = operatorText!!.text
        chargeAmountReceipt!!.text = amountText!!.text
        targetAccountReceipt!!.text = originNumberText!!.text
        chargeCodeText!!.text = charge.get("chargeCode").toString()
        issueTrackingText!!.text = charge.get("traceNumber").toString()
    }

    fun showOtpDialog(smsTraceNumber: String) {
        val dialog = OtpDialog(
            this,
            resources.getString(R.string.sms_confirm_title),
            resources.getString(R.string.sms_confirm_message) + smsTraceNumber,
            resources.getString(R.string.resend_sms)
        )
        dialog.show()
        // Looked up after show(), once the dialog's content exists.
        val timerText = dialog.findViewById<View>(R.id.timer) as CTextView
        val resendText = dialog.findViewById<View>(R.id.resend) as CTextView
        val codeEdit = dialog.findViewById<View>(R.id.ed_otpCode) as CEditText
        dialog.findViewById<View>(R.id.bt_ok).setOnClickListener(NormalChargeClickListener(this, codeEdit, dialog))
        // Ticks once a second for 60 ticks into timerText, starting at once. On completion,
        // NormalChargeButtonAction receives the resend view, the dialog and smsAmount, and errors
        // are ignored.
        CountdownTimer.builder()
            .initialDelay(0)
            .period(1)
            .take(60)
            .unit(TimeUnit.SECONDS)
            .onTick(CountdownDisplayConsumer<Any>(timerText))
            .onError(ThrowableNoOpConsumer.INSTANCE)
            .onComplete(NormalChargeButtonAction(this, resendText, dialog, smsAmount))
            .build()
            .start()
    }

    /** Dials the operator's USSD code for the charge code once CALL_PHONE is granted. */
    @SuppressLint("MissingPermission")
    fun dialUssdCode(state: String, code: String) {
        val callIntent = Intent(Intent.ACTION_CALL)
        // "#" is URI-encoded because a raw "#" would begin a fragment. "H" gives *140*#code#, "I"
        // and "R" give *141*code#, and any other state gives *140*code#.
        callIntent.data = when (state) {
            "H" -> Uri.parse("tel:*140*" + Uri.encode("#") + code + Uri.encode("#"))
            "I", "R" -> Uri.parse("tel:*141*" + code + Uri.encode("#"))
            else -> Uri.parse("tel:*140*" + code + Uri.encode("#"))
        }
        // The prepared intent is handed to NormalChargePermissionListener along with the
        // CALL_PHONE check.
        Dexter.withActivity(this)
            .withPermission(Manifest.permission.CALL_PHONE)
            .withListener(NormalChargePermissionListener(this, callIntent))
            .check()
    }

    @Subscribe
    fun shareType(kindHolder: KindHolder) {
        // Type "text" shares the operator, amount, charge code and tracking number as four lines
        // of plain text through a chooser. Any other type shares an image of receiptLayout.
        if (kindHolder.type == "text") {
            val text = StringBuilder()
                .append(resources.getString(R.string.operator)).append(operatorReceipt!!.text).append("\n")
                .append(resources.getString(R.string.charge_amount)).append(chargeAmountReceipt!!.text).append("\n")
                .append(resources.getString(R.string.charge_code)).append(chargeCodeText!!.text).append("\n")
                .append(resources.getString(R.string.issue_tracking)).append(issueTrackingText!!.text)
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_TEXT, text.toString())
            startActivity(Intent.createChooser(intent, getString(R.string.sharing)))
        } else {
            ImageSharer().shareView(this, receiptLayout as View, R.color.color_white, R.mipmap.header)
        }
    }
}
