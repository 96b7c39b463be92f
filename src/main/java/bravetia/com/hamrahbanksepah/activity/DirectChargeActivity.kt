/*
 * Runs a multi-step mobile top-up screen. In the form step the user picks an operator, an amount,
 * a phone number and a source account. The confirm step collects the confirmation type and
 * password, and the receipt step shows and shares the result. currentStep (1, 3 or 4) records the
 * visible step, and onBackPressed walks it backwards. Per-operator amount lists come from
 * populateAmounts and the account list from setupAccountSpinner. sendChargeRequest fills the
 * shared chargeRequest, serializes it with Gson, encrypts it and enqueues it through Retrofit;
 * showReceipt later reads that same chargeRequest together with the server's JSON.
 */
package bravetia.com.hamrahbanksepah.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.provider.ContactsContract
import android.util.Log
import android.view.Menu
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import app.res.TypefaceSpinnerAdapter
import app.ui.dialog.ChargeDialog
import app.ui.dialog.ErrorDialog2
import app.ui.dialog.LoadingDialog
import app.ui.dialog.OtpDialog
import app.ui.dialog.ShareSheet
import app.account.destination.AccountListViewModel
import app.account.destination.ChargeListViewModel
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.bravetia.customuicomponent.views.CEditText
import com.bravetia.customuicomponent.views.CTextView
import lib.timer.countdown.CountdownTimer
import ir.hamsaa.RtlMaterialSpinner
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject
import retrofit2.Call
import app.AppContext
import java.util.concurrent.TimeUnit
import common.ui.toast.ToastMaker
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.base.HamrahBankApp
import bravetia.com.hamrahbanksepah.retrofit.base.BaseServiceType
import bravetia.com.hamrahbanksepah.retrofit.base.ConfirmType
import bravetia.com.hamrahbanksepah.retrofit.base.CryptoHelper
import bravetia.com.hamrahbanksepah.retrofit.base.OperatorType
import bravetia.com.hamrahbanksepah.retrofit.request.CreateSendSmsConfirmRequest
import bravetia.com.hamrahbanksepah.retrofit.request.GetChargeByAccountRequest
import bravetia.com.hamrahbanksepah.retrofit.response.ChargeListResponse
import bravetia.com.hamrahbanksepah.roomdatabase.account.Account2
import bravetia.com.hamrahbanksepah.utils.BottomNavigationHelper
import bravetia.com.hamrahbanksepah.utils.FontHelper
import bravetia.com.hamrahbanksepah.utils.ImageSharer
import bravetia.com.hamrahbanksepah.utils.KeyboardVisibilityDetector
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper
import bravetia.com.hamrahbanksepah.utils.StringUtil
import bravetia.com.hamrahbanksepah.utils.getConfirmTypeNames
import bravetia.com.hamrahbanksepah.utils.toConfirmType
import org.greenrobot.eventbus.EventBus
import bravetia.com.hamrahbanksepah.utils.events.KindHolder

