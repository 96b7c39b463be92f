/*
 * Runs a payment screen to one preset destination account, in three stages: choosing a source
 * account and amount, confirming with a chosen confirmation type, and showing a receipt that can
 * be shared. pageState records the stage as 1, 3 or 4. showTargetAccount, showConfirmStep and
 * showReceipt each switch the same set of layouts bound once in bindViews, and onBackPressed walks
 * the stages backwards by calling the first two. Each request is built as an object, serialized
 * with Gson, encrypted with CryptoHelper and sent through HamrahBankApp.primaryApi. Its Retrofit
 * Call is kept in a field so onDestroy can cancel it, and replies are handled by separate callback
 * classes. Source accounts come from AccountListViewModel, and receipt sharing is triggered by
 * KindHolder events that arrive over EventBus while the activity is started.
 */
package bravetia.com.hamrahbanksepah.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.bravetia.customuicomponent.views.CEditText
import com.bravetia.customuicomponent.views.CTextView
import ir.hamsaa.RtlMaterialSpinner
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.activity_social_services.*
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.base.HamrahBankApp
import bravetia.com.hamrahbanksepah.retrofit.base.BaseServiceType
import bravetia.com.hamrahbanksepah.retrofit.base.ConfirmType
import bravetia.com.hamrahbanksepah.retrofit.base.CryptoHelper
import bravetia.com.hamrahbanksepah.retrofit.request.AccountToSepahAccountMoneyTransferRequest
import bravetia.com.hamrahbanksepah.retrofit.request.CreateSendSmsConfirmRequest
import bravetia.com.hamrahbanksepah.retrofit.request.GetAccountInfoRequest
import bravetia.com.hamrahbanksepah.utils.BottomNavigationHelper
import bravetia.com.hamrahbanksepah.utils.CommaSeparatorWatcher
import bravetia.com.hamrahbanksepah.utils.FontHelper
import bravetia.com.hamrahbanksepah.utils.ImageSharer
import bravetia.com.hamrahbanksepah.utils.KeyboardVisibilityDetector
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper
import bravetia.com.hamrahbanksepah.utils.StringUtil
import org.greenrobot.eventbus.EventBus
import bravetia.com.hamrahbanksepah.utils.events.KindHolder
import bravetia.com.hamrahbanksepah.utils.getConfirmTypeNames
import bravetia.com.hamrahbanksepah.utils.suggestions.AccountSuggestion
import app.res.TypefaceSpinnerAdapter
import app.transfer.account.AccountTransferAdapter
import app.ui.dialog.ErrorDialog2
import app.ui.dialog.LoadingDialog
import app.ui.dialog.OtpDialog
import app.ui.dialog.ShareSheet
import app.account.destination.AccountListViewModel
import app.account.destination.DestinationAccountViewModel
import lib.timer.countdown.CountdownTimer
import app.AppContext

class SocialServicesActivity : BaseActivity(), ShareSheet.ShareSheetListener {
    var originAccountSpinner: RtlMaterialSpinner? = null
    var confirmTypeSpinner: RtlMaterialSpinner? = null
    /**
     * Number of stages in the current flow: showTargetAccount sets 3 and showConfirmStep sets 4.
     */
    var totalSteps: Int = 3
    private var originAccountsStepThreeView: View? = null
    private var transactionReceiptView: View? = null
    private var title2View: CTextView? = null
    private var title3View: CTextView? = null
    var recyclerView: RecyclerView? = null
    private var mainTitleView: CTextView? = null
    var loadingDialog: LoadingDialog? = null
    var receiptLayout: LinearLayout? = null
    private var ownerLayout: RelativeLayout? = null
    private var receiptTransferView: CTextView? = null
    private var timeReceiptView: CTextView? = null
    private var originAccountReceiptView: CTextView? = null
    private var targetAccountReceiptView: CTextView? = null
    private var nameReceiptView: CTextView? = null
    private var payIdView: CTextView? = null
    private var transferAmountView: CTextView? = null
    private var transactionDescriptionView: CTextView? = null
    private var issueTrackingView: CTextView? = null
    private var shareImageView: ImageView? = null
    /**
     * Index into originAccountTypes for the chosen source account. That list has no placeholder,
     * so it runs one position behind the spinner lists, which start with a placeholder entry.
     */
    var sourceAccountIndex = 0
    var transferAmountInput: CEditText? = null
    private var transactionDescriptionInput: CEditText? = null
    var paymentCodeInput: CEditText? = null
    var confirmPassInput: CEditText? = null
    private var originAccountView: CTextView? = null
    private var targetAccountView: CTextView? = null
    var accountOwnerThreeView: CTextView? = null
    private var bankNameView: CTextView? = null
    private var targetAccountTitleView: CTextView? = null
    private var accountOwnerTitleView: CTextView? = null
    private var targetAccountReceiptTitleView: CTextView? = null
    private var nameReceiptTitleView: CTextView? = null
    private var shabaOwnerView: CTextView? = null
    var targetAccountInput: CEditText? = null
    /**
     * Sent as destinationAccountType by submitTransfer. showTargetAccount always sets it to
     * JARI_TALAEI.
     */
    var destinationAccountType: String? = null
    var targetAccountNumber: String? = null
    var organName: String? = null

