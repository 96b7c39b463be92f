/*
 * Drives a multi-step payment screen: an account step that requests the origin account list, a
 * confirmation step with a spinner of confirmation methods, and a receipt step that can be shared
 * as plain text. currentStep records which step is shown (1, 3 or 4), and onBackPressed and the
 * options menu both branch on it; flowState is 3 on the account step and 4 once the confirmation
 * step opens. Each request is built as an object, serialized with Gson, encrypted by the shared
 * CryptoHelper and enqueued through HamrahBankApp.primaryApi. Each Call is kept in a field so
 * onDestroy can cancel it. An AccountSummary event from the EventBus, delivered only between
 * onStart and onStop, reopens the account step with the chosen account, while the SMS confirmation
 * request and the OTP dialog are exposed as public methods.
 */
package bravetia.com.hamrahbanksepah.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.ContactsContract
import android.view.Gravity
import android.view.Menu
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.ViewIds
import app.res.TypefaceSpinnerAdapter
import app.ui.dialog.ErrorDialog2
import app.ui.dialog.LoadingDialog
import app.ui.dialog.OtpDialog
import lib.timer.countdown.CountdownTimer
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.bravetia.customuicomponent.views.CEditText
import com.bravetia.customuicomponent.views.CTextView
import ir.hamsaa.RtlMaterialSpinner
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.Subscribe
import retrofit2.Call
import retrofit2.Callback
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.base.HamrahBankApp
import bravetia.com.hamrahbanksepah.retrofit.base.BaseServiceType
import bravetia.com.hamrahbanksepah.retrofit.base.ConfirmType
import bravetia.com.hamrahbanksepah.retrofit.base.CryptoHelper
import bravetia.com.hamrahbanksepah.retrofit.request.CreateSendSmsConfirmRequest
import bravetia.com.hamrahbanksepah.retrofit.request.GetAccountListRequest
import bravetia.com.hamrahbanksepah.utils.BottomNavigationHelper
import bravetia.com.hamrahbanksepah.utils.CommaSeparatorWatcher
import bravetia.com.hamrahbanksepah.utils.DialogHelper
import bravetia.com.hamrahbanksepah.utils.FontHelper
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper
import bravetia.com.hamrahbanksepah.utils.events.AccountSummary
import org.greenrobot.eventbus.EventBus

/**
 * Listener and callback objects are built with this instance. Several fields have a public getter
 * but a private setter, so code outside the class can read them but cannot reassign them.
 */
class PayMobileBillsActivity(): BaseActivity() {

    /**
     * Set to 3 by showAccountStep and to 4 by showSocialSecurityStep; showReceiptStep leaves it at
     * 4.
     */
    var flowState: Int = 3
        private set
    var pendingText: String = ""
    private lateinit var mainTitleView: CTextView
    private lateinit var subtitleView: CTextView
    var spinnerArrayList: ArrayList<String> = ArrayList()
    var accountOwners: ArrayList<String> = ArrayList()
    private lateinit var bankNameView: CTextView
    private lateinit var originAccountThreeView: CTextView
    private lateinit var targetAccountView: CTextView
    private var accountInput: CEditText? = null
    lateinit var confirmPassInput: CEditText
        private set
    private lateinit var transactionDescriptionInput: CEditText
    private lateinit var accountToAccountReceipt: CTextView
    private lateinit var targetAccountReceipt: CTextView
    lateinit var originAccountSpinner: RtlMaterialSpinner
        private set
    private lateinit var peyTypeSpinner: RtlMaterialSpinner
    var pendingListener: ErrorDialog2? = null
    var loadingDialog: LoadingDialog? = null
        private set
    /**
     * A single instance decrypts the stored nickname and encrypts every request body built in this
     * class.
     */
    val cryptoHelper = CryptoHelper()
    private val validator:DialogHelper = DialogHelper()
    /**
     * Holds 1 for the account step, 3 for the confirmation step and 4 for the receipt;
     * onBackPressed and onPrepareOptionsMenu branch on this value.
     */
    private var currentStep: Int = 1

    /** Navigation listener for the bottom bar */
    private val navigationListener = PayMobileBillsNavListener(this)

    var selectedPosition: Int = 0

