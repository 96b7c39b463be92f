/*
 * Shows a bill-payment report screen: a two-tile grid leads to a date-range dialog or a picker
 * dialog, the user's input becomes an encrypted request sent asynchronously, and one bill result
 * fills a detail view that can be shared as text or as an image. Menu choices, picked dates, share
 * choices and result JSON arrive through EventBus subscriber methods, which receive events only
 * between onStart and onStop. The integer state records which layer is showing and drives
 * onBackPressed. onCreate runs its setup steps in a fixed order because later steps read views,
 * dialogs and the action bar created by earlier ones.
 */
package bravetia.com.hamrahbanksepah.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.hardware.fingerprint.FingerprintManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.bravetia.customuicomponent.views.CTextView
import ir.hamsaa.RtlMaterialSpinner
import org.greenrobot.eventbus.Subscribe
import retrofit2.Call
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.base.HamrahBankApp
import bravetia.com.hamrahbanksepah.retrofit.base.CryptoHelper
import bravetia.com.hamrahbanksepah.retrofit.request.GetCustomerBillTransactionListByAccountRequest
import bravetia.com.hamrahbanksepah.utils.BankIconProvider
import bravetia.com.hamrahbanksepah.utils.BottomNavigationHelper
import bravetia.com.hamrahbanksepah.utils.FontHelper
import bravetia.com.hamrahbanksepah.utils.ImageSharer
import bravetia.com.hamrahbanksepah.utils.KeyboardVisibilityDetector
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper
import bravetia.com.hamrahbanksepah.utils.StatusBarUtils
import bravetia.com.hamrahbanksepah.utils.StringUtil
import bravetia.com.hamrahbanksepah.utils.models.TypedTransaction
import org.greenrobot.eventbus.EventBus
import bravetia.com.hamrahbanksepah.utils.events.DateParts
import bravetia.com.hamrahbanksepah.utils.events.JsonHolder
import bravetia.com.hamrahbanksepah.utils.events.KindHolder
import bravetia.com.hamrahbanksepah.utils.events.SettingEvent
import bravetia.com.hamrahbanksepah.utils.item.ListItem
import app.ViewIds
import app.res.TypefaceSpinnerAdapter
import app.reports.adapter.ChargesReportsAdapter
import app.services.adapters.SettingAdapter
import app.ui.dialog.DateRangeByIdDialog
import app.ui.dialog.DateRangeDialog
import app.ui.dialog.DocNumberDialog
import app.ui.dialog.ErrorDialog2
import app.ui.dialog.LoadingDialog
import app.ui.dialog.PersianDatePickerWithDayDialog
import app.ui.dialog.ReportDialog
import app.ui.dialog.ShareSheet
import app.AppContext

/**
 * Hosts the list-or-detail report flow and delegates clicks, navigation and network results to
 * helper listener classes that receive this activity as their constructor argument.
 */
@SuppressLint("Registered")
class AllBillReportsActivity : BaseActivity(), ShareSheet.ShareSheetListener {
    lateinit var errorDialog: ErrorDialog2

    lateinit var confirmDialog: DateRangeByIdDialog

    lateinit var recyclerView: RecyclerView

    private lateinit var reportAdapter: SettingAdapter

    var type: String? = null

    private var reportNumber: String? = null

    var accountNumber: String? = null

    var stateName: String? = null

    lateinit var loadingDialog: LoadingDialog

    private lateinit var linearLayoutManager: LinearLayoutManager

    lateinit var numberPickerDialog: ReportDialog

    lateinit var dateDialog: DateRangeDialog

    lateinit var itemDialog: PersianDatePickerWithDayDialog

    private lateinit var resultView: View

    lateinit var filterAdapter: ChargesReportsAdapter

    lateinit var accounts: ArrayList<TypedTransaction>

    lateinit var filterDialog: DocNumberDialog

    private lateinit var reportItems: ArrayList<ListItem>

    /**
     * Routes DateParts events: only "byDateToDate" and "byDateFromDate" fill a field of
     * dateDialog, and any other value makes the event a no-op.
     */
    var currentDialogTag: String = ""

    /**
     * Screen layer used by onBackPressed: 0 is the report grid, which setupReportList sets; 2 is
     * the detail view, which the JsonHolder handler sets; 1 is reached by pressing back from 2.
     */
    var state = 0