    val cryptoHelper = CryptoHelper()
    /**
     * Current stage: 1 for source and amount entry, 3 for confirmation, 4 for the receipt.
     * onBackPressed also handles 2 by returning to stage 1, and onPrepareOptionsMenu hides the
     * back item in stage 4.
     */
    var pageState = 1

    /**
     * Replaced on each submitTransfer. showReceipt and shareReceiptText later read the
     * destination, source, amount, description and payment code from this same object, so the
     * receipt shows whatever was last submitted.
     */
    private var transferRequest = AccountToSepahAccountMoneyTransferRequest()
    /**
     * Appended to the typed password only when SMS is the selected confirmation type in
     * submitTransfer.
     */
    var confirmSuffix = ""
    var fontApplier: FontHelper = FontHelper()
    var nextButton: Button? = null
    var otpRequired = false
    private var backButton: Button? = null
    val resultController = ShareSheet()

    var searchResults: ArrayList<AccountSuggestion>? = null
    var errorDialog: ErrorDialog2? = null
    var itemAdapter: AccountTransferAdapter? = null
    lateinit var destinationAccountListViewModel: DestinationAccountViewModel
    /**
     * Position restored into the source spinner each time populateOriginAccounts rebuilds its
     * adapter.
     */
    var spinnerSelection = 0
    /**
     * Spinner entries of the form accountId_description, with a placeholder at index 0.
     * postTransferRequest reads the part before the underscore as an account number.
     */
    var originAccountOptions = ArrayList<String>()
    /**
     * Parallel to originAccountOptions, including the "0" placeholder. Each real entry holds the
     * account's creditLimit as text.
     */
    var originAccountIds = ArrayList<String>()
    /**
     * Types of active accounts only, with no placeholder, so index n here matches index n + 1 in
     * originAccountOptions and originAccountIds.
     */
    private var originAccountTypes = ArrayList<String>()
    private var moneyAccountLayout: RelativeLayout? = null
    private var targetAccountLayout: LinearLayout? = null
    private var payIdLayout: LinearLayout? = null
    private var searchLayout: LinearLayout? = null
    /**
     * The request calls are kept so that onDestroy can cancel any of them still in flight when the
     * activity is destroyed.
     */
    private var accountCall: Call<String>? = null
    private var transferCall: Call<String>? = null
    private var smsConfirmCall: Call<String>? = null
    private var destinationInfoCall: Call<String>? = null
    private var pendingCall: Call<String>? = null

    private lateinit var accountListViewModel: AccountListViewModel
    var sourceAccountName: String? = null

    private val navigationListener = SocialServicesNavListener(this)

    /**
     * One AccountSuggestion per active account, rebuilt by populateOriginAccounts.
     */
    private var receiptItems: ArrayList<AccountSuggestion>? = null