    /**
     * Load custom font
     */
    private var fontHelper = FontHelper()
    private lateinit var nextButton: Button
    private lateinit var contactsButton: ImageView
    var transaction_receipt: View? = null
    private lateinit var originAccountSelectButton: ImageView
    var origin_accounts_step_three: View? = null
    lateinit var serviceSpinner: RtlMaterialSpinner
        private set
    private lateinit var moneyAccountLayout: RelativeLayout
    private lateinit var targetAccountLayout: LinearLayout
    private lateinit var receiptLayout: LinearLayout
    private lateinit var accountRecycler: RecyclerView
    private lateinit var timeReceipt: CTextView
    private lateinit var originAccountReceipt: CTextView
    private lateinit var nameReceipt: CTextView
    lateinit var transferAmountReceipt: CTextView
        private set
    private lateinit var transactionDescriptionReceipt: CTextView
    private lateinit var issueTrackingView: CTextView
    private lateinit var shareImage: ImageView
    private lateinit var backButton: Button
    private lateinit var socialSecurityView: CTextView
    private lateinit var socialSecurityAccountView: CTextView
    private lateinit var paymentCodeInput:CEditText
    lateinit var transferAmountInput:CEditText
        private set
    private var accountOwner:String? = null
    private var accountNumber:String? = null
    /**
     * Each field holds the most recent call of its kind. A new request overwrites the reference,
     * so onDestroy cancels only the latest call of each kind.
     */
    private var transferCall: Call<String>? = null
    private var accountListCall: Call<String>? = null
    private var payCall: Call<String>? = null
    private var smsConfirmCall: Call<String>? = null

    /**
     * loadingDialog must exist and bindViews must run before showAccountStep. That step touches
     * the lateinit views, and its account request calls loadingDialog!!.show(), so reversing
     * either order throws.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_paying_the_bill)
        loadingDialog = LoadingDialog(this)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        // supportActionBar is read with !! at the end of onCreate, so the toolbar has to be
        // installed here first.
        setSupportActionBar(toolbar)
        toolbar.setBackgroundColor(resources.getColor(R.color.color_orange_light))
        toolbar.setBackgroundColor(resources.getColor(R.color.color_orange_light))
        findViewById<BottomNavigationView>(ViewIds.navigation).setOnNavigationItemSelectedListener(navigationListener)
        findViewById<BottomNavigationView>(ViewIds.navigation).selectedItemId = R.id.operations
        val navigation = findViewById<BottomNavigationView>(ViewIds.navigation)
        BottomNavigationHelper.disableShiftMode(navigation)
        //Load bottom bar custom font
        fontHelper.setBottomNavFont("IRANSansMobile_Light_F.ttf", findViewById<BottomNavigationView>(ViewIds.navigation)!!, this)
        bindViews()
        showAccountStep(1,"","")
        supportActionBar!!.setDisplayShowTitleEnabled(false)
    }


    /**
     * The ?.cancel() calls skip any reference that is still null, so a call that was never started
     * is ignored.
     */
    override fun onDestroy() {
        transferCall?.cancel()
        accountListCall?.cancel()

        payCall?.cancel()

        smsConfirmCall?.cancel()
        super.onDestroy()
    }

    @SuppressLint("HardwareIds")
    private fun requestAccountList() {
        loadingDialog!!.show()
        val request = GetAccountListRequest()
        request.setNickname(cryptoHelper.decrypt(PreferenceHelper.getString(applicationContext, "nickname")!!))
        val plainJsonString = Gson().toJson(request).toString()
        val encryptedJsonString: String = cryptoHelper.encrypt(plainJsonString)
        callAccountList(encryptedJsonString)
    }

    /**
     * Request code 5 is the value onActivityResult checks for, so the two must change together.
     */
    fun openContactPicker() {
        startActivityForResult(
            Intent(
                Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI
            ),5
        )
    }