    val listenerHolder = ShareSheet()

    /**
     * Decrypts the stored first name, last name and nickname, and encrypts each outgoing request
     * JSON.
     */
    internal val cryptoHelper = CryptoHelper()

    /**
     * onDestroy cancels this call when it is non-null, so a request still in flight at teardown is
     * dropped.
     */
    private var pendingCall: Call<String>? = null

    /** Whether a report dialog has been built; a lateinit one never opened throws when read. */
    fun isBuilt(dialog: () -> android.app.Dialog) = try {
        // Evaluating the lambda inside the try makes the lateinit read happen here, where the
        // exception can be caught, instead of at the caller.
        dialog()
        true
    } catch (e: UninitializedPropertyAccessException) {
        false
    }

    private var fontHelper: FontHelper = FontHelper()

    private val navListener = AllBillReportsNavListener(this)

    private fun readIntentExtras() {
        // The loading dialog is created here, so the request methods, which call show on it,
        // depend on onCreate having run this step.
        loadingDialog = LoadingDialog(this)
        // Any extra missing from the launching Intent leaves its field null.
        accountNumber = getIntent().getStringExtra("ACNumber")
        type = getIntent().getStringExtra("Type")
        reportNumber = getIntent().getStringExtra("Number")
        stateName = getIntent().getStringExtra("STATE")
    }