class DirectChargeActivity : BaseActivity(),
    ShareSheet.ShareSheetListener {

    /**
     * Gives the helper classes in this package access to the private fields and steps.
     */
    companion object {
        fun setSelectedAccountIndex(activity: DirectChargeActivity, index: Int) {
            activity.selectedAccountIndex = index
        }
        fun getConfirmPasswordField(activity: DirectChargeActivity) = activity.confirmPassword
        fun getConfirmTypeSpinner(activity: DirectChargeActivity) = activity.confirmTypeSpinner
        fun getAmountView(activity: DirectChargeActivity) = activity.amountView
        fun getConfirmDialog(activity: DirectChargeActivity) = activity.confirmDialog
        fun setConfirmDialog(activity: DirectChargeActivity, dialog: ChargeDialog?) {
            activity.confirmDialog = dialog
        }
        fun setCustomAmount(activity: DirectChargeActivity, amount: String) {
            activity.customAmount = amount
        }
        fun setLastSelectedAmountPosition(activity: DirectChargeActivity, position: Int) {
            activity.lastSelectedAmountPosition = position
        }
        fun getOperatorSpinner(activity: DirectChargeActivity) = activity.operatorSpinner
        fun setSmsCode(activity: DirectChargeActivity, code: String) {
            activity.smsCode = code
        }
        /**
         * JvmStatic lets these three be called as plain static methods from the helper classes,
         * which reach the private steps of the activity only through this companion.
         */
        @JvmStatic
        fun sendSmsConfirmFor(activity: DirectChargeActivity, transactionAmount: String) =
            activity.sendSmsConfirm(transactionAmount)
        @JvmStatic
        fun triggerContactsPermission(activity: DirectChargeActivity) = activity.requestContactsPermission()
        @JvmStatic
        fun setupAccountSpinnerFor(activity: DirectChargeActivity, defaultAccountIsFound: Boolean) =
            activity.setupAccountSpinner(defaultAccountIsFound)
    }

    private var rollView: CTextView? = null
    private var confirmDialog: ChargeDialog? = null
    private var mobileNumber: String? = null
    private var customAmount: String? = null
    private var shareImage: ImageView? = null
    private var backToFirstPageButton: Button? = null
    /**
     * Position in originAccountSpinner to select after the account list is rebuilt; it is
     * overwritten when the intent carries a matching accountNumber extra.
     */
    private var selectedAccountIndex: Int = 0
    /**
     * Index into accountTypes, which has no placeholder entry, so account spinner position p pairs
     * with accountTypes[p - 1].
     */
    var selectedAccountTypeIndex: Int = 0
    var selectedOperatorPosition: Int = 0
    private var lastSelectedAmountPosition: Int = 0
    var selectedOriginPosition: Int = 0
    /**
     * Set to 1 by showChargeForm and to 3 by showConfirmStep; the initial 3 holds only until
     * onCreate calls showChargeForm.
     */
    var pageMode: Int = 3
    /**
     * Step marker read by onBackPressed and onPrepareOptionsMenu: 1 is the form, 3 the confirm
     * step and 4 the receipt.
     */
    private var currentStep: Int = 1
    val fontHelper: FontHelper = FontHelper()
    var errorDialog: ErrorDialog2? = null

    /**
     * Labels for the origin account spinner. Index 0 is the fixed placeholder and every other
     * entry has the form accountId_description, which showConfirmStep and setupAccountSpinner
     * split at the underscore.
     */
    private val spinnerAccountList: java.util.ArrayList<String> = java.util.ArrayList()
    private val hamrahAvalAmounts: java.util.ArrayList<String> = java.util.ArrayList()
    /**
     * Spinner labels for one operator: index 0 is the R.string.amount2 placeholder, then the
     * formatted amounts from the server, and the last item is R.string.add_new_amount. The
     * Irancell and Rightel lists below follow the same layout.
     */
    val hamrahAvalChargeValues: java.util.ArrayList<String> = java.util.ArrayList()
    private val irancelAmounts: java.util.ArrayList<String> = java.util.ArrayList()
    val irancelChargeValues: java.util.ArrayList<String> = java.util.ArrayList()
    private val rightelAmounts: java.util.ArrayList<String> = java.util.ArrayList()
    val rightelChargeValues: java.util.ArrayList<String> = java.util.ArrayList()
    /**
     * Holds each active account's creditLimit as a string, not its id, with "0" at index 0 so that
     * it lines up with spinnerAccountList positions.
     */
    val accountIds: java.util.ArrayList<String> = java.util.ArrayList()
    private val accountTypes: java.util.ArrayList<String> = java.util.ArrayList()

    private var accountNumber: String? = null
    private var isFirstLoad: Boolean = true

    private lateinit var accountListViewModel: AccountListViewModel

    /**
     * Kept so that onDestroy can cancel any request still in flight.
     */
    private var accountListCall: Call<String>? = null
    private var smsConfirmCall: Call<String>? = null
    private var topupCall: Call<String>? = null
    private var chargeCall: Call<String>? = null

    private val navigationListener: BottomNavigationView.OnNavigationItemSelectedListener =
        DirectChargeNavListener(this)

    val chargeOptionsHelper: ShareSheet = ShareSheet()

    /**
     * SMS code entered in the OTP dialog; when the confirm type is SMS, sendChargeRequest appends
     * it to the password.
     */
    private var smsCode: String = ""

    /**
     * One request code shared by the READ_CONTACTS permission request and the contact pick in
     * startActivityForResult.
     */
    private val contactPickRequestCode: Int = 1

    /**
     * Reused for every submission and read again by showReceipt, so the receipt always reflects
     * the most recent request that was sent.
     */
    private val chargeRequest: GetChargeByAccountRequest = GetChargeByAccountRequest()

    private var actionTypeField: CEditText? = null
    var amountSpinner: RtlMaterialSpinner? = null
    private var confirmTypeSpinner: RtlMaterialSpinner? = null
    var operatorSpinner: RtlMaterialSpinner? = null
    var originAccountSpinner: RtlMaterialSpinner? = null
    private var chargeAmountReceipt: CTextView? = null
    private var operatorReceipt: CTextView? = null
    private var phoneReceipt: CTextView? = null
    private var timeReceipt: CTextView? = null
    private var issueTrackingView: CTextView? = null
    private var amountView: CTextView? = null
    private var operatorView: CTextView? = null
    private var accountNumberView: CTextView? = null
    private var chargeCode: CTextView? = null
    var receiptLayout: LinearLayout? = null
    private var moneyAccountLayout: RelativeLayout? = null
    private var moneyAccountPrice: CTextView? = null
    private var bankNameReceipt: CTextView? = null
    private var targetAccountReceipt: CTextView? = null
    var accountOwnerTitle: CTextView? = null
    private var bankNameReceiptTitle: CTextView? = null
    var targetAccountReceiptTitle: CTextView? = null
    private var accountTransferReceipt: CTextView? = null
    private var confirmPassword: CEditText? = null
    private var titleView: CTextView? = null
    private var transactionReceiptView: View? = null
    private var originAccountsStepView: View? = null
    private var nextButton: Button? = null

    /**
     * Builds the top-up request from the current form and confirm-step state, then hands the
     * encrypted JSON to topupCharge. The progress dialog shown first is not dismissed here.
     */
    @SuppressLint("HardwareIds")
    fun sendChargeRequest() {
        progressDialog!!.show()

        // The nickname stored in preferences is encrypted, so it is decrypted before it goes into
        // the request; a missing preference throws at the !!.
        chargeRequest.nickname = encryptor.decrypt(PreferenceHelper.getString(applicationContext, "nickname")!!)
        // Fails with IndexOutOfBounds if selectedAccountTypeIndex is past the active accounts
        // collected in setupAccountSpinner.
        chargeRequest.accountType = accountTypes[selectedAccountTypeIndex]
        chargeRequest.confirmPassword = confirmPassword!!.text.toString()
        chargeRequest.accountNumber = accountNumber.toString()
        chargeRequest.mobile = mobileNumber!!
        // Commas are stripped, so a displayed "20,000" is sent as "20000".
        chargeRequest.transactionAmount = StringUtil.removeCommas(getSelectedAmount())

        val pInfo = AppContext.get().packageManager.getPackageInfo(AppContext.get().packageName, 0)

        chargeRequest.clientVersion = pInfo.versionName
        chargeRequest.deviceModel = Build.MANUFACTURER + " " + Build.MODEL
        chargeRequest.osVersion = "android " + Build.VERSION.SDK_INT

        // Spinner position 0 is the placeholder entry; it and any unexpected position fall back to
        // HAMRAHEAVAL.
        chargeRequest.operatorType = when (operatorSpinner!!.selectedItemPosition) {
            1 -> OperatorType.HAMRAHEAVAL.toString()
            2 -> OperatorType.IRANCELL.toString()
            3 -> OperatorType.RIGHTEL.toString()
            else -> OperatorType.HAMRAHEAVAL.toString()
        }

        chargeRequest.confirmType = toConfirmType(confirmTypeSpinner!!.selectedItem.toString())

        // The earlier assignment is replaced here: with SMS confirmation the password and the SMS
        // code are concatenated, for example "1234" plus "5678" gives "12345678".
        if (chargeRequest.confirmType == "SMS") {
            chargeRequest.confirmPassword = confirmPassword!!.text.toString() + smsCode
        } else {
            chargeRequest.confirmPassword = confirmPassword!!.text.toString()
        }

        // The whole request object is serialized to JSON and then encrypted as one string, which
        // becomes the call body.
        topupCharge(encryptor.encrypt(Gson().toJson(chargeRequest).toString()))
    }

    /**
     * With the permission already granted, the work runs on a new background thread. Below API 23
     * without the permission, nothing happens.
     */
    private fun requestContactsPermission() {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_CONTACTS
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            Thread(DirectChargeRunnable(this)).start()
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // When a rationale should be shown, only a toast appears and the permission is not
            // requested in this call.
            if (shouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS)) {
                Toast.makeText(
                    this,
                    "Read contacts permission is required to function app correctly",
                    Toast.LENGTH_LONG
                ).show()
            } else {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.READ_CONTACTS),
                    contactPickRequestCode
                )
            }
        }
    }

    /**
     * Must run before bindViews, because setupOperatorSpinner reads the lateinit
     * accountListViewModel. The account list request starts before its status observer is
     * attached.
     */
    private fun observeViewModels() {
        accountListViewModel = ViewModelProviders.of(this).get(AccountListViewModel::class.java)

        accountListViewModel.requestAccountList()
        accountListViewModel.statusLiveData.observe(this, DirectChargeStatusObserver<Any>(this))

        // Amounts are loaded through ChargeListViewModel only when no ChargeListResponse is
        // already held; otherwise the lists are filled at once from the held response.
        if (chargeListResponse == null) {
            val vm = ViewModelProviders.of(this).get(ChargeListViewModel::class.java)
            vm.charges.observe(this, DirectChargeListObserver<Any>(this))
            vm.loadCharges()
        } else {
            populateAmounts(chargeListResponse!!)
        }
    }

    /**
     * Despite its name, this only attaches a keyboard visibility listener to the activity.
     */
    private fun checkAppUpdate() {
        KeyboardVisibilityDetector.attach(
            this,
            DirectChargeNavVisibilityListener(this)
        )
    }

    /**
     * Fills the operator spinner from R.array.operators, resets it to position 0 and installs its
     * selection listener. The account spinner is built here as well if it is still empty.
     */
    private fun setupOperatorSpinner() {
        val operatorList: Array<String> = resources.getStringArray(R.array.operators)
        val operatorLabels: Array<CharSequence> = arrayOf(*operatorList)

        val dataAdapter: ArrayAdapter<CharSequence> =
            DirectChargeSpinnerAdapter(
                this,
                operatorList,
                applicationContext,
                android.R.layout.simple_spinner_item,
                operatorLabels
            )

        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        operatorSpinner!!.setPaddingSafe(0, 0, 0, 0)
        operatorSpinner!!.adapter = dataAdapter

        operatorSpinner!!.setSelection(0)
        operatorSpinner!!.onItemSelectedListener =
            DirectChargeSpinnerListener(this)

        // The account spinner is built only once, when spinnerAccountList is empty and the view
        // model already holds a list for the decrypted "cid" preference; errors from that build
        // are printed and ignored.
        if (spinnerAccountList.size < 1 &&
            accountListViewModel.hasAccountList(
                encryptor.decrypt(PreferenceHelper.getString(AppContext.get(), "cid")!!)!!
            )
        ) {
            try {
                setupAccountSpinner(false)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Returns the screen to step 1: it restores the form views, resets the operator and amount
     * spinners to their placeholders and switches the button text back to next.
     */
    fun showChargeForm() {
        // isFirstLoad is only set here; the code that reads it is not in this file.
        isFirstLoad = true

        moneyAccountPrice!!.visibility = View.INVISIBLE
        operatorSpinner!!.visibility = View.VISIBLE
        amountSpinner!!.visibility = View.VISIBLE
        actionTypeField!!.visibility = View.VISIBLE

        rollView!!.visibility = View.VISIBLE

        findViewById<ImageView>(R.id.imgContacts).visibility =
            View.VISIBLE

        findViewById<View>(R.id.lin_roll).visibility =
            View.VISIBLE

        findViewById<RelativeLayout>(R.id.title_state).visibility =
            View.VISIBLE

        findViewById<CEditText>(R.id.contact_number).visibility =
            View.VISIBLE

        findViewById<RtlMaterialSpinner>(R.id.origin_account_spinner).visibility =
            View.VISIBLE

        operatorSpinner!!.setSelection(0)
        amountSpinner!!.setSelection(0)

        pageMode = 1
        titleView!!.setText(R.string.direct_charge_title)
        moneyAccountLayout!!.visibility = View.VISIBLE

        currentStep = 1
        nextButton!!.setText(R.string.btn_next)
    }

    /**
     * Moves to step 3. It captures the phone number, hides the form inputs, shows the chosen
     * operator, amount and account, and rebuilds the confirmation-type spinner.
     */
    fun showConfirmStep() {
        // The phone number is captured here and kept in mobileNumber, so sendChargeRequest uses
        // the value as it was at this step, not any later text.
        mobileNumber = StringUtil.toIranPhone(
            findViewById<CEditText>(
                R.id.contact_number
            ).text.toString()
        )

        operatorSpinner!!.visibility = View.GONE

        findViewById<CTextView>(
            R.id.title_contact
        ).visibility = View.GONE

        amountSpinner!!.visibility = View.GONE
        actionTypeField!!.visibility = View.GONE

        originAccountSpinner!!.visibility = View.GONE
        rollView!!.visibility = View.GONE

        findViewById<ImageView>(R.id.imgContacts).visibility =
            View.GONE

        findViewById<View>(R.id.lin_roll).visibility =
            View.GONE

        findViewById<RelativeLayout>(R.id.title_state).visibility =
            View.GONE

        // The entered number is copied into the read-only phone_number view before its input field
        // is hidden.
        findViewById<CTextView>(
            R.id.phone_number
        ).setText(
            findViewById<CEditText>(
                R.id.contact_number
            ).text
        )

        findViewById<CEditText>(
            R.id.contact_number
        ).visibility = View.GONE

        findViewById<CTextView>(
            R.id.title_2
        ).visibility = View.GONE

        currentStep = 3
        pageMode = 3

        val showHide = findViewById<ImageView>(R.id.showHide)!!
        showHide.setOnClickListener(
            ClearTextClickListener(
                this,
                showHide
            )
        )

        titleView!!.setText(R.string.direct_charge_title)

        nextButton!!.visibility = View.VISIBLE
        originAccountsStepView!!.visibility = View.VISIBLE
        nextButton!!.setText(R.string.confirm)

        moneyAccountLayout!!.visibility = View.GONE
        originAccountSpinner!!.visibility = View.GONE

        // The label comes from selectedOperatorPosition, while the icon and tax row below come
        // from the spinner's current selectedItemPosition.
        operatorView!!.text = operatorSpinner!!.getItemAtPosition(selectedOperatorPosition).toString()

        amountView!!.text = getSelectedAmount()

        // Only position 2 shows a tax row; positions 1 and 3 hide it. Position 0 matches no
        // branch, so the icon and tax row stay as they were.
        when (operatorSpinner!!.selectedItemPosition) {
            1 -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    operatorView!!.setCompoundDrawablesWithIntrinsicBounds(
                        resources.getDrawable(R.drawable.hamrahavalxm),
                        null,
                        null,
                        null
                    )
                } else {
                    operatorView!!.setCompoundDrawablesWithIntrinsicBounds(
                        resources.getDrawable(R.drawable.hamrahavalxf),
                        null,
                        null,
                        null
                    )
                }

                findViewById<LinearLayout>(
                    R.id.lin_tax
                ).visibility = View.GONE
            }

            2 -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    operatorView!!.setCompoundDrawablesWithIntrinsicBounds(
                        resources.getDrawable(R.drawable.irancelxm),
                        null,
                        null,
                        null
                    )
                } else {
                    operatorView!!.setCompoundDrawablesWithIntrinsicBounds(
                        resources.getDrawable(R.drawable.irancelxf),
                        null,
                        null,
                        null
                    )
                }

                findViewById<LinearLayout>(
                    R.id.lin_tax
                ).visibility = View.VISIBLE

                // The amount text is stripped of commas and converted to English digits before
                // parsing. For "20,000" the tax is 20000 * 9 / 100 = 1800; text that is not a
                // number makes parseInt throw.
                findViewById<CTextView>(
                    R.id.tax
                ).setText(
                    formatTax(
                        Integer.parseInt(
                            StringUtil.toEnglishDigits(
                                StringUtil.removeCommas(
                                    amountView!!.text.toString()
                                )
                            )
                        )
                    )
                )
            }

            3 -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    operatorView!!.setCompoundDrawablesWithIntrinsicBounds(
                        resources.getDrawable(R.drawable.rightelxm),
                        null,
                        null,
                        null
                    )
                } else {
                    operatorView!!.setCompoundDrawablesWithIntrinsicBounds(
                        resources.getDrawable(R.drawable.rightelxf),
                        null,
                        null,
                        null
                    )
                }

                findViewById<LinearLayout>(
                    R.id.lin_tax
                ).visibility = View.GONE
            }
        }

        // The spinner item has the form accountId_description and the text before the first
        // underscore is the account part. The placeholder at position 0 has no underscore, so
        // indexOf returns -1 and substring throws; selectedOriginPosition must point at a real
        // account.
        val str1 = originAccountSpinner!!.getItemAtPosition(selectedOriginPosition).toString()
        val endIndex = originAccountSpinner!!.getItemAtPosition(selectedOriginPosition).toString()
            .indexOf("_")
        val str2 = str1.substring(0, endIndex)

        // Only the digits of the account part are kept, and that text becomes accountNumber for
        // the request.
        accountNumberView!!.text = StringUtil.keepDigits(str2)
        accountNumber = accountNumberView!!.text.toString()

        // The confirmation-type list is rebuilt and reset to its first entry on every entry into
        // this step.
        val sadapter: ArrayAdapter<CharSequence> = TypefaceSpinnerAdapter(
            this,
            getConfirmTypeNames()
        )

        sadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        confirmTypeSpinner!!.setPaddingSafe(0, 0, 0, 0)
        confirmTypeSpinner!!.adapter = sadapter
        confirmTypeSpinner!!.setSelection(0)
        confirmTypeSpinner!!.onItemSelectedListener =
            ConfirmTypeSelectionListener(this)
    }

    /**
     * A resultCode of -1 equals Activity.RESULT_OK. Other codes are only logged, and any exception
     * while handling the pick is swallowed.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == -1) {
            if (requestCode == contactPickRequestCode) {
                try {
                    handleContactPick(data)
                } catch (e: Exception) { }
            }
        } else {
            Log.e("SetupActivity", "Failed to pick contact")
        }
    }

    /**
     * Steps back one screen: the form exits the activity, the confirm step returns to the form and
     * also hides the origin-account view, and the receipt returns to the confirm step with the
     * receipt view hidden.
     */
    override fun onBackPressed() {
        when (currentStep) {
            1 -> super.onBackPressed()
            2 -> {
                showChargeForm()
                currentStep = 1
            }
            3 -> {
                showChargeForm()
                currentStep = 1
                originAccountsStepView!!.visibility = View.GONE
            }
            4 -> {
                currentStep = 3
                // showConfirmStep sets currentStep to 3 itself; it also recomputes the account
                // number and resets the confirmation-type spinner.
                showConfirmStep()
                transactionReceiptView!!.visibility = View.GONE
            }
        }
    }

    @SuppressLint("")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_direct_charge)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        // The toolbar is colored orange directly, in addition to any color from the theme.
        toolbar.setBackgroundColor(resources.getColor(R.color.color_orange_light))

        progressDialog = LoadingDialog(this)

        // The first and last names are stored encrypted in preferences; a missing entry throws at
        // the !!.
        findViewById<CTextView>(
            R.id.title_name_account
        ).text = encryptor.decrypt(
            PreferenceHelper.getString(applicationContext, "firstname")!!
        ) + " " + encryptor.decrypt(
            PreferenceHelper.getString(applicationContext, "lastname")!!
        )

        findViewById<BottomNavigationView>(
            R.id.navigationt
        ).setOnNavigationItemSelectedListener(navigationListener)

        findViewById<BottomNavigationView>(
            R.id.navigationt
        ).selectedItemId = R.id.operations

        BottomNavigationHelper.disableShiftMode(findViewById(R.id.navigationt))

        fontHelper.setBottomNavFont(
            "IRANSansMobile_Light_F.ttf",
            findViewById(R.id.navigationt),
            this
        )

        // The order matters. observeViewModels initializes the view model that bindViews (through
        // setupOperatorSpinner) reads, and showChargeForm needs the views that bindViews looks up.
        observeViewModels()
        bindViews()
        showChargeForm()
        checkAppUpdate()

        supportActionBar!!.setDisplayShowTitleEnabled(false)
    }

    /**
     * Cancels every stored call so that no response is handled after the activity is gone; calls
     * that were never created are skipped by the safe calls.
     */
    override fun onDestroy() {
        accountListCall?.cancel()
        smsConfirmCall?.cancel()
        topupCall?.cancel()
        chargeCall?.cancel()
        super.onDestroy()
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Hides the back item only while the receipt is shown; the rule applies whenever the menu
        // is prepared again.
        if (currentStep == 4) {
            menu.findItem(R.id.ic_back).isVisible = false
        }
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Registers in onStart and unregisters in onStop, so shareType receives KindHolder events only
     * while the activity is started.
     */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun shareType(kindHolder: KindHolder) {
        if (kindHolder.type == "text") {
            showReceipt()
        } else {
            ImageSharer().shareView(
                this,
                receiptLayout as View,
                R.color.color_white,
                R.mipmap.header
            )
        }
    }

    // The last item of each amount list is the entry for a custom amount
    fun getSelectedAmount(): String {
        // Operator positions 1 to 3 map to the three amount lists. Selecting the last entry of a
        // list means the custom amount, otherwise the spinner label is used, so "20,000" comes
        // back with its commas.
        try {
            when (operatorSpinner!!.selectedItemPosition) {
                1 -> return if (amountSpinner!!.selectedItemPosition == hamrahAvalChargeValues.size - 1)
                    // A null customAmount throws here; the catch below then turns it into the
                    // default amount.
                    customAmount!!
                else
                    amountSpinner!!.selectedItem.toString()

                2 -> return if (amountSpinner!!.selectedItemPosition == irancelChargeValues.size - 1)
                    customAmount!!
                else
                    amountSpinner!!.selectedItem.toString()

                3 -> return if (amountSpinner!!.selectedItemPosition == rightelChargeValues.size - 1)
                    customAmount!!
                else
                    amountSpinner!!.selectedItem.toString()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Used for the placeholder operator position 0 and whenever the lookup above throws.
        return "10000"
    }

    /**
     * The chosen phone row comes back through onActivityResult under contactPickRequestCode.
     */
    fun pickContact() {
        startActivityForResult(
            Intent(
                Intent.ACTION_PICK,
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI
            ),
            contactPickRequestCode
        )
    }

    @SuppressLint("WrongViewCast")
    fun bindViews() {
        moneyAccountPrice = findViewById(R.id.money_account_price)
        rollView = findViewById(R.id.roll)

        findViewById<ImageView>(R.id.imgContacts).setOnClickListener(
            DirectChargeClickListener(this)
        )

        accountTransferReceipt = findViewById(R.id.account_to_account_money_transfer_receipt)
        timeReceipt = findViewById(R.id.time_receipt)
        operatorReceipt = findViewById(R.id.operator_recipt)
        chargeAmountReceipt = findViewById(R.id.charge_amount2)
        chargeCode = findViewById(R.id.charge_code)
        targetAccountReceipt = findViewById(R.id.target_account_receipt)
        amountView = findViewById(R.id.amount)
        accountOwnerTitle = findViewById(R.id.account_owner_title)
        targetAccountReceiptTitle = findViewById(R.id.target_account_receipt_title)
        accountNumberView = findViewById(R.id.account_number_three)
        operatorView = findViewById(R.id.operator)
        phoneReceipt = findViewById(R.id.phone_receipt)
        issueTrackingView = findViewById(R.id.issue_tracking)
        shareImage = findViewById(R.id.img_share)
        transactionReceiptView = findViewById(R.id.transaction_receipt)
        originAccountsStepView = findViewById(R.id.origin_accounts_step_three)
        titleView = findViewById(R.id.title_main_manu)
        confirmPassword = findViewById(R.id.confirm_pass)
        bankNameReceiptTitle = findViewById(R.id.bank_name_receipt_title)
        bankNameReceipt = findViewById(R.id.bank_name_receipt)
        backToFirstPageButton = findViewById(R.id.btn_back_to_first_page)
        operatorSpinner = findViewById<View>(R.id.operator_spinner) as RtlMaterialSpinner
        amountSpinner = findViewById<View>(R.id.amount_spinner) as RtlMaterialSpinner
        actionTypeField = findViewById<View>(R.id.action_type_spinner) as CEditText
        originAccountSpinner = findViewById<View>(R.id.origin_account_spinner) as RtlMaterialSpinner
        confirmTypeSpinner = findViewById<View>(R.id.spinner) as RtlMaterialSpinner
        moneyAccountLayout = findViewById<View>(R.id.money_acount) as RelativeLayout
        receiptLayout = findViewById<View>(R.id.view_receipt) as LinearLayout
        nextButton = findViewById(R.id.btn_next)

        // Runs only after operatorSpinner and originAccountSpinner are bound, because it
        // configures both.
        setupOperatorSpinner()

        nextButton!!.setOnClickListener(DirectChargeSubmitListener(this))

        fontHelper.setButtonFont(
            "IRANSansMobile_Bold_F.ttf",
            nextButton!!,
            resources.getString(R.string.app_login),
            this
        )

        val contactTextWatcher = ContactTextWatcher(this)

        // The contact title is shown at bind time only if the field already has text; changes
        // after that are handled by ContactTextWatcher.
        if (findViewById<CEditText>(
                R.id.contact_number
            ).text.toString().isNotEmpty()
        ) {
            findViewById<CTextView>(
                R.id.title_contact
            ).visibility = View.VISIBLE
        }

        findViewById<CEditText>(
            R.id.contact_number
        ).addTextChangedListener(contactTextWatcher)
    }

    @SuppressLint("HardwareIds")
    private fun sendSmsConfirm(transactionAmount: String) {
        progressDialog!!.show()

        val request = CreateSendSmsConfirmRequest()

        request.nickname = encryptor.decrypt(
            PreferenceHelper.getString(applicationContext, "nickname")!!
        )

        request.transactionAmount = transactionAmount
        request.baseServiceType = BaseServiceType.ENTEGHAL.toString()
        request.confirmType = ConfirmType.SMS.toString()

        requestSmsConfirm(encryptor.encrypt(Gson().toJson(request).toString()))
    }

    /**
     * The call is stored before it is enqueued so that onDestroy can cancel it while the request
     * is still running.
     */
    private fun requestSmsConfirm(body: String) {
        val call = HamrahBankApp.primaryApi
            .createSendSmsConfirm(body)
        smsConfirmCall = call
        enqueueSmsCall(call)
    }

    private fun topupCharge(body: String) {
        val call = HamrahBankApp.primaryApi
            .topupChargeWithSepahAccount(body)
        topupCall = call
        enqueueTopupCall(call)
    }

    /**
     * Only HAMRAHEAVAL maps to a non-empty label; every other value, including unknown ones,
     * returns an empty string.
     */
    fun getOperatorName(operatorType: String): String {
        return when {
            operatorType == OperatorType.IRANCELL.toString() -> ""
            operatorType == OperatorType.RIGHTEL.toString() -> ""
            operatorType == OperatorType.HAMRAHEAVAL.toString() -> "همراه اول"
            operatorType == OperatorType.TALIYA.toString() -> ""
            else -> ""
        }
    }

    /**
     * lastSelectedAmountPosition indexes the full label list, placeholder included, so position 1
     * is the first server amount. An index past the end throws; an unknown operator returns an
     * empty string.
     */
    fun getLastSelectedAmount(operatorType: String): String {
        if (operatorType == OperatorType.HAMRAHEAVAL.toString()) {
            return hamrahAvalChargeValues[lastSelectedAmountPosition]
        }

        if (operatorType == OperatorType.IRANCELL.toString()) {
            return irancelChargeValues[lastSelectedAmountPosition]
        }

        if (operatorType == OperatorType.RIGHTEL.toString()) {
            return rightelChargeValues[lastSelectedAmountPosition]
        }

        return ""
    }

    @SuppressLint("")
    fun showOtpDialog(smsTraceNumber: String) {
        val dialog = OtpDialog(
            this,
            "\u062a\u0627\u06cc\u06cc\u062f \u067e\u06cc\u0627\u0645\u06a9\u06cc",
            "\u0631\u0645\u0632\u06cc \u0631\u0627 \u06a9\u0647 \u0627\u0632 \u0637\u0631\u06cc\u0642 \u067e\u06cc\u0627\u0645\u06a9 \u062f\u0631\u06cc\u0627\u0641\u062a \u06a9\u0631\u062f\u0647 \u0627\u06cc\u062f \u0631\u0627 \u062f\u0631 \u06a9\u0627\u062f\u0631 \u0632\u06cc\u0631 \u0648\u0627\u0631\u062f \u0646\u0645\u0627\u06cc\u06cc\u062f.\n\u0634\u0645\u0627\u0631\u0647 \u062a\u0631\u062a\u06cc\u0628:" + smsTraceNumber,
            "\u0627\u0631\u0633\u0627\u0644 \u0645\u062c\u062f\u062f \u067e\u06cc\u0627\u0645\u06a9"
        )

        dialog.show()

        val timerTextView = dialog.findViewById<View>(R.id.timer) as CTextView
        val resendTextView = dialog.findViewById<View>(R.id.resend) as CTextView
        val otpCodeEditText = dialog.findViewById<View>(R.id.ed_otpCode) as CEditText

        val okButton = dialog.findViewById<View>(R.id.bt_ok) as Button
        okButton.setOnClickListener(OtpConfirmClickListener(this, otpCodeEditText, dialog))

        resendTextView.setTextColor(resources.getColor(R.color.color_app_gray))

        resendTextView.setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            resources.getDrawable(R.drawable.ic_otpresentx),
            null
        )

        // The countdown starts at once and ticks once a second for 60 ticks. Each tick updates the
        // timer view, errors are ignored, and completion hands over to DirectChargeOtpAction.
        val timerBuilder = CountdownTimer.builder()
        timerBuilder.initialDelay(0)
        timerBuilder.period(1)
        timerBuilder.take(60)
        timerBuilder.unit(TimeUnit.SECONDS)
        timerBuilder.onTick(CountdownDisplayConsumer<Any>(timerTextView))
        timerBuilder.onError(ThrowableNoOpConsumer.INSTANCE)
        timerBuilder.onComplete(DirectChargeOtpAction(this, resendTextView, dialog, smsTraceNumber))
        timerBuilder.build().start()
    }

    fun showReceipt() {
        // Builds the plain-text receipt line by line from the receipt views. The phone number is
        // taken from chargeRequest rather than from phoneReceipt.
        val sb = StringBuilder()
        sb.append(resources.getString(R.string.title_receipt))
            .append(accountTransferReceipt!!.text)
            .append("\n")
            .append(resources.getString(R.string.time_receipt))
            .append(timeReceipt!!.text)
            .append("\n")
            .append(resources.getString(R.string.operator))
            .append(operatorReceipt!!.text)
            .append("\n")
            .append(targetAccountReceiptTitle!!.text)
            .append(targetAccountReceipt!!.text)
            .append("\n")
            .append(
                findViewById<CTextView>(
                    R.id.phone_receipt_title
                ).text
            )
            .append(StringUtil.toIranPhone(chargeRequest.mobile))
            .append("\n")
            .append(getString(R.string.charge_amount))
            .append(chargeAmountReceipt!!.text)
            .append("\n")
            .append(resources.getString(R.string.issue_tracking))
            .append(issueTrackingView!!.text)
            .append("\n")

        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.type = "text/plain"

        intent.putExtra(
            Intent.EXTRA_SUBJECT,
            resources.getString(R.string.successful_operation)
        )

        intent.putExtra(Intent.EXTRA_TEXT, sb.toString())
        startActivity(Intent.createChooser(intent, getString(R.string.sharing)))
    }

    /**
     * Uses the same operator-to-list mapping as getSelectedAmount; any other operator position
     * counts as not the custom entry.
     */
    fun isLastAmountSelected(): Boolean {
        return when (operatorSpinner!!.selectedItemPosition) {
            1 -> amountSpinner!!.selectedItemPosition == hamrahAvalChargeValues.size - 1
            2 -> amountSpinner!!.selectedItemPosition == irancelChargeValues.size - 1
            3 -> amountSpinner!!.selectedItemPosition == rightelChargeValues.size - 1
            else -> false
        }
    }

    /**
     * Rebuilds the origin-account spinner and its two parallel lists from the view model's cached
     * account list for the current "cid". All three lists are cleared first, so repeated calls do
     * not duplicate entries.
     */
    private fun setupAccountSpinner(defaultAccountIsFound: Boolean) {
        spinnerAccountList.clear()
        accountIds.clear()
        accountTypes.clear()

        // The placeholder and its "0" entry keep spinnerAccountList and accountIds aligned by
        // position; accountTypes has no placeholder.
        spinnerAccountList.add("حساب مبدا")
        accountIds.add("0")

        originAccountSpinner!!.visibility = View.VISIBLE

        try {
            val listAccount = accountListViewModel.getAccountList(
                encryptor.decrypt(PreferenceHelper.getString(AppContext.get(), "cid")!!)!!
            ).accounts!!

            for (i in listAccount.indices) {
                val account = listAccount[i] as Account2

                // Inactive accounts are skipped in all three lists together, so their entries stay
                // aligned.
                if (account.active) {
                    spinnerAccountList.add(account.accountId.toString() + "_" + account.description)
                    accountIds.add(account.creditLimit.toString())
                    accountTypes.add(account.accountType)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val dataAdapter: ArrayAdapter<CharSequence> = TypefaceSpinnerAdapter(
            this,
            spinnerAccountList.toTypedArray()
        )

        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        originAccountSpinner!!.setPaddingSafe(0, 0, 0, 0)
        originAccountSpinner!!.adapter = dataAdapter
        originAccountSpinner!!.setFloatingLabelText("شماره حساب")
        originAccountSpinner!!.setSelection(0)

        // When the launching intent names an account, its position is selected; if several entries
        // match, the last one wins, and with no match the previous selectedAccountIndex stays.
        if (intent.hasExtra("accountNumber")) {
            for (i in 1 until spinnerAccountList.size) {
                val accountNumberFromSpinner = spinnerAccountList[i].substring(
                    0,
                    spinnerAccountList[i].indexOf("_")
                )

                if (StringUtil.keepDigits(accountNumberFromSpinner).equals(
                        intent.getStringExtra("accountNumber")
                    )
                ) {
                    selectedAccountIndex = i
                }
            }
        }

        // The listener is installed after the selection so that the flag passed in reaches the
        // listener; the listener's code is not in this file.
        originAccountSpinner!!.setSelection(selectedAccountIndex)
        originAccountSpinner!!.onItemSelectedListener =
            BalanceSpinnerListener(this, defaultAccountIsFound)
    }

    /**
     * Appends to the three operator lists in the layout placeholder, server amounts, add-new
     * entry. The lists are never cleared here, so a second call appends a second full set.
     */
    fun populateAmounts(chargeResponse: ChargeListResponse) {
        rightelChargeValues.add(getString(R.string.amount2))
        hamrahAvalChargeValues.add(getString(R.string.amount2))
        irancelChargeValues.add(getString(R.string.amount2))

        for (i in chargeResponse.amounts.indices) {
            val amountItem = chargeResponse.amounts[i]

            // Each amount item goes to the list whose operatorType string matches exactly; items
            // with other types are skipped.
            if (amountItem.operatorType == "HAMRAHEAVAL") {
                hamrahAvalAmounts.add(amountItem.operatorsAmount)

                hamrahAvalChargeValues.add(
                    StringUtil.addThousandsSeparators(amountItem.description)
                )
            }

            if (amountItem.operatorType == "IRANCELL") {
                irancelAmounts.add(amountItem.operatorsAmount)

                irancelChargeValues.add(
                    StringUtil.addThousandsSeparators(amountItem.description)
                )
            }

            if (amountItem.operatorType == "RIGHTEL") {
                rightelAmounts.add(amountItem.operatorsAmount)

                rightelChargeValues.add(
                    StringUtil.addThousandsSeparators(amountItem.description)
                )
            }
        }

        rightelChargeValues.add(getString(R.string.add_new_amount))
        hamrahAvalChargeValues.add(getString(R.string.add_new_amount))
        irancelChargeValues.add(getString(R.string.add_new_amount))
    }

    /**
     * Shows the server's error number and description, then attaches ChargeListDismissListener to
     * run when the dialog closes. A null response throws at the !!.
     */
    fun showErrorDialog(chargeResponse: ChargeListResponse?) {
        errorDialog = ErrorDialog2(
            this,
            AppContext.get().resources.getString(R.string.error_in_dialog),
            AppContext.get().resources.getString(R.string.an_error) +
                    chargeResponse!!.message.errorNumber +
                    ":" +
                    chargeResponse.message.description
        )

        errorDialog!!.show()
        errorDialog!!.setOnDismissListener(
            ChargeListDismissListener(this, chargeResponse)
        )
    }

    @SuppressLint("")
    fun showReceipt(jObject: JSONObject) {
        titleView!!.setText(R.string.transaction_receipt)

        currentStep = 4

        nextButton!!.visibility = View.GONE
        originAccountsStepView!!.visibility = View.GONE
        transactionReceiptView!!.visibility = View.VISIBLE
        nextButton!!.setText(R.string.confirm)

        moneyAccountLayout!!.visibility = View.GONE

        findViewById<CTextView>(
            R.id.title_contact
        ).visibility = View.GONE

        originAccountSpinner!!.visibility = View.GONE

        shareImage!!.setOnClickListener(DirectChargeShareClickListener(this))

        backToFirstPageButton!!.setOnClickListener(DirectChargeBackClickListener(this))

        fontHelper.setButtonFont(
            "IRANSansMobile_Medium_F.ttf",
            backToFirstPageButton!!,
            resources.getString(R.string.back_to_first_page),
            this
        )

        // The receipt time is the formatted coreDate, then a space, then the formatted coreTime
        // from the response.
        timeReceipt!!.setText(
            StringUtil.formatCompactDate(
                jObject.getJSONObject("topupChargeResponse").get("coreDate").toString()
            ) +
                " " +
                StringUtil.formatTime(
                    jObject.getJSONObject("topupChargeResponse").get("coreTime").toString()
                )
        )

        operatorReceipt!!.setText(getOperatorName(chargeRequest.operatorType!!))

        phoneReceipt!!.setText(StringUtil.toIranPhone(chargeRequest.mobile))

        // The amount label is taken from the list of the request's operator at
        // lastSelectedAmountPosition, not from the spinner's current state.
        chargeAmountReceipt!!.setText(getLastSelectedAmount(chargeRequest.operatorType!!))

        val operatorName = getOperatorName(chargeRequest.operatorType!!)

        // The icon and tax row are chosen from the label returned by getOperatorName; the Persian
        // label selects the HAMRAHEAVAL icon and hides the tax row.
        when (operatorName) {
            "" -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    operatorReceipt!!.setCompoundDrawablesWithIntrinsicBounds(
                        resources.getDrawable(R.drawable.rightelxm),
                        null,
                        null,
                        null
                    )
                } else {
                    operatorReceipt!!.setCompoundDrawablesWithIntrinsicBounds(
                        resources.getDrawable(R.drawable.rightelxf),
                        null,
                        null,
                        null
                    )
                }

                findViewById<LinearLayout>(
                    R.id.lin_tax_recipt
                ).visibility = View.GONE
            }

            "" -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    operatorReceipt!!.setCompoundDrawablesWithIntrinsicBounds(
                        resources.getDrawable(R.drawable.irancelxm),
                        null,
                        null,
                        null
                    )
                } else {
                    operatorReceipt!!.setCompoundDrawablesWithIntrinsicBounds(
                        resources.getDrawable(R.drawable.irancelxf),
                        null,
                        null,
                        null
                    )
                }

                findViewById<LinearLayout>(
                    R.id.lin_tax_recipt
                ).visibility = View.VISIBLE

                findViewById<CTextView>(
                    R.id.tax_recipt
                ).setText(
                    formatTax(
                        Integer.parseInt(
                            StringUtil.toEnglishDigits(
                                StringUtil.removeCommas(
                                    chargeAmountReceipt!!.text.toString()
                                )
                            )
                        )
                    )
                )
            }

            "همراه اول" -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    operatorReceipt!!.setCompoundDrawablesWithIntrinsicBounds(
                        resources.getDrawable(R.drawable.hamrahavalxm),
                        null,
                        null,
                        null
                    )
                } else {
                    operatorReceipt!!.setCompoundDrawablesWithIntrinsicBounds(
                        resources.getDrawable(R.drawable.hamrahavalxf),
                        null,
                        null,
                        null
                    )
                }

                findViewById<LinearLayout>(
                    R.id.lin_tax_recipt
                ).visibility = View.GONE
            }
        }

        // The receipt shows the account number sent in the request, the digits-only value from
        // showConfirmStep.
        targetAccountReceipt!!.setText(chargeRequest.accountNumber!!)

        issueTrackingView!!.setText(
            jObject.getJSONObject("topupChargeResponse").get("traceNumber").toString()
        )
    }

    private fun enqueueTopupCall(call: Call<String>) {
        call.enqueue(DirectChargeTopupCallback(this))
    }

    /**
     * Adds customAmount as a selectable entry just before the add-new item. Here 0 means Rightel,
     * 1 HAMRAHEAVAL and 2 Irancell, unlike the spinner positions 1 to 3. Amounts below the first
     * server amount (index 1) are rejected with a toast, and the selection is reset to the
     * placeholder.
     */
    fun updateAmountList(operatorNo: Int) {
        when (operatorNo) {
            0 -> {
                if (rightelChargeValues.size > 0) {
                    // A non-numeric customAmount makes parseInt throw, and nothing here catches
                    // it.
                    if (Integer.parseInt(StringUtil.removeCommas(customAmount)) <
                        Integer.parseInt(StringUtil.removeCommas(rightelChargeValues[1]))
                    ) {
                        ToastMaker.makeText(
                            applicationContext,
                            resources.getString(R.string.wrong_amount2),
                            Toast.LENGTH_SHORT
                        ).show()

                        amountSpinner!!.setSelection(0)
                    } else {
                        // For the list placeholder, "10,000", "20,000", add-new and a custom
                        // "50000": the add-new item is removed, "50000" is appended unformatted,
                        // add-new goes back at the end (size 5), and index 3 is selected.
                        rightelChargeValues.removeAt(rightelChargeValues.size - 1)
                        rightelChargeValues.add(customAmount.toString())
                        rightelChargeValues.add(getString(R.string.add_new_amount))

                        // setAmountSpinner resets the selection to 0, so the selection of the new
                        // custom amount has to come after it.
                        setAmountSpinner(rightelChargeValues)
                        amountSpinner!!.setSelection(rightelChargeValues.size - 2)
                    }
                }
            }

            1 -> {
                if (hamrahAvalChargeValues.size > 0) {
                    if (Integer.parseInt(StringUtil.removeCommas(customAmount)) <
                        Integer.parseInt(StringUtil.removeCommas(hamrahAvalChargeValues[1]))
                    ) {
                        ToastMaker.makeText(
                            applicationContext,
                            resources.getString(R.string.wrong_amount2),
                            Toast.LENGTH_SHORT
                        ).show()

                        amountSpinner!!.setSelection(0)
                    } else {
                        hamrahAvalChargeValues.removeAt(hamrahAvalChargeValues.size - 1)
                        hamrahAvalChargeValues.add(customAmount.toString())
                        hamrahAvalChargeValues.add(getString(R.string.add_new_amount))

                        setAmountSpinner(hamrahAvalChargeValues)
                        amountSpinner!!.setSelection(hamrahAvalChargeValues.size - 2)
                    }
                }
            }

            2 -> {
                if (irancelChargeValues.size > 0) {
                    if (Integer.parseInt(StringUtil.removeCommas(customAmount)) <
                        Integer.parseInt(StringUtil.removeCommas(irancelChargeValues[1]))
                    ) {
                        ToastMaker.makeText(
                            applicationContext,
                            resources.getString(R.string.wrong_amount2),
                            Toast.LENGTH_SHORT
                        ).show()

                        amountSpinner!!.setSelection(0)
                    } else {
                        irancelChargeValues.removeAt(irancelChargeValues.size - 1)
                        irancelChargeValues.add(customAmount.toString())
                        irancelChargeValues.add(getString(R.string.add_new_amount))

                        setAmountSpinner(irancelChargeValues)
                        amountSpinner!!.setSelection(irancelChargeValues.size - 2)
                    }
                }
            }
        }
    }

    // Tax is 9 percent of the amount
    private fun formatTax(amount: Int): String {
        return StringUtil.addThousandsSeparators(((amount * 9) / 100).toString())
    }

    /**
     * The response to the SMS confirmation request is handled in DirectChargeCallback.
     */
    private fun enqueueSmsCall(call: Call<String>) {
        call.enqueue(
            DirectChargeCallback(this)
        )
    }

    @SuppressLint("Recycle")
    private fun handleContactPick(data: Intent?) {
        try {
            val uri = data!!.data

            val cursor = contentResolver
                .query(uri!!, null, null, null, null)!!

            cursor.moveToFirst()

            val columnIndex = cursor.getColumnIndex(
                ContactsContract.CommonDataKinds.Phone.NUMBER
            )

            val pn = cursor.getString(columnIndex)

            findViewById<CEditText>(R.id.contact_number)
                .setText(StringUtil.toIranPhone(pn))

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Replaces the amount spinner's adapter with the given labels, selects position 0 and installs
     * AmountSpinnerListener. Callers that want another selection must set it afterwards.
     */
    fun setAmountSpinner(amounts: java.util.ArrayList<String>) {
        val dataAdapter: ArrayAdapter<CharSequence> =
            TypefaceSpinnerAdapter(this, amounts.toTypedArray())

        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        amountSpinner!!.setPaddingSafe(0, 0, 0, 0)
        amountSpinner!!.adapter = dataAdapter

        amountSpinner!!.setSelection(0)
        amountSpinner!!.onItemSelectedListener =
            AmountSpinnerListener(this)
    }
}