    @SuppressLint("Recycle")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful pick made with code 5 is handled. A null intent, a null cursor or a
        // missing column makes one of the calls throw, and the catch prints the stack trace
        // instead of letting the activity crash.
        if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
            try {
                val contactData = data!!.data
                val c = contentResolver.query(contactData, null, null, null, null)
                if (c!!.moveToFirst()) {
                    c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME))
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

        }
    }


    /**
     * Resets the screen to the account step and always ends by requesting the account list again.
     * Every entry, including back navigation and each AccountSummary event, therefore shows the
     * loading dialog and issues a new call. Both branches set currentStep to 1. Any step other
     * than 1 also shows the subtitle, centers the target account and writes accountnumber into it,
     * so an empty accountnumber leaves that view blank.
     */
    fun showAccountStep(step: Int, accountnumber: String, accounowner: String){
        flowState = 3
        nextButton.visibility = View.VISIBLE
        mainTitleView.setText(R.string.organizations_social_security_payment)
        moneyAccountLayout.visibility = View.VISIBLE
        nextButton.setText(R.string.btn_next)
        targetAccountLayout.visibility = View.VISIBLE
        originAccountSpinner.visibility = View.VISIBLE
        accountRecycler.visibility = View.GONE
        if (step == 1) {
            currentStep = 1

        } else {
            currentStep = 1
            subtitleView.visibility = View.VISIBLE
            targetAccountView.gravity = Gravity.CENTER_HORIZONTAL
            accountInput?.gravity = Gravity.CENTER_HORIZONTAL
            targetAccountView.text = accountnumber
            nextButton.setText(R.string.btn_next)
        }
        requestAccountList()
    }
    @SuppressLint("WrongViewCast")
    fun bindViews(){
        originAccountReceipt=findViewById(R.id.origin_account_receipt)
        accountToAccountReceipt = findViewById(R.id.account_to_account_money_transfer_receipt)
        timeReceipt = findViewById(R.id.time_receipt)
        nameReceipt = findViewById(R.id.name_receipt)
        targetAccountReceipt = findViewById(R.id.target_account_receipt)
        transferAmountReceipt = findViewById(R.id.transfer_amount2)
        transactionDescriptionReceipt = findViewById(R.id.transaction_description2)
        issueTrackingView = findViewById(R.id.issue_tracking)
        shareImage = findViewById(R.id.img_share)
        transferAmountInput = findViewById(R.id.transfer_amount)
        // The watcher is attached only once, here, so every edit to the amount field passes
        // through it.
        transferAmountInput.addTextChangedListener(CommaSeparatorWatcher(transferAmountInput))
        transactionDescriptionInput=findViewById(R.id.transaction_description)
        paymentCodeInput=findViewById(R.id.payment_code)

        confirmPassInput = findViewById(R.id.confirm_pass)
        originAccountThreeView = findViewById(R.id.origin_account_three)
        socialSecurityView = findViewById(R.id.social_security)
        socialSecurityAccountView = findViewById(R.id.social_security_account_number)
        bankNameView = findViewById(R.id.bank_name_field)
        transaction_receipt = findViewById(R.id.transaction_receipt)
        origin_accounts_step_three = findViewById(R.id.origin_accounts_step_three)
        subtitleView = findViewById(R.id.title_2)
        mainTitleView = findViewById(R.id.title_main_manu)
        targetAccountView = findViewById(R.id.target_account)
        backButton = findViewById(R.id.btn_back_to_first_page)
        // Each view is fetched as View and then cast, so a layout that puts another widget type at
        // these ids throws ClassCastException here.
        originAccountSpinner = findViewById<View>(R.id.origin_account_spinner) as RtlMaterialSpinner
        serviceSpinner = findViewById<View>(R.id.spinner) as RtlMaterialSpinner
        peyTypeSpinner=findViewById<View>(R.id.pey_type) as RtlMaterialSpinner
        moneyAccountLayout = findViewById<View>(R.id.money_acount) as RelativeLayout
        targetAccountLayout = findViewById<View>(R.id.lin_target_acount) as LinearLayout
        receiptLayout = findViewById<View>(R.id.view_receipt) as LinearLayout
        contactsButton = findViewById(R.id.contacts_button)
        accountRecycler = findViewById(R.id.recyclerView)
        originAccountSelectButton = findViewById(R.id.origin_acount_select_button)
        contactsButton.setOnClickListener(PayMobileBillsClickListener(this))

        //bind field
        nextButton = findViewById(R.id.btn_next)
        nextButton.setOnClickListener(NextClickListener(this))
        fontHelper.setButtonFont("IRANSansMobile_Bold_F.ttf", nextButton, getString(R.string.app_login), this)
        val paytype = resources.getStringArray(R.array.pey_type)
        //Fill the pay type spinner
        val spinnerAdapter2 = TypefaceSpinnerAdapter(this, paytype)
        spinnerAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        peyTypeSpinner.setPaddingSafe(0, 0, 0, 0)
        peyTypeSpinner.setAdapter(spinnerAdapter2)
        peyTypeSpinner.setSelection(0)
        peyTypeSpinner.setOnItemSelectedListener(PayMobileBillsTypeListener(this))
    }
    /**
     * Moves to step 3 with flowState 4, hides the account widgets and shows the step-three block.
     * Each entry gives the service spinner a new adapter with three fixed labels, so returning
     * from the receipt resets the selection to position 0 and attaches the listener again.
     */
    fun showSocialSecurityStep() {
        currentStep = 3
        flowState = 4
        mainTitleView.setText(R.string.organizations_social_security_payment)
        nextButton.setVisibility(View.VISIBLE)
        origin_accounts_step_three!!.setVisibility(View.VISIBLE)
        nextButton.setText(R.string.confirm)
        moneyAccountLayout.setVisibility(View.GONE)
        targetAccountLayout.setVisibility(View.GONE)
        originAccountSpinner.setVisibility(View.GONE)
        accountRecycler.visibility = View.GONE
        val billtype = arrayOf("رمز ثابت", "پیامک", "دستگاه رمز ساز")
        val spinnerAdapter2 = TypefaceSpinnerAdapter(this, billtype)
        spinnerAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        serviceSpinner.setPaddingSafe(0, 0, 0, 0)
        serviceSpinner!!.setAdapter(spinnerAdapter2)
        serviceSpinner!!.setSelection(0)
        serviceSpinner!!.setOnItemSelectedListener(PayMobileBillsSpinnerListener(this))
    }
    /**
     * Step 4 hides the next button and the step-three block and shows the receipt, leaving
     * flowState unchanged. The share and back listeners and the back button font are set again on
     * every entry.
     */
    fun showReceiptStep() {
        mainTitleView.setText(R.string.transaction_receipt)
        currentStep = 4
        nextButton.setVisibility(View.GONE)
        origin_accounts_step_three!!.setVisibility(View.GONE)
        transaction_receipt!!.setVisibility(View.VISIBLE)
        nextButton.setText(R.string.confirm)
        moneyAccountLayout.setVisibility(View.GONE)
        targetAccountLayout.setVisibility(View.GONE)
        originAccountSpinner.setVisibility(View.GONE)
        accountRecycler.visibility = View.GONE
        shareImage.setOnClickListener(PayMobileBillsShareClickListener(this))
        backButton.setOnClickListener(BackToServiceClickListener(this))
        fontHelper.setButtonFont("IRANSansMobile_Medium_F.ttf", backButton, this.resources.getString(R.string.back_to_first_page), this)
    }

    /**
     * Prepare supportActionBar menu
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // At step 4 the toolbar back item is hidden, so the receipt can only be left with the
        // system back key, which onBackPressed maps to step 3.
        if (currentStep == 4) {
            val menuItem = menu.findItem(R.id.ic_back)
            menuItem.isVisible = false
        }
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Steps back through the payment flow
     */
    override fun onBackPressed() {
        // Walks back one visible step. Step 1 leaves the activity, step 3 returns to the account
        // step (which requests the account list again) and hides the step-three block, and step 4
        // rebuilds the confirmation step and hides the receipt. Each hide comes after the show
        // call because showAccountStep and showSocialSecurityStep do not hide those blocks
        // themselves.
        when (currentStep) {
            1 ->
                super.onBackPressed()
            2 -> {
                currentStep = 1
                showAccountStep(2,"","")
            }
            3 -> {
                currentStep = 1
                showAccountStep(2,"","")
                origin_accounts_step_three!!.setVisibility(View.GONE)
            }
            4 -> {
                currentStep = 3
                showSocialSecurityStep()
                transaction_receipt!!.setVisibility(View.GONE)
            }
        }
    }

    /**
     * Reopens the account step with the event's account number, which also requests the account
     * list, then stores the number and the owner in fields.
     */
    @Subscribe
    fun getMessage(event: AccountSummary) {
        showAccountStep(2, event.accountNumber, event.accountOwner)
        accountNumber=event.accountNumber
        accountOwner=event.accountOwner
    }

    /**
     * Registering here and unregistering in onStop means AccountSummary events reach getMessage
     * only while the activity is started.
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
     * Builds one label-value line for each receipt field from the current view texts, in the order
     * listed, and offers the text through a chooser as a plain-text ACTION_SEND with the success
     * string as the subject.
     */
    fun shareReceipt() {
        val data = (resources.getString(R.string.title_receipt) + this.accountToAccountReceipt.getText() + "\n"
                + resources.getString(R.string.time_receipt) + timeReceipt.getText() + "\n"
                + resources.getString(R.string.origin_account_receipt) + originAccountReceipt.getText() + "\n"
                + resources.getString(R.string.name_receipt) + nameReceipt.getText() + "\n"
                + resources.getString(R.string.target_account_receipt) + targetAccountReceipt.getText() + "\n"
                + resources.getString(R.string.transfer_amount) + transferAmountReceipt.getText() + "\n"
                + resources.getString(R.string.transaction_description) + transactionDescriptionReceipt.getText() + "\n"
                + resources.getString(R.string.issue_tracking) + issueTrackingView.getText() + "\n")
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, resources.getString(R.string.successful_operation))
        shareIntent.putExtra(Intent.EXTRA_TEXT, data)

        startActivity(Intent.createChooser(shareIntent, getString(R.string.sharing)))
    }

    /**
     * The call is stored before it is enqueued, so onDestroy can cancel it while it is still in
     * flight.
     */
    private fun callAccountList(requestJson: String){
        val producedCall = HamrahBankApp.primaryApi.accountList(requestJson)
        accountListCall = producedCall
        enqueueAccountList(producedCall)
    }
    /**
     * The cast to Callback<T> is unchecked. It is only reached with the Call<String> from
     * callAccountList, so AccountListCallback receives the responses of that call.
     */
    private fun <T> enqueueAccountList( call: Call<T>) {
        call.enqueue(AccountListCallback(this) as Callback<T>)
    }
    @SuppressLint("HardwareIds")
    fun requestSmsConfirm(transactionAmount: String) {
        loadingDialog!!.show()
        val request = CreateSendSmsConfirmRequest()
        request.setNickname(this.cryptoHelper.decrypt(PreferenceHelper.getString(applicationContext, "nickname")!!))
        request.setTransactionAmount(transactionAmount)
        request.setBaseServiceType(BaseServiceType.ENTEGHAL.toString())
        request.setConfirmType(ConfirmType.SMS.toString())
        val plainJsonString = Gson().toJson(request).toString()
        val encryptedJsonString: String = cryptoHelper.encrypt(plainJsonString)
        callSmsConfirm(encryptedJsonString)
    }

    private fun callSmsConfirm(requestJson: String){
        val producedCall = HamrahBankApp.primaryApi.createSendSmsConfirm(requestJson)
        smsConfirmCall = producedCall
        enqueueSmsConfirm(producedCall)
    }

    /**
     * As with the account list, this cast is unchecked and is only used with the Call<String> from
     * callSmsConfirm.
     */
    private fun<T> enqueueSmsConfirm(call: Call<T>) {
        call.enqueue(PayMobileBillsCallback(this) as Callback<T>)
    }
    @SuppressLint("SetTextI18n")
    fun showOtpDialog(smsTraceNumber: String) {
        //create OTP dialog
        var otpDialog = OtpDialog(
            this,
            "تایید پیامکی",
            "رمزی را که از طریق پیامک دریافت کرده اید را در کادر زیر وارد نمایید.\n" +
                    "شماره ترتیب:" + smsTraceNumber,
            "ارسال مجدد پیامک")
        otpDialog.show()
        val timerTextView: CTextView = otpDialog.findViewById<View>(R.id.timer) as CTextView
        val reSendButton: CTextView = otpDialog.findViewById<View>(R.id.resend) as CTextView
        val otpEditText: CEditText = otpDialog.findViewById<View>(R.id.ed_otpCode) as CEditText

        //set click event on submit btn
        val submitBtn: Button = otpDialog.findViewById<View>(R.id.bt_ok) as Button
        submitBtn.setOnClickListener(CopyTextClickListener(this, otpEditText, otpDialog))

        reSendButton.setTextColor(resources.getColor(R.color.color_app_gray))
        val img = resources.getDrawable(R.drawable.ic_otpresentx)
        reSendButton.setCompoundDrawablesWithIntrinsicBounds(null, null, img, null)

        // With no initial delay, a one-second period and take(60), the timer is set for 60 ticks
        // over about a minute. Each tick goes to CountdownTimerLabelConsumer with the timer label,
        // errors go to EmptyThrowableConsumer, and completion runs PayMobileBillsButtonAction with
        // the resend label and the dialog.
        val builder = CountdownTimer.builder()
        builder.initialDelay(0)
        builder.period(1)
        builder.take(60)
        builder.unit(TimeUnit.SECONDS)
        builder.onTick(CountdownTimerLabelConsumer(timerTextView))
        builder.onError(EmptyThrowableConsumer())
        builder.onComplete(PayMobileBillsButtonAction(this, reSendButton, otpDialog))

        builder.build().start()
    }

}