    private fun setupReportList() {
        // Rebuilding the list always returns the screen to state 0, which is how pressing back
        // from state 1 resets it.
        state = 0
        reportItems = ArrayList()

        var r1: ListItem?
        val s1 = getResources().getString(R.string.report_by_date)
        // Each tile holds an id string, a label, an icon and an empty trailing string; the grid
        // shows them in insertion order.
        r1 = ListItem("1", s1, R.mipmap.report_by_date,"")
        reportItems.add(r1)

        var r2: ListItem?
        val s2 = getResources().getString(R.string.report_by_number)
        r2 = ListItem("2", s2, R.mipmap.report_by_number,"")
        reportItems.add(r2)

        // Any exception thrown in this block is caught and ignored, so the grid is still built
        // from whatever reportItems holds at that point.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val x = AppContext.get().getSystemService(FINGERPRINT_SERVICE) as FingerprintManager
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!x.isHardwareDetected()) {
                        reportItems.removeAt(10)
                    }
                } else {
                    TODO("VERSION.SDK_INT < M")
                }
            } else {
                reportItems.removeAt(10)
                TODO("VERSION.SDK_INT < M")
            }
        } catch (e: Exception) {
        }

        reportAdapter = SettingAdapter(reportItems)
        // Two columns with vertical scrolling: the two tiles share one row.
        val layoutManger = GridLayoutManager(this, 2)
        layoutManger.orientation = LinearLayoutManager.VERTICAL
        recyclerView.setLayoutManager(layoutManger)
        recyclerView.setAdapter(reportAdapter)
        // A pool size of 0 for view type 0 keeps no scrapped views of that type, so each bound
        // item gets a newly created view instead of a recycled one.
        recyclerView.getRecycledViewPool().setMaxRecycledViews(0, 0)
    }

    private fun setupBottomNavigation() {
        // Each findViewById call looks up the same navigation view id, so all four steps below act
        // on one BottomNavigationView.
        val bottomNavigationView = findViewById<BottomNavigationView>(ViewIds.navigation)
        bottomNavigationView.setOnNavigationItemSelectedListener(navListener)
        // Marks the operations tab as the selected item for this screen.
        bottomNavigationView.setSelectedItemId(R.id.operations)
        BottomNavigationHelper.disableShiftMode(findViewById<BottomNavigationView>(ViewIds.navigation))
        fontHelper.setBottomNavFont("IRANSansMobile_Light_F.ttf", findViewById<BottomNavigationView>(ViewIds.navigation)!!, this)
        // Requires setupToolbar to have called setSupportActionBar first; without an action bar
        // the !! throws a NullPointerException.
        getSupportActionBar()!!.setDisplayShowTitleEnabled(false)
    }

    @SuppressLint("")
    private fun setupToolbar() {

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        val account_name = findViewById<CTextView>(R.id.title_name_account)
        val title_main_manu = findViewById<CTextView>(R.id.title_main_manu)
        title_main_manu.setText(R.string.all_bill_activity)
        // Shows the decrypted first and last name joined by a space; if either preference is
        // missing, the !! throws during onCreate.
        account_name.setText(
                cryptoHelper.decrypt(PreferenceHelper.getString(applicationContext, "firstname")!!)
                        + " " + cryptoHelper.decrypt(PreferenceHelper.getString(applicationContext, "lastname")!!))
        setSupportActionBar(toolbar)
        toolbar.setBackgroundColor(getResources().getColor(R.color.color_orange_light))
        // Context.getColor(int) exists only from API 23, so older devices keep the default status
        // bar and only the toolbar is recolored.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return
        }
        StatusBarUtils.applyStatusBarColor(getColor(R.color.color_orange_statusbar), this)
    }

    private fun shareBillDetails() {
        // Builds one line per field by joining a label and the value shown in the detail view. The
        // account and card lines take their labels from string resources instead of title views,
        // and the amount line reads the view that the JsonHolder handler fills with the
        // transaction amount.
        var messageContent = ""
        messageContent += findViewById<CTextView>(ViewIds.core_date_title).getText().toString()
        messageContent += findViewById<CTextView>(ViewIds.core_date).getText().toString() + "\n"
        messageContent += findViewById<CTextView>(ViewIds.time_tile).getText().toString()
        messageContent += findViewById<CTextView>(ViewIds.time).getText().toString() + "\n"
        messageContent += findViewById<CTextView>(ViewIds.port_title).getText().toString()
        messageContent += findViewById<CTextView>(ViewIds.port).getText().toString() + "\n"
        messageContent += findViewById<CTextView>(ViewIds.doc_number_title).getText().toString()
        messageContent += findViewById<CTextView>(ViewIds.doc_number).getText().toString() + "\n"
        messageContent += getResources().getString(R.string.account_number)
        messageContent += findViewById<CTextView>(ViewIds.origin_account_number).getText().toString() + "\n"
        messageContent += getResources().getString(R.string.card_number)
        messageContent += findViewById<CTextView>(ViewIds.origin_card_number_bill).getText().toString() + "\n"
        messageContent += findViewById<CTextView>(ViewIds.account_type_title).getText().toString()
        messageContent += findViewById<CTextView>(ViewIds.account_type).getText().toString() + "\n"
        messageContent += findViewById<CTextView>(ViewIds.bill_id_title).getText().toString()
        messageContent += findViewById<CTextView>(ViewIds.bill_id).getText().toString() + "\n"
        messageContent += findViewById<CTextView>(ViewIds.pey_id_title).getText().toString()
        messageContent += findViewById<CTextView>(ViewIds.pey_id).getText().toString() + "\n"
        messageContent += findViewById<CTextView>(ViewIds.amount_title).getText().toString()
        messageContent += findViewById<CTextView>(ViewIds.transaction_reference_number).getText().toString() + "\n"
        messageContent += findViewById<CTextView>(ViewIds.bill_type_title).getText().toString()
        messageContent += findViewById<CTextView>(ViewIds.bill_type).getText().toString() + "\n"
        // Sends the text as plain text through the system chooser, with the bank name as subject.
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.setType("text/plain")
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.mobile_banking_sepah))
        shareIntent.putExtra(Intent.EXTRA_TEXT, messageContent)
        startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.shareing)))
    }

    private fun checkConnection() {
        // Hooks keyboard show and hide events to a listener built on this activity; it makes no
        // network check.
        KeyboardVisibilityDetector.attach(this, BottomNavVisibilityListener(this))
    }

    private fun showNumberPicker() {
        // A new dialog replaces the field on every call, so numberPickerDialog always refers to
        // the most recent one.
        numberPickerDialog = ReportDialog(this, "نمایش صورتحساب", "")
        numberPickerDialog.show()
        // Spinner entries come from the bill_report_by_number array, and the item at index 1 is
        // selected before the user touches it.
        var billTypes = getResources().getStringArray(R.array.bill_report_by_number)
        var itemAdapter = TypefaceSpinnerAdapter(this, billTypes)
        itemAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        val spinner = numberPickerDialog.findViewById<RtlMaterialSpinner>(ViewIds.spinner)
        // Fetched once for padding; the later calls look it up again by the same id and get the
        // same spinner.
        spinner.setPaddingSafe(0, 0, 0, 0)
        numberPickerDialog.findViewById<RtlMaterialSpinner>(ViewIds.spinner).setAdapter(itemAdapter)
        numberPickerDialog.findViewById<RtlMaterialSpinner>(ViewIds.spinner).setSelection(1)
        numberPickerDialog.findViewById<RtlMaterialSpinner>(ViewIds.spinner).setOnItemSelectedListener(EmptyItemSelectedListener())
        // Handling the user's choice is left to BillReportPeriodClickListener when the confirm
        // button is pressed.
        numberPickerDialog.confirmButton.setOnClickListener(BillReportPeriodClickListener(this))
    }

    private fun initViews() {
        // Must run before setupReportList and the JsonHolder handler, which read recyclerView and
        // resultView.
        recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        resultView = findViewById(R.id.result)
        linearLayoutManager = LinearLayoutManager(this)
    }

    @SuppressLint("")
    private fun showDateDialog() {
        // Like the picker, a fresh dialog replaces dateDialog on each call, and the DateParts
        // handler writes into whichever one is current.
        dateDialog = DateRangeDialog(this, getResources().getString(R.string.show_bill_report), "")
        dateDialog.show()
        dateDialog.fromDateView.setOnClickListener(AllBillDateClickListener(this))
        dateDialog.toDateView.setOnClickListener(AllBillReportsClickListener(this))
        dateDialog.okButton.setOnClickListener(AllBillReportsDateClickListener(this))
    }

    @Subscribe
    @SuppressLint("")
    fun getMessage(event: SettingEvent) {
        // Index 0 opens the date dialog and index 1 the picker; any other index is ignored.
        when (event.index) {
            0 -> showDateDialog()
            1 -> showNumberPicker()
        }
    }

    override fun onBackPressed() {
        // From state 2, back hides the result and shows the grid again but stays in the activity;
        // from state 1 it rebuilds the grid and returns to state 0; from 0 or any other value it
        // runs the normal back action.
        when (state) {
            0 -> super.onBackPressed()
            1 -> setupReportList()
            2 -> {
                state = 1
                recyclerView.setVisibility(View.VISIBLE)
                resultView.setVisibility(View.INVISIBLE)
            }
            else -> super.onBackPressed()
        }
    }

    @SuppressLint("ResourceType", "")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Order matters: the toolbar must exist before setupBottomNavigation reads the action bar,
        // and initViews must assign recyclerView before setupReportList uses it.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_all_bill_reports)
        setupToolbar()
        readIntentExtras()
        setupBottomNavigation()
        initViews()
        setupReportList()
        checkConnection()
    }

    override fun onDestroy() {
        if (pendingCall != null) {
            pendingCall!!.cancel()
        }
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // Registering in onStart and unregistering in onStop limits the @Subscribe methods to the
        // time the activity is visible.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun shareType(kind: KindHolder) {
        // Only the exact value "text" shares the fields as a message; any other kind captures the
        // linShare layout and shares it as an image.
        if (kind.type == "text") {
            shareBillDetails()
        } else {
            val imageShare = ImageSharer()
            val sendView = findViewById<LinearLayout>(ViewIds.linShare)
            imageShare.shareView(this, sendView, R.color.color_white, R.mipmap.header)
        }
    }

    @Subscribe
    @SuppressLint("")
    fun getMessage(event: DateParts) {
        // Writes the picked date as year/month/day into the from or to field and shows that
        // field's secondary title. This reads dateDialog, so a matching tag requires
        // showDateDialog to have run.
        when (currentDialogTag) {
            "byDateToDate" -> {
                dateDialog.toDateView.setText("${event.year}/${event.month}/${event.day}")
                dateDialog.findViewById<CTextView>(ViewIds.title_text_to_date2).setVisibility(View.VISIBLE)
            }
            "byDateFromDate" -> {
                dateDialog.fromDateView.setText("${event.year}/${event.month}/${event.day}")
                dateDialog.findViewById<CTextView>(ViewIds.title_text_from_date2).setVisibility(View.VISIBLE)
            }
        }
    }

    // Moves the date back by seven days and returns it as year/month/day.
    fun formatJalaliDate(year: Int, month: Int, day: Int): String {
        // Example: year 10, month 5, day 3 takes the last branch, so the year becomes 3, and the
        // result is "3/05/03". With year 5 and month 1 the first branch gives year 28, month 12
        // and the day minus one.
        var jalaliYear = year
        var jalaliMonth = month
        var jalaliDay = day
        if (jalaliYear < 8 && jalaliMonth < 2) {
            jalaliYear += 30
            jalaliYear -= 7
            jalaliMonth = 12
            jalaliDay--
        } else if (jalaliMonth > 1 && jalaliYear < 8) {
            jalaliYear += 30
            jalaliYear -= 7
            jalaliMonth--
        } else if (jalaliYear >= 8) {
            jalaliYear -= 7
        }
        val dayStr = jalaliDay.toString()
        // Month and year are padded to two digits, but the day is not, and the result is ordered
        // day/month/year.
        val monthStr = if (jalaliMonth > 9) jalaliMonth.toString() else "0$jalaliMonth"
        val yearStr = if (jalaliYear > 9) jalaliYear.toString() else "0$jalaliYear"
        return "$dayStr/$monthStr/$yearStr"
    }

    fun isValidRange(fromDate: Int, toDate: Int): Boolean {
        // The range is inclusive: equal dates, such as 5 and 5, count as valid.
        return fromDate <= toDate
    }

    @SuppressLint("HardwareIds")
    fun requestBillsByAccount(billType: String?, fromDate: Int, toDate: String?, toDate3: Int, transactionCount: Int) {
        // The loading dialog is shown before the request is built and requires readIntentExtras to
        // have created it.
        loadingDialog.show()
        val request = GetCustomerBillTransactionListByAccountRequest()
        request.setNickname(cryptoHelper.decrypt(PreferenceHelper.getString(applicationContext, "nickname")!!))
        val isAllAccount: Boolean
        // toDate must be non-null, because !! throws on null. When it lacks the fixed marker text,
        // it must contain an underscore. The part before the first underscore, for example "12-34"
        // from "12-34_x", has its dashes removed, its digits converted to English and the result
        // parsed before being set as the account number, and billType becomes the account type.
        // When the marker is present, no account fields are set.
        if (!toDate!!.contains("همه‌ی حسابها")) {
            request.setAccountType(billType)
            // If there is no underscore, indexOf returns -1 and substring throws.
            val acNum = toDate.substring(0, toDate.indexOf("_"))
            request.setAccountNumber(StringUtil.parseLongOrZero(StringUtil.toEnglishDigits(StringUtil.removeDashes(acNum))))
            isAllAccount = true
        } else {
            isAllAccount = false
        }
        // The date bounds and count are set on both paths, and the serialized request is encrypted
        // before it is handed to requestBills.
        request.setDateTo(toDate3)
        request.setDateFrom(fromDate)
        request.setTransactionCount(transactionCount)
        val json = Gson().toJson(request).toString()
        requestBills(cryptoHelper.encrypt(json), isAllAccount)

    }

    @SuppressLint("HardwareIds")
    fun requestBillsByCard(fromDate: Int, a: Long, toDate3: Int, transactionCount: Int) {
        loadingDialog.show()
        val request = GetCustomerBillTransactionListByAccountRequest()
        request.setNickname(cryptoHelper.decrypt(PreferenceHelper.getString(applicationContext, "nickname")!!))
        request.setDateFrom(fromDate)
        request.setCardNumber(a)
        request.setDateTo(toDate3)
        request.setTransactionCount(transactionCount)
        val json = Gson().toJson(request).toString()
        requestByCard(cryptoHelper.encrypt(json))
    }

    private fun requestByCard(json: String) {
        val service = HamrahBankApp.primaryApi
        val call = service.getCustomerAllBillTransactionListByCard(json)
        // All three endpoints share enqueueCall, so every response is handled by
        // AllBillReportsCallback.
        enqueueCall(call)
    }

    @Subscribe
    fun getMessage(json: JsonHolder) {
        // Switches to the detail layer and sets state 2, so that the next back press returns to
        // the grid.
        recyclerView.setVisibility(View.INVISIBLE)
        resultView.setVisibility(View.VISIBLE)
        state = 2
        val json = json.json
        // Every value field is first reset to "-" so that a key missing from this JSON does not
        // leave a value from a previous result on screen.
        findViewById<CTextView>(ViewIds.core_date).setText("-")
        findViewById<CTextView>(ViewIds.time).setText("-")
        findViewById<CTextView>(ViewIds.port).setText("-")
        findViewById<CTextView>(ViewIds.doc_number).setText("-")
        findViewById<CTextView>(ViewIds.origin_account_number).setText("-")
        findViewById<CTextView>(ViewIds.account_type).setText("-")
        findViewById<CTextView>(ViewIds.bill_id).setText("-")
        findViewById<CTextView>(ViewIds.pey_id).setText("-")
        findViewById<CTextView>(ViewIds.origin_card_number_bill).setText("-")
        findViewById<CTextView>(ViewIds.transaction_reference_number).setText("-")
        findViewById<CTextView>(ViewIds.bill_type).setText("-")
        findViewById<CTextView>(ViewIds.bill_type).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        if (json.has("coreDate")) {
            findViewById<CTextView>(ViewIds.core_date).setText(StringUtil.formatCompactDate(json.get("coreDate").toString()))
        }
        if (json.has("coreTime")) {
            findViewById<CTextView>(ViewIds.time).setText(StringUtil.formatTime(json.get("coreTime").toString()))
        }
        if (json.has("gateTypeDesc")) {
            findViewById<CTextView>(ViewIds.port).setText(json.get("gateTypeDesc").toString())
        }
        if (json.has("docNumber")) {
            findViewById<CTextView>(ViewIds.doc_number).setText(json.get("docNumber").toString())
        }
        if (json.has("accountNumber")) {
            findViewById<CTextView>(ViewIds.origin_account_number).setText(json.get("accountNumber").toString())
        }
        if (json.has("accountTypeDesc")) {
            findViewById<CTextView>(ViewIds.account_type).setText(json.get("accountTypeDesc").toString())
        }
        if (json.has("billId")) {
            findViewById<CTextView>(ViewIds.bill_id).setText(json.get("billId").toString())

        }
        if (json.has("payId")) {
            findViewById<CTextView>(ViewIds.pey_id).setText(json.get("payId").toString())

        }
        if (json.has("cardNumber")) {
            // Card numbers of five characters or fewer are left as "-". Longer ones are formatted
            // and also relabel the account-type title as the card-type title.
            if (json.get("cardNumber").toString().length > 5)
                findViewById<CTextView>(ViewIds.origin_card_number_bill).setText(StringUtil.formatCardNumber(json.get("cardNumber").toString()))
            if (json.get("cardNumber").toString().length > 5)
                findViewById<CTextView>(ViewIds.account_type_title).setText(getResources().getString(R.string.card_type))
        }
        if (json.has("transactionAmount")) {
            findViewById<CTextView>(ViewIds.transaction_reference_number).setText(StringUtil.addThousandsSeparators(json.get("transactionAmount").toString()))
        }
        if (json.has("billTypeDesc")) {
            // The bill type description chooses the icon drawn at the start of the bill type field
            // and is also shown as its text.
            val icon = BankIconProvider().getBankIcon(json.get("billTypeDesc").toString()).getIcon()
            findViewById<CTextView>(ViewIds.bill_type).setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null)
            findViewById<CTextView>(ViewIds.bill_type).setText(json.get("billTypeDesc").toString())
        }
        // The share button is wired each time a result is shown.
        findViewById<ImageView>(ViewIds.img_share).setOnClickListener(AllBillShareClickListener(this))
    }

    private fun requestBills(json: String, isAll: Boolean) {
        val service = HamrahBankApp.primaryApi
        // Starts from the all-bill account endpoint and switches to getCustomerBillTransactionList
        // when isAll is false, which requestBillsByAccount passes when toDate contains the marker
        // text.
        var call = service.getCustomerAllBillTransactionListByAccount(json)
        if (!isAll) {
            call = service.getCustomerBillTransactionList(json)
        }
        enqueueCall(call)
    }

    private fun enqueueCall(call: Call<String>) {
        // enqueue runs the request asynchronously, and the result is delivered to the callback,
        // which holds a reference to this activity.
        call.enqueue(AllBillReportsCallback(this))
    }

}