    /**
     * Steps back one stage. From confirmation or stage 2 it returns to the entry stage, and from
     * the receipt it returns to confirmation. At the entry stage the default handling closes the
     * activity.
     */
    override fun onBackPressed() {
        when (pageState) {
            1 -> super.onBackPressed()
            2 -> {
                pageState = 1
                // showTargetAccount also resets pageState to 1 and re-shows the entry layouts,
                // using the same fixed number as onCreate.
                showTargetAccount("436800815007")
            }
            3 -> {
                showTargetAccount("436800815007")
                pageState = 1
                // showTargetAccount does not touch the confirmation block, so that block is hidden
                // here.
                originAccountsStepThreeView!!.visibility = View.GONE
            }
            4 -> {
                pageState = 3
                showConfirmStep()
                // showConfirmStep does not hide the receipt, so the receipt is hidden here after
                // the confirmation layouts are shown.
                transactionReceiptView!!.visibility = View.GONE
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fixed destination account number. This local value shadows the property of the same
        // name, which showTargetAccount sets from it.
        val targetAccountNumber = "436800815007"
        setContentView(R.layout.activity_social_services)
        loadingDialog = LoadingDialog(this)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        this.setSupportActionBar(toolbar)
        toolbar.setBackgroundColor(this.resources.getColor(R.color.color_orange_light))
        navigation.setOnNavigationItemSelectedListener(navigationListener)
        navigation.selectedItemId = R.id.operations
        BottomNavigationHelper.disableShiftMode(navigation)
        fontApplier.setBottomNavFont("IRANSansMobile_Light_F.ttf", navigation!!, this)
        // bindViews must run before everything below, because showTargetAccount and the other
        // stage methods dereference the bound views with !!.
        bindViews()
        initHelper()
        val title = findViewById<CTextView>(R.id.title_name_account)
        // The stored first and last names are decrypted for the header. The !! throws if either
        // preference is missing.
        title.text = "${cryptoHelper.decrypt(PreferenceHelper.getString(applicationContext, "firstname")!!)} ${cryptoHelper.decrypt(PreferenceHelper.getString(applicationContext, "lastname")!!)}"
        // The view models must exist before showTargetAccount runs, because it reads the lateinit
        // accountListViewModel.
        initViewModels5()

        showTargetAccount(targetAccountNumber)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
    }

    override fun onDestroy() {
        pendingCall?.cancel()
        if (accountCall != null) {
            accountCall!!.cancel()
        }
        if (transferCall != null) {
            transferCall!!.cancel()
        }
        if (smsConfirmCall != null) {
            smsConfirmCall!!.cancel()
        }
        if (destinationInfoCall != null) {
            destinationInfoCall!!.cancel()
        }
        super.onDestroy()
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Hides the back menu item while the receipt is shown. Other stages keep the default menu.
        if (pageState == 4) {
            val backButton = menu.findItem(R.id.ic_back)
            backButton.isVisible = false
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onStart() {
        super.onStart()
        // Paired with unregister in onStop, so shareType receives KindHolder events only while the
        // activity is started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun shareType(event: KindHolder) {
        // A type of "text" shares the receipt as plain text. Any other type shares an image of
        // receiptLayout, drawn on a white background with the header image.
        if (event.type == "text") {
            shareReceiptText()
        } else {
            val helper = ImageSharer()
            // receiptLayout is bound in bindViews. The cast throws if that has not run.
            helper.shareView(this, receiptLayout as View, R.color.color_white, R.mipmap.header)
        }
    }

    /**
     * Both view models are scoped to this activity. Destination accounts feed AccountsListObserver
     * and error messages feed MessageErrorObserver. The !! assumes destinationAccounts is
     * non-null.
     */
    private fun initViewModels5() {
        accountListViewModel = ViewModelProviders.of(this).get(AccountListViewModel::class.java)
        destinationAccountListViewModel = ViewModelProviders.of(this).get(DestinationAccountViewModel::class.java)
        destinationAccountListViewModel.destinationAccounts!!.observe(this, AccountsListObserver(this))
        destinationAccountListViewModel.messages.observe(this, MessageErrorObserver(this))
    }

    private fun initHelper() {
        // Registers SocialServicesNavVisibilityListener with this activity, so it is notified when
        // the soft keyboard is shown or hidden.
        KeyboardVisibilityDetector.attach(this, SocialServicesNavVisibilityListener(this))
    }

    /**
     * Shows the loading dialog, then sends the decrypted nickname and the given account number
     * together as one encrypted JSON string. requestDestinationInfo sends it, and the reply is
     * handled by SocialServicesCallback.
     */
    @SuppressLint("HardwareIds")
    fun requestAccountInfo(accountNumber: String) {
        loadingDialog!!.show()
        val accountInfoRequest = GetAccountInfoRequest()
        accountInfoRequest.nickname = cryptoHelper.decrypt(PreferenceHelper.getString(applicationContext, "nickname")!!)
        accountInfoRequest.accountNumber = accountNumber
        val accountInfoRequestStr = cryptoHelper.encrypt(Gson().toJson(accountInfoRequest).toString())

        requestDestinationInfo(accountInfoRequestStr)
    }

    /**
     * Asks the server to send an SMS confirmation for the given amount, tagged with service type
     * ENTEGHAL and confirm type SMS. postSmsConfirm sends the encrypted request, and its reply
     * reaches SocialServicesSmsCallback.
     */
    @SuppressLint("HardwareIds")
    fun requestSmsConfirm(transactionAmount: String?) {
        loadingDialog!!.show()
        val smsConfirmRequest = CreateSendSmsConfirmRequest()
        smsConfirmRequest.nickname = cryptoHelper.decrypt(PreferenceHelper.getString(applicationContext, "nickname")!!)
        smsConfirmRequest.transactionAmount = transactionAmount
        smsConfirmRequest.baseServiceType = BaseServiceType.ENTEGHAL.toString()
        smsConfirmRequest.confirmType = ConfirmType.SMS.toString()
        val smsConfirmRequestStr = cryptoHelper.encrypt(Gson().toJson(smsConfirmRequest).toString())

        postSmsConfirm(smsConfirmRequestStr)
    }

    /**
     * Chooses the endpoint by checking whether the destination number equals the number part of
     * any source option. For example, the option "1234_Saving" yields "1234". A destination of
     * 1234 is then sent through transferInternalOwnSepahAccounts and the loop returns; with no
     * match, transferInternalSepahAccounts is used.
     */
    private fun postTransferRequest(accountRequestStr: String) {
        val service = HamrahBankApp.primaryApi
        // transfers to one of the user's own accounts use a separate endpoint
        for (i in originAccountOptions.indices) {
            // The placeholder entry has no underscore, so substringBefore returns it unchanged and
            // it is compared as a whole.
            if (transferRequest.destinationAccountNumber.toString() == StringUtil.toEnglishDigits(originAccountOptions[i].substringBefore("_"))) {
                transferCall = service.transferInternalOwnSepahAccounts(accountRequestStr)
                enqueueTransferCall(transferCall!!)
                return
            }
        }
        transferCall = service.transferInternalSepahAccounts(accountRequestStr)
        enqueueTransferCall(transferCall!!)
    }

    private fun postSmsConfirm(smsRequestStr: String) {
        val service = HamrahBankApp.primaryApi
        smsConfirmCall = service.createSendSmsConfirm(smsRequestStr)
        enqueueSmsCall(smsConfirmCall!!)
    }

    private fun requestDestinationInfo(requestStr: String) {
        val service = HamrahBankApp.primaryApi
        destinationInfoCall = service.destinationAccountInfo(requestStr)
        enqueueAccountCall(destinationInfoCall!!)
    }

    @SuppressLint("HardwareIds")
    fun submitTransfer() {
        loadingDialog!!.show()
        transferRequest = AccountToSepahAccountMoneyTransferRequest()
        transferRequest.nickname = cryptoHelper.decrypt(PreferenceHelper.getString(applicationContext, "nickname")!!)
        transferRequest.confirmPassword = confirmPassInput!!.text.toString()
        val selectedItem = confirmTypeSpinner!!.selectedItem
        if (selectedItem == resources.getString(R.string.c_static_pin)) {
            transferRequest.confirmType = ConfirmType.STATIC_PIN.toString()
        } else if (selectedItem == resources.getString(R.string.c_sms)) {
            transferRequest.confirmType = ConfirmType.SMS.toString()
            transferRequest.confirmPassword = confirmPassInput!!.text.toString() + confirmSuffix
        } else if (selectedItem == resources.getString(R.string.c_otp)) {
            transferRequest.confirmType = ConfirmType.OTP.toString()
        }
        // The destination comes from the confirmation view, which showConfirmStep filled from
        // targetAccountNumber.
        transferRequest.destinationAccountNumber = targetAccountView!!.text.toString()
        transferRequest.destinationAccountType = destinationAccountType
        // The source number is read back from the displayed source view after digit conversion,
        // not from the spinner lists.
        transferRequest.sourceAccountNumber = StringUtil.parseLongOrZero(StringUtil.toEnglishDigits(originAccountView!!.text.toString()))
        transferRequest.optionalDescription = transactionDescriptionInput!!.text.toString()
        // Throws IndexOutOfBoundsException if sourceAccountIndex is past the active accounts
        // loaded by populateOriginAccounts.
        transferRequest.sourceAccountType = originAccountTypes[sourceAccountIndex]
        transferRequest.specialNumber = paymentCodeInput!!.text.toString()
        // The amount field carries a CommaSeparatorWatcher, so commas are removed before the text
        // is parsed.
        transferRequest.transactionAmount = StringUtil.parseLongOrZero(StringUtil.removeCommas(transferAmountInput!!.text.toString()))

        val payLoad = Gson().toJson(transferRequest).toString()
        val encryptedRequest = cryptoHelper.encrypt(payLoad)

        postTransferRequest(encryptedRequest)
    }

    @SuppressLint("HardwareIds")
    fun refreshAccounts() {
        loadingDialog!!.show()
        destinationAccountListViewModel.loadDestinationCards()
    }


    @SuppressLint("SetTextI18n")
    fun showOtpDialog(smsTraceNumber: String) {
        val otpDialog = OtpDialog(this, "تایید پیامکی", "رمزی را که از طریق پیامک دریافت کرده اید را در کادر زیر وارد نمایید.\nشماره ترتیب:" + smsTraceNumber, "ارسال مجدد پیامک")
        otpDialog.show()
        val timer: CTextView = otpDialog.findViewById<View>(R.id.timer) as CTextView
        val resendButton: CTextView = otpDialog.findViewById<View>(R.id.resend) as CTextView
        val otpInput: CEditText = otpDialog.findViewById<View>(R.id.ed_otpCode) as CEditText

        otpDialog.cancelButton.setOnClickListener(OtpDialogDismissClickListener(otpDialog))
        otpDialog.confirmButton.setOnClickListener(NameInputConfirmListener(this@SocialServicesActivity, otpInput, otpDialog))

        // The resend control starts greyed out with its icon. SocialServicesButtonAction receives
        // it when the countdown finishes.
        resendButton.setTextColor(resources.getColor(R.color.color_app_gray))
        resendButton.setCompoundDrawablesWithIntrinsicBounds(null, null, resources.getDrawable(R.drawable.ic_otpresentx), null)

        val countBuilder = CountdownTimer.builder()

        // No initial delay and one tick per second for 60 ticks, so the timer view counts through
        // one minute before onComplete fires.
        countBuilder.initialDelay(0)
        countBuilder.period(1)
        countBuilder.take(60)
        countBuilder.unit(TimeUnit.SECONDS)

        countBuilder.onTick(CountdownTextConsumer<Any>(timer))
        // Timer errors go to SilentThrowableConsumer.INSTANCE.
        countBuilder.onError(SilentThrowableConsumer.INSTANCE)
        countBuilder.onComplete(SocialServicesButtonAction(this, resendButton, otpDialog))
        countBuilder.build().start()
    }

    /**
     * Resets the screen to stage 1 for the given account. It sets the organ name, destination type
     * and a total of three steps, hides the search, owner and list views, and shows the amount and
     * target blocks.
     */
    fun showTargetAccount(accountnumber: String) {
        this.targetAccountNumber = accountnumber
        organName = resources.getString(R.string.organ_pay)
        destinationAccountType = "JARI_TALAEI"
        totalSteps = 3
        pageState = 1
        ownerLayout!!.visibility = View.GONE
        searchLayout!!.visibility = View.GONE
        mainTitleView!!.text = getString(R.string.organ_pay_title)
        moneyAccountLayout!!.visibility = View.VISIBLE
        targetAccountLayout!!.visibility = View.VISIBLE
        originAccountSpinner!!.visibility = View.VISIBLE
        recyclerView!!.visibility = View.GONE
        title2View!!.visibility = View.VISIBLE
        nextButton!!.visibility = View.VISIBLE
        title3View!!.visibility = View.GONE
        // targetAccountInput is made non-focusable and non-clickable in bindViews, so the
        // fixed number cannot be edited.
        targetAccountInput!!.gravity = Gravity.CENTER_HORIZONTAL
        shabaOwnerView!!.gravity = Gravity.CENTER_HORIZONTAL
        targetAccountInput!!.setText(accountnumber)
        shabaOwnerView!!.text = organName
        targetAccountInput!!.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.ic_social_service), null, null, null)
        nextButton!!.setText(R.string.btn_next)

        // Source accounts are loaded only while the option list is empty. If the view model
        // already holds the list for the decrypted customer id, it is shown at once, and the
        // status observer handles later loads. This method runs on every return to stage 1, and
        // the emptiness check stops the list being rebuilt each time.
        if (originAccountOptions.size < 1) {
            // The !! after decrypt throws if decrypt returns null for the stored cid.
            if (accountListViewModel.hasAccountList(cryptoHelper.decrypt(PreferenceHelper.getString(AppContext.get(), "cid")!!)!!)) {
                populateOriginAccounts(estateFound = false)
            }
            accountListViewModel.statusLiveData.observe(this, SocialServicesStatusObserver<Any>(this))
        }
    }

    /**
     * Switches to stage 3 with four steps, hides the entry layouts and fills the summary from
     * sourceAccountName, targetAccountNumber and organName, which must already be set. The
     * confirmation type spinner gets a new adapter with its selection reset to 0, so an earlier
     * choice is not kept.
     */
    fun showConfirmStep() {
        pageState = 3
        totalSteps = 4
        mainTitleView!!.text = getString(R.string.organ_step_three_page_title)
        nextButton!!.visibility = View.VISIBLE
        originAccountsStepThreeView!!.visibility = View.VISIBLE
        nextButton!!.setText(R.string.confirm)

        moneyAccountLayout!!.visibility = View.GONE
        targetAccountLayout!!.visibility = View.GONE
        title3View!!.visibility = View.GONE
        originAccountSpinner!!.visibility = View.GONE
        recyclerView!!.visibility = View.GONE
        searchLayout!!.visibility = View.GONE
        ownerLayout!!.visibility = View.GONE

        originAccountView!!.text = sourceAccountName
        targetAccountView!!.text = targetAccountNumber
        accountOwnerThreeView!!.text = organName
        targetAccountTitleView!!.text = getString(R.string.organ_account)
        accountOwnerTitleView!!.text = getString(R.string.organ_name)

        val confirmTypeAdapter = TypefaceSpinnerAdapter(this, getConfirmTypeNames())
        confirmTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        confirmTypeSpinner!!.setPaddingSafe(0, 0, 0, 0)
        confirmTypeSpinner!!.adapter = confirmTypeAdapter
        confirmTypeSpinner!!.setSelection(0)
        confirmTypeSpinner!!.onItemSelectedListener = SocialServicesSpinnerListener(this)
    }

    private fun <T> enqueueSmsCall(call: Call<T>) {
        // The callback is cast unchecked to Callback<T>. The only call passed here is
        // smsConfirmCall, a Call<String>.
        call.enqueue(SocialServicesSmsCallback(this) as Callback<T>)
    }

    /**
     * Rebuilds the three parallel source lists and receiptItems from the cached account list for
     * the decrypted customer id, keeping only active accounts. With active accounts 11 and 22,
     * options become [placeholder, 11_desc, 22_desc] and ids [0, limit11, limit22], but types are
     * just [type11, type22].
     */
    fun populateOriginAccounts(estateFound: Boolean) {
        originAccountOptions.clear()
        originAccountIds.clear()
        originAccountTypes.clear()
        originAccountOptions.add("حساب مبدا")
        originAccountIds.add("0")
        receiptItems = ArrayList()
        // Any exception here is printed and leaves whatever was added so far. The spinner below is
        // still built from that partial list.
        try {
            val an = accountListViewModel.getAccountList(cryptoHelper.decrypt(PreferenceHelper.getString(AppContext.get(), "cid")!!)!!)
            val accounts = an.accounts!!
            for (index in accounts.indices) {
                val account = accounts[index]
                if (account.active) {
                    originAccountOptions.add(account.accountId.toString() + "_" + account.description)
                    originAccountIds.add(account.creditLimit.toString())
                    originAccountTypes.add(account.accountType)
                    // Every suggestion carries the same holder name, built from the stored first
                    // and last names.
                    val name = String.format("%s %s",
                                             cryptoHelper.decrypt(PreferenceHelper.getString(applicationContext, "firstname")!!),
                                             cryptoHelper.decrypt(PreferenceHelper.getString(applicationContext, "lastname")!!))
                    receiptItems!!.add(AccountSuggestion(account.description,
                                                       name, account.accountTypeDesc,
                                                       account.accountType, account.accountId.toString()))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val options = this.originAccountOptions.toTypedArray()
        val adapter = SocialServicesSpinnerAdapter(this,
                                                   options,
                                                   applicationContext,
                                                   android.R.layout.simple_spinner_item,
                                                   arrayOf<CharSequence>(*options))

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        originAccountSpinner!!.setPaddingSafe(0, 0, 0, 0)
        originAccountSpinner!!.adapter = adapter
        originAccountSpinner!!.setSelection(spinnerSelection)
        // estateFound is passed to the selection listener unchanged. showTargetAccount passes
        // false.
        originAccountSpinner!!.onItemSelectedListener = SocialAccountSelectedListener(this, estateFound)
    }

    private fun <T> enqueueTransferCall(call: Call<T>) {
        // The same unchecked cast as enqueueSmsCall, used for the two transfer endpoints.
        call.enqueue(SocialServicesTransferCallback(this) as Callback<T>)
    }

    @SuppressLint("SetTextI18n")
    fun showReceipt(jobject: JSONObject) {
        mainTitleView!!.setText(R.string.transaction_receipt)
        pageState = 4
        nextButton!!.visibility = View.GONE
        originAccountsStepThreeView!!.visibility = View.GONE
        transactionReceiptView!!.visibility = View.VISIBLE
        nextButton!!.setText(R.string.confirm)
        moneyAccountLayout!!.visibility = View.GONE
        targetAccountLayout!!.visibility = View.GONE
        title3View!!.visibility = View.GONE
        originAccountSpinner!!.visibility = View.GONE
        recyclerView!!.visibility = View.GONE
        searchLayout!!.visibility = View.GONE
        ownerLayout!!.visibility = View.GONE
        nameReceiptView!!.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.ic_social_service), null, null, null)
        targetAccountReceiptTitleView!!.text = getString(R.string.organ_account2)
        nameReceiptTitleView!!.text = getString(R.string.organ_name2)
        receiptTransferView!!.text = getString(R.string.organ_payment_receapt_title)
        btn_add_target_account.visibility = View.GONE
        // The add-target button is hidden but still gets a listener. The share and back listeners
        // are set again on every call.
        btn_add_target_account.setOnClickListener(SocialServicesAddTargetClickListener(this))
        shareImageView!!.setOnClickListener(ShareClickListener(this))
        backButton!!.setOnClickListener(SocialServicesBackClickListener(this))
        val text = resources.getString(R.string.back_to_first_page)
        fontApplier.setButtonFont("IRANSansMobile_Medium_F.ttf", backButton!!, text, this)
        timeReceiptView!!.text = StringUtil.formatCompactDate(jobject.getJSONObject("transferResponse").get("coreDate").toString()) + " " + StringUtil.formatTime(jobject.getJSONObject("transferResponse").get("coreTime").toString())
        issueTrackingView!!.text = jobject.getJSONObject("transferResponse").get("traceNumber").toString()
        targetAccountReceiptView!!.text = transferRequest.destinationAccountNumber
        originAccountReceiptView!!.text = transferRequest.sourceAccountNumber.toString()
        nameReceiptView!!.text = organName
        transactionDescriptionView!!.text = transferRequest.optionalDescription
        transferAmountView!!.text = StringUtil.addThousandsSeparators(transferRequest.transactionAmount.toString())
        // The payment id row is shown only when a payment code was entered.
        if (transferRequest.specialNumber == "") {
            payIdLayout!!.visibility = View.GONE
        } else {
            payIdLayout!!.visibility = View.VISIBLE
            payIdView!!.text = transferRequest.specialNumber
        }
    }

    private fun <T> enqueueAccountCall(call: Call<T>) {
        // The same unchecked cast as enqueueSmsCall, used for the destination info request.
        call.enqueue(SocialServicesCallback(this) as Callback<T>)
    }

    @SuppressLint("WrongViewCast")
    fun bindViews() {
        receiptTransferView = findViewById(R.id.account_to_account_money_transfer_receipt)
        timeReceiptView = findViewById(R.id.time_receipt)
        originAccountReceiptView = findViewById(R.id.origin_account_receipt)
        nameReceiptView = findViewById(R.id.name_receipt)
        payIdView = findViewById(R.id.pay_id)
        targetAccountReceiptView = findViewById(R.id.target_account_receipt)
        transferAmountView = findViewById(R.id.transfer_amount2)
        transactionDescriptionView = findViewById(R.id.transaction_description2)
        issueTrackingView = findViewById(R.id.issue_tracking)
        shareImageView = findViewById(R.id.img_share)
        val showHideImageView = findViewById<ImageView>(R.id.showHide)
        showHideImageView!!.setOnClickListener(SocialServicesClickListener(this, showHideImageView))
        transferAmountInput = findViewById(R.id.transfer_amount)
        transferAmountInput!!.addTextChangedListener(CommaSeparatorWatcher(transferAmountInput!!))
        transactionDescriptionInput = findViewById(R.id.transaction_description)
        paymentCodeInput = findViewById(R.id.payment_code)
        paymentCodeInput!!.hint = ""
        confirmPassInput = findViewById(R.id.confirm_pass)
        originAccountView = findViewById(R.id.origin_account_three)
        targetAccountView = findViewById(R.id.target_account_three)
        accountOwnerThreeView = findViewById(R.id.account_owner_three)
        bankNameView = findViewById(R.id.bank_name_field)
        targetAccountTitleView = findViewById(R.id.target_account_title)
        accountOwnerTitleView = findViewById(R.id.account_owner_title)
        targetAccountReceiptTitleView = findViewById(R.id.target_account_receipt_title)
        nameReceiptTitleView = findViewById(R.id.name_receipt_title)
        ownerLayout = findViewById(R.id.lin_owner)
        transactionReceiptView = findViewById(R.id.transaction_receipt)
        originAccountsStepThreeView = findViewById(R.id.origin_accounts_step_three)
        title2View = findViewById(R.id.title_2)
        title3View = findViewById(R.id.title_3)
        mainTitleView = findViewById(R.id.title_main_manu)
        shabaOwnerView = findViewById(R.id.shaba_account_owner)
        targetAccountInput = findViewById(R.id.target_account)
        targetAccountInput!!.isFocusable = false
        targetAccountInput!!.isFocusableInTouchMode = false
        targetAccountInput!!.setClickable(false)
        backButton = findViewById(R.id.btn_back_to_first_page)
        originAccountSpinner = findViewById<View>(R.id.origin_account_spinner) as RtlMaterialSpinner
        confirmTypeSpinner = findViewById<View>(R.id.spinner) as RtlMaterialSpinner
        moneyAccountLayout = findViewById<View>(R.id.money_acount) as RelativeLayout
        targetAccountLayout = findViewById<View>(R.id.lin_target_acount) as LinearLayout
        payIdLayout = findViewById<View>(R.id.lin_pay_id) as LinearLayout
        receiptLayout = findViewById<View>(R.id.view_receipt) as LinearLayout

        searchLayout = findViewById<View>(R.id.linSearch) as LinearLayout
        recyclerView = findViewById(R.id.recyclerView)
        nextButton = findViewById(R.id.btn_next)
        nextButton!!.setOnClickListener(SocialServicesNextClickListener(this))
        val btnText = getString(R.string.app_login)
        // The next button gets the app_login label at bind time. showTargetAccount then replaces
        // it with btn_next.
        fontApplier.setButtonFont("IRANSansMobile_Bold_F.ttf", nextButton!!, btnText, this)
    }

    /**
     * Builds a plain-text receipt from the text already shown in the receipt views, so it only
     * makes sense after showReceipt. The payment id line is added only for a non-empty payment
     * code, and the trace number line comes last. The text is sent through an ACTION_SEND chooser.
     */
    fun shareReceiptText() {
        var text = "ExampleApp\n        " + resources.getString(R.string.title_receipt) + receiptTransferView!!.text + "\n        " + resources.getString(R.string.time_receipt) + timeReceiptView!!.text + "\n        " + resources.getString(R.string.origin_account_receipt) + originAccountReceiptView!!.text + "\n        " + nameReceiptTitleView!!.text + nameReceiptView!!.text + "\n        " + targetAccountReceiptTitleView!!.text + targetAccountReceiptView!!.text + "\n        " + resources.getString(R.string.transfer_amount) + transferAmountView!!.text + "\n        " + resources.getString(R.string.transaction_description) + transactionDescriptionView!!.text + "\n        "
        if (transferRequest.specialNumber != "") {
            text += resources.getString(R.string.pay_id) + transferRequest.specialNumber + "\n"
        }
        text += resources.getString(R.string.issue_tracking) + issueTrackingView!!.text + "\n"
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.setType("text/plain").putExtra(Intent.EXTRA_SUBJECT, resources.getString(R.string.successful_operation))
        shareIntent.putExtra(Intent.EXTRA_TEXT, text)
        startActivity(Intent.createChooser(shareIntent, getString(R.string.sharing)))
    }
}
