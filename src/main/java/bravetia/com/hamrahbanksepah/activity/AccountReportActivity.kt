/*
 * Runs an account-report screen with a two-column grid of report kinds, dialogs that collect a
 * date range, a count, a document number or an id, encrypted requests to the primary API, and a
 * result list built from a JSON response. A SettingEvent with index 0 to 3 opens the matching
 * dialog. Listener classes read this activity's fields and call back through the companion
 * accessors into getReportByDate, getReportByNumber, getReportByDocNumber or getReportById. Each
 * of these serializes a request with Gson, encrypts it and enqueues a Retrofit call. A JsonHolder
 * event fills the result list and switches views, and pageState tells onBackPressed which view is
 * showing. Event delivery is limited to the window between onStart and onStop.
 */
package bravetia.com.hamrahbanksepah.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.hardware.fingerprint.FingerprintManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ViewIds
import app.res.TypefaceSpinnerAdapter
import report.BillReportAdapter
import app.reports.adapter.ReportsAdapter
import app.services.adapters.SettingAdapter
import app.ui.dialog.DateRangeByIdDialog
import app.ui.dialog.DateRangeDialog
import app.ui.dialog.DocNumberDialog
import app.ui.dialog.ErrorDialog2
import app.ui.dialog.LoadingDialog
import app.ui.dialog.PersianDatePickerWithDayDialog
import app.ui.dialog.ReportDialog
import app.ui.dialog.ShareSheet
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.bravetia.customuicomponent.views.CTextView
import app.AppContext
import ir.hamsaa.RtlMaterialSpinner
import org.greenrobot.eventbus.Subscribe
import retrofit2.Call
import retrofit2.Callback
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.base.HamrahBankApp
import bravetia.com.hamrahbanksepah.retrofit.base.CryptoHelper
import bravetia.com.hamrahbanksepah.retrofit.request.GetCustomerBillTransactionListByAccountRequest
import bravetia.com.hamrahbanksepah.retrofit.request.GetCustomerBillTransactionListByIdRequest
import bravetia.com.hamrahbanksepah.retrofit.request.GetCustomerBillTransactionListByNumberRequest
import bravetia.com.hamrahbanksepah.retrofit.request.GetStatementByDocNumberRequest
import bravetia.com.hamrahbanksepah.utils.BottomNavigationHelper
import bravetia.com.hamrahbanksepah.utils.FontHelper
import bravetia.com.hamrahbanksepah.utils.ImageSharer
import bravetia.com.hamrahbanksepah.utils.KeyboardVisibilityDetector
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper
import bravetia.com.hamrahbanksepah.utils.StatusBarUtils
import bravetia.com.hamrahbanksepah.utils.StringUtil
import bravetia.com.hamrahbanksepah.utils.events.DateParts
import org.greenrobot.eventbus.EventBus
import bravetia.com.hamrahbanksepah.utils.events.JsonHolder
import bravetia.com.hamrahbanksepah.utils.events.KindHolder
import bravetia.com.hamrahbanksepah.utils.events.SettingEvent
import bravetia.com.hamrahbanksepah.utils.item.ListItem
import bravetia.com.hamrahbanksepah.utils.models.TitledAmount
import bravetia.com.hamrahbanksepah.utils.models.TransactionItem

/**
 * Keeps all screen state in the mutable fields declared at the bottom of the class. The dialog
 * fields start out null and are set only when a SettingEvent opens a dialog, so any listener that
 * reads them must run after that event.
 */
@SuppressLint("Registered")
class AccountReportActivity : BaseActivity(), ShareSheet.ShareSheetListener {

    // Static accessors used by the listener classes of this screen
    companion object {
        /**
         * Returns null until a SettingEvent with index 0 has created the date-range dialog.
         */
        @JvmStatic
        fun getFromDateToDateDialog(activity: AccountReportActivity) = activity.fromDateToDateDialog

        @JvmStatic
        fun getBillNumberDialog(activity: AccountReportActivity) = activity.billNumberDialog

        @JvmStatic
        fun getAccountType(activity: AccountReportActivity) = activity.accountType

        @JvmStatic
        fun getAccountNumber(activity: AccountReportActivity) = activity.accountNumber

        /**
         * Returns whatever setDatePickerDialog last stored, or null if it was never called.
         */
        @JvmStatic
        fun getDataCallback(activity: AccountReportActivity) = activity.dataCallback

        /**
         * Stores the picker in dataCallback, so a later getDataCallback call on the same activity
         * returns this instance.
         */
        @JvmStatic
        fun setDatePickerDialog(activity: AccountReportActivity, dialog: PersianDatePickerWithDayDialog) {
            activity.dataCallback = dialog
        }

        /**
         * The mode chosen here decides which dialog and which field getMessage(DateParts) fills.
         * Only "byDateFromDate", "byIdFromDate", "byDateToDate" and "byIdToDate" have any effect
         * there.
         */
        @JvmStatic
        fun setDateFilter(activity: AccountReportActivity, mode: String) {
            activity.reportMode = mode
        }

        @JvmStatic
        fun formatShamsiDate(activity: AccountReportActivity, day: Int, month: Int, year: Int) =
            activity.formatShamsiDate(day, month, year)

        /**
         * Forwards unchanged to getReportByDate, keeping the same argument order: dateFrom,
         * number, dateTo, transactionCount.
         */
        @JvmStatic
        fun requestBillsByAccount(activity: AccountReportActivity, type: String, dateFrom: Int, number: Long, dateTo: Int, transactionCount: Int) =
            activity.getReportByDate(type, dateFrom, number, dateTo, transactionCount)

        /**
         * Forwards to getReportByNumber, which sends the request to the transaction-count
         * endpoint.
         */
        @JvmStatic
        fun requestBillsByNumber(activity: AccountReportActivity, type: String, number: Long, transactionCount: Int) =
            activity.getReportByNumber(type, number, transactionCount)
    }

    /**
     * Set only by getMessage(JsonHolder). shareReport, shareType and getResultItems throw
     * UninitializedPropertyAccessException if they run before the first result arrives.
     */
    lateinit var reportsResultRecyclerItems: ArrayList<TitledAmount>
    val dialogHelper = ShareSheet()
    /**
     * Decrypts the values read from preferences and encrypts every outgoing request body.
     */
    private val cryptoHelper = CryptoHelper()
    /**
     * Created when the activity is constructed and holds a reference to it. onCreate attaches it
     * to the bottom navigation view.
     */
    private val navigationListener = AccountReportMenuListener(this)
    private var fontHelper = FontHelper()

    /**
     * Runs at the end of every result build, so the click listener is bound again each time a new
     * result is shown. The !! throws if the layout has no share image.
     */
    private fun bindShareButton() {
        findViewById<ImageView>(ViewIds.img_share2)!!.setOnClickListener(AccountReportShareListener(this))
    }

    private fun setupListener() {
        KeyboardVisibilityDetector.attach(this,AccountReportNavigationToggler(this))
    }

    /**
     * Must run before initReportTypes, because that method dereferences recyclerView with !!.
     */
    private fun initViews() {
        recyclerView = findViewById(R.id.recyclerView)
        resultRecyclerView = findViewById(R.id.resultRecyclerView)
        resultView = findViewById(R.id.result)
        resultRecyclerLayout = findViewById(R.id.resultRecycler)
        layoutManager = LinearLayoutManager(this)
    }

    /**
     * Builds the grid of report kinds with four entries whose ids run from "1" to "4". It also
     * resets pageState to 0, so onBackPressed treats the screen as the grid again.
     */
    private fun initReportTypes() {

        pageState = 0

        reportTypes = ArrayList()

        reportTypes!!.add(
            ListItem(
                "1",
                resources.getString(R.string.report_by_date),
                R.mipmap.report_by_date,
                ""
            )
        )
        reportTypes!!.add(
            ListItem(
                "2", resources.getString(R.string.report_by_number),
                R.mipmap.report_by_number, ""
            )
        )
        reportTypes!!.add(
            ListItem(
                "3", resources.getString(R.string.report_by_doc_number),
                R.mipmap.report_by_doc_number, ""
            )
        )
        reportTypes!!.add(
            ListItem(
                "4", resources.getString(R.string.report_by_id),
                R.mipmap.report_by_id, ""
            )
        )

        // Any exception raised inside this block is caught and ignored. The grid is then built
        // from whatever reportTypes holds when the block exits.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val fingerprintManager = AppContext.get().getSystemService(
                    Context.FINGERPRINT_SERVICE
                ) as FingerprintManager

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    TODO("VERSION.SDK_INT < M")
                }

                @Suppress("DEPRECATION")
                if (!fingerprintManager.isHardwareDetected) {
                    reportTypes!!.removeAt(10)
                }
            } else {
                reportTypes!!.removeAt(10)
                TODO("VERSION.SDK_INT < M")
            }
        } catch (e: Exception) {
        }

        reportTypeAdapter = SettingAdapter(reportTypes!!)

        // Two columns, laid out vertically.
        val mLayoutManager = GridLayoutManager(this, 2)

        mLayoutManager.orientation = RecyclerView.VERTICAL

        recyclerView!!.layoutManager = mLayoutManager

        recyclerView!!.adapter = reportTypeAdapter

        // With the pool limit for view type 0 set to zero, item views of that type are never kept
        // for reuse, so each bound row gets a freshly created view.
        recyclerView!!.recycledViewPool.setMaxRecycledViews(0, 0)
    }

    /**
     * Builds plain text with one line per result row: the title followed directly by the amount,
     * then a newline. Any row whose title contains the remain3 string is left out. For example,
     * rows ("A:", "5") and (remain3 title, "1,000") produce "A:5\n". The text is then handed to a
     * system chooser as an ACTION_SEND intent.
     */
    private fun shareReport() {

        val shareBody = StringBuilder()

        for (i in reportsResultRecyclerItems.indices) {
            if (!reportsResultRecyclerItems[i].title.contains(getString(R.string.remain3))) {
                shareBody.append(reportsResultRecyclerItems[i].title)
                shareBody.append(reportsResultRecyclerItems[i].amount)
                shareBody.append("\n")
            }
        }

        val intent = Intent(android.content.Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.sepahmb))
        intent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody.toString())
        startActivity(Intent.createChooser(intent, getString(R.string.sharing)))

    }

    /**
     * Writes the picked date as year/month/day with no zero padding; year 1400, month 2, day 5
     * becomes "1400/2/5". The target dialog depends on reportMode. Any other mode, including the
     * initial "", does nothing. The !! throws if the dialog for the current mode has not been
     * created.
     */
    @Subscribe
    @SuppressLint("SetTextI18n")
    fun getMessage(dateParts: DateParts) {
        when(reportMode) {
            "byDateFromDate" -> {
                fromDateToDateDialog!!.fromDateView.text = "${dateParts.year}/${dateParts.month}/${dateParts.day}"
                fromDateToDateDialog!!.findViewById<CTextView>(ViewIds.title_text_from_date2).visibility = View.VISIBLE
            }
            "byIdFromDate" -> {
                fromDateToDateByIdDialog!!.fromDateView.text = "${dateParts.year}/${dateParts.month}/${dateParts.day}"
                fromDateToDateByIdDialog!!.fromDateTitleView.visibility = View.VISIBLE
            }
            "byDateToDate" -> {
                fromDateToDateDialog!!.toDateView.text = "${dateParts.year}/${dateParts.month}/${dateParts.day}"
                fromDateToDateDialog!!.findViewById<CTextView>(ViewIds.title_text_to_date2).visibility = View.VISIBLE
            }
            "byIdToDate" -> {
                fromDateToDateByIdDialog!!.toDateView.text = "${dateParts.year}/${dateParts.month}/${dateParts.day}"
                fromDateToDateByIdDialog!!.toDateTitleView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * From state 2, returns to state 1 by showing the grid and hiding the results. From state 1,
     * calls initReportTypes, which rebuilds the grid list and sets state 0. From state 0, or any
     * other value, the default back handling runs.
     */
    override fun onBackPressed() {
        when(pageState) {
            0 -> super.onBackPressed()
            1 -> initReportTypes()
            2 -> {
                pageState = 1
                recyclerView!!.visibility = View.VISIBLE
                resultRecyclerLayout!!.visibility = View.INVISIBLE
            } else -> super.onBackPressed()
        }
    }

    /**
     * The order of steps matters here. loadingDialog is created before any report request can show
     * it, and initViews runs before initReportTypes so that the recycler views exist.
     */
    @SuppressLint("ResourceType", "SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reports)

        // Every getReport method calls show() on this dialog through !!, so it must exist before
        // any request is made.
        loadingDialog = LoadingDialog(this)

        findViewById<CTextView>(ViewIds.title_main_manu).text =
            resources.getString(R.string.bill_activity)

        // Both names go through cryptoHelper.transform. The !! throws if either preference is
        // missing.
        findViewById<CTextView>(ViewIds.title_name_account).text =
            "${cryptoHelper.decrypt(PreferenceHelper.getString(applicationContext, "firstname")!!)} ${cryptoHelper.decrypt(
                PreferenceHelper.getString(applicationContext, "lastname")!!
            )}"

        // The toolbar becomes the support action bar here, so supportActionBar is non-null at the
        // end of onCreate, where its title is hidden.
        setSupportActionBar(findViewById(ViewIds.toolbar))

        findViewById<Toolbar>(ViewIds.toolbar).setBackgroundColor(
            resources.getColor(
                R.color.color_orange_light
            )
        )

        // Activity.getColor(int) exists only from API 23 onward, so the status bar colour is
        // applied only on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtils.applyStatusBarColor(getColor(R.color.color_orange_statusbar), this)
        }

        // Holds the launching Intent. getStringExtra returns null when an extra is absent, and
        // that null is stored in accountNumber or accountType.
        val bundle = intent

        accountNumber = bundle.getStringExtra("ACCOUNT_LIST_DIALOG_ACCOUNT_NUMBER")
        accountType = bundle.getStringExtra("ACCOUNT_LIST_DIALOG_ACCOUNT_TYPE")

        findViewById<BottomNavigationView>(ViewIds.navigation).setOnNavigationItemSelectedListener(navigationListener)

        findViewById<BottomNavigationView>(ViewIds.navigation).selectedItemId = R.id.operations

        initViews()

        initReportTypes()

        setupListener()

        BottomNavigationHelper.instance.disableShiftMode(findViewById(ViewIds.navigation))

        fontHelper.setBottomNavFont("IRANSansMobile_Light_F.ttf", findViewById<BottomNavigationView>(ViewIds.navigation)!!, this)

        supportActionBar!!.setDisplayShowTitleEnabled(false)
    }

    /**
     * Cancels whichever of the four requests were started, so their callbacks are not delivered
     * after this activity is destroyed. The ?. skips any request that was never made.
     */
    override fun onDestroy() {

        specialNumberCall?.cancel()

        docNumberCall?.cancel()

        accountCall?.cancel()

        transactionCountCall?.cancel()

        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // Registering here and unregistering in onStop means every @Subscribe method runs only
        // while the activity is started. Events posted while it is stopped do not reach it.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * For type "text", the result is the Unit returned by shareReport. Any other type masks the
     * amount of every row whose title contains the remain3 string as "***,***". ref keeps the
     * original amount of the last such row, or "" if there is none. The adapter is refreshed, and
     * AccountReportHighlighter then runs with that ref after 250 ms on the current thread's
     * looper.
     */
    @Subscribe
    fun shareType(kindHolder: KindHolder): Any {
        return if (kindHolder.type == "text") {
            shareReport()
        } else {

            var ref = ""

            for(d in reportsResultRecyclerItems) {
                if (d.title.contains(getString(R.string.remain3))) {
                    ref = d.amount
                    d.amount = "***,***"
                }
            }

            reportResultAdapter.notifyDataSetChanged()

            val imageSharer = ImageSharer()

            // Handler() with no arguments binds to the looper of the thread that delivered the
            // event. This does not throw only if that thread has a looper.
            Handler().postDelayed(
                AccountReportHighlighter(
                    this,
                    imageSharer,
                    ref
                ), 250
            )

        }

    }

    /**
     * Returns the same list instance, not a copy, so changes a caller makes appear in the adapter.
     */
    fun getResultItems(): ArrayList<TitledAmount>{
        return reportsResultRecyclerItems
    }

    /**
     * The call is stored in its own field so that onDestroy can cancel it. Storing a new call
     * replaces the previous one of the same kind.
     */
    private fun getStatementByTransactionCount(data: String) {
        transactionCountCall = HamrahBankApp.primaryApi.getStatementByTransactionCount(data)
        enqueueCall(transactionCountCall!!)
    }

    /**
     * Uses the same pattern as the other senders: the call is kept for onDestroy, and the response
     * goes to AccountReportCallback.
     */
    private fun getStatementByDocNumber(data: String) {
        docNumberCall = HamrahBankApp.primaryApi.getStatementByDocNumber(data)
        enqueueCall(docNumberCall!!)
    }

    /**
     * Used only by getReportByDate.
     */
    private fun getCustomerBillTransactionListByAccount(data: String) {
        accountCall = HamrahBankApp.primaryApi.getCustomerBillTransactionListByAccount(data)
        enqueueCall(accountCall!!)
    }

    /**
     * Used only by getReportById.
     */
    private fun getStatementBySpecialNumber(data: String) {
        specialNumberCall = HamrahBankApp.primaryApi.getStatementBySpecialNumber(data)
        enqueueCall(specialNumberCall!!)
    }

    /**
     * Shows the loading dialog before anything else. The nickname is decrypted from preferences,
     * and the !! throws if it was never stored. The request is then turned into JSON with Gson,
     * encrypted as a whole, and sent to the account bill-list endpoint. Dates travel as plain
     * Ints.
     */
    @SuppressLint("HardwareIds")
    internal fun getReportByDate(type: String, dateFrom: Int, number: Long, dateTo: Int, transactionCount: Int) {
        loadingDialog!!.show()
        val request = GetCustomerBillTransactionListByAccountRequest()
        request.nickname = cryptoHelper.decrypt(PreferenceHelper.getString(applicationContext, "nickname")!!)
        request.accountType = type
        request.dateFrom = dateFrom
        request.accountNumber = number
        request.dateTo = dateTo
        request.transactionCount = transactionCount
        getCustomerBillTransactionListByAccount(cryptoHelper.encrypt(Gson().toJson(request).toString()))
    }

    /**
     * Indices 0 to 3 each create a new dialog, replacing the one held in the matching field, show
     * it and wire its listeners. Any other index is ignored.
     */
    @Subscribe
    @SuppressLint("SetTextI18n")
    fun getMessage(settingEvent: SettingEvent) {
        when (settingEvent.index) {
            0 -> {
                fromDateToDateDialog = DateRangeDialog(this, "\u0646\u0645\u0627\u06cc\u0634 \u0635\u0648\u0631\u062a\u062d\u0633\u0627\u0628", "")
                fromDateToDateDialog!!.show()
                fromDateToDateDialog!!.fromDateView.setOnClickListener(AccountReportFromDateClickListener(this))
                fromDateToDateDialog!!.toDateView.setOnClickListener(AccountReportDateFilterClickListener(this))
                fromDateToDateDialog!!.okButton.setOnClickListener(AccountReportSearchListener(this))
            }
            1 -> {
                billNumberDialog = ReportDialog(this, "\u0646\u0645\u0627\u06cc\u0634 \u0635\u0648\u0631\u062a\u062d\u0633\u0627\u0628", "")
                billNumberDialog!!.show()
                // The spinner offers the bill_report_by_number entries and starts on index 1, the
                // second entry.
                val ITEMS = resources.getStringArray(R.array.bill_report_by_number)
                val adapter = TypefaceSpinnerAdapter(this, ITEMS)
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                billNumberDialog!!.findViewById<RtlMaterialSpinner>(ViewIds.spinner)!!.setPaddingSafe(0, 0, 0, 0)
                billNumberDialog!!.findViewById<RtlMaterialSpinner>(ViewIds.spinner)!!.adapter = adapter
                billNumberDialog!!.findViewById<RtlMaterialSpinner>(ViewIds.spinner)!!.setSelection(1)
                billNumberDialog!!.findViewById<RtlMaterialSpinner>(ViewIds.spinner)!!.onItemSelectedListener =
                    AccountReportCountSelectedListener()
                billNumberDialog!!.confirmButton.setOnClickListener(AccountReportSpinnerClickListener(this))
            }
            // This is the only place dialogOpened becomes true.
            2 -> {
                dialogOpened = true
                simpleDialog = DocNumberDialog(this, "\u0646\u0645\u0627\u06cc\u0634 \u0635\u0648\u0631\u062a\u062d\u0633\u0627\u0628", "")
                simpleDialog!!.show()
                simpleDialog!!.okButton.setOnClickListener(DocNumberConfirmListener(this))
            }
            3 -> {
                fromDateToDateByIdDialog = DateRangeByIdDialog(this, "\u0646\u0645\u0627\u06cc\u0634 \u0635\u0648\u0631\u062a\u062d\u0633\u0627\u0628", "")
                fromDateToDateByIdDialog!!.show()
                fromDateToDateByIdDialog!!.fromDateView.setOnClickListener(AccountReportByIdFromDateListener(this))
                fromDateToDateByIdDialog!!.toDateView.setOnClickListener(AccountReportByIdToDateListener(this))
                fromDateToDateByIdDialog!!.okButton.setOnClickListener(AccountReportByIdConfirmListener(this))
            }
        }
    }

    /**
     * Sends only type, account number and transaction count, with no dates, to the
     * transaction-count endpoint.
     */
    @SuppressLint("HardwareIds")
    internal fun getReportByNumber(type: String, number: Long, transactionCount: Int) {
        loadingDialog!!.show()
        val request = GetCustomerBillTransactionListByNumberRequest()
        request.nickname = cryptoHelper.decrypt(PreferenceHelper.getString(applicationContext, "nickname")!!)
        request.accountType = type
        request.accountNumber = number
        request.transactionCount = transactionCount
        getStatementByTransactionCount(cryptoHelper.encrypt(Gson().toJson(request).toString()))
    }

    /**
     * Looks up a single statement entry by document number through the doc-number endpoint.
     */
    @SuppressLint("HardwareIds")
    internal fun getReportByDocNumber(type: String, number: Long, docNumber: Long) {
        loadingDialog!!.show()
        val request = GetStatementByDocNumberRequest()
        request.nickname = cryptoHelper.decrypt(PreferenceHelper.getString(applicationContext, "nickname")!!)
        request.accountType = type
        request.accountNumber = number
        request.docNumber = docNumber
        getStatementByDocNumber(cryptoHelper.encrypt(Gson().toJson(request).toString()))
    }

    /**
     * Combines the date range with a special number given as a String, and sends the request to
     * the special-number endpoint.
     */
    @SuppressLint("HardwareIds")
    internal fun getReportById(type: String, dateFrom: Int, number: Long, dateTo: Int, specialNumber: String) {
        loadingDialog!!.show()
        val request = GetCustomerBillTransactionListByIdRequest()
        request.nickname = cryptoHelper.decrypt(PreferenceHelper.getString(applicationContext, "nickname")!!)
        request.accountType = type
        request.dateFrom = dateFrom
        request.accountNumber = number
        request.dateTo = dateTo
        request.specialNumber = specialNumber
        getStatementBySpecialNumber(cryptoHelper.encrypt(Gson().toJson(request).toString()))
    }

    /**
     * Returns true when i is at most i2: (5, 5) gives true and (6, 5) gives false.
     */
    fun isNotGreater(i: Int, i2: Int): Boolean {
        return i <= i2
    }

    // Moves the given date back by seven days, wrapping into the previous month or year
    internal fun formatShamsiDate(day: Int, month: Int, year: Int): String {
        // Works on copies so the arguments are left unchanged. Any day below 8 borrows a 30-day
        // month, whatever the month before it is.
        var rDay = day
        var rMonth = month
        var rYear = year

        // The first seven days of month 1 wrap into month 12 of the previous year. Day 3, month 1,
        // year 1400 becomes day 26, month 12, year 1399.
        if (rDay < 8 && rMonth < 2) {
            rDay += 30
            rDay -= 7
            rMonth = 12
            rYear -= 1
        } else if (rMonth > 1 && rDay < 8) {
            rDay += 30
            rDay -= 7
            rMonth -= 1
        } else if (rDay >= 8) {
            rDay -= 7
        }

        // Produces year/MM/dd, where month and day are zero-padded to two digits and the year is
        // not. The first example above gives "1399/12/26".
        val builder = StringBuilder()

        builder.append(rYear).append('/').append(
            if (rMonth > 9) {
                rMonth
            }
            else {
                "0$rMonth"
            }
        ).append("/").append(
            if (rDay > 9) {
                rDay
            }
            else {
                "0$rDay"
            }
        )

        return builder.toString()
    }

    /**
     * Switches to the result view and sets state 2, then builds a fresh list from the response.
     * Each field is added only when its key exists and its toString() value is not blank after
     * trimming. The rows appear in the fixed order of the checks below, whatever order the keys
     * have in the response.
     */
    @Subscribe
    fun getMessage(jsonHolder: JsonHolder) {

        recyclerView!!.visibility = View.INVISIBLE
        resultRecyclerLayout!!.visibility = View.VISIBLE
        pageState = 2

        val jsonObject = jsonHolder.json

        reportsResultRecyclerItems = ArrayList()

        if (jsonObject.has("coreDate")) {
            if (jsonObject.get("coreDate").toString().trim().isNotEmpty()) {
                reportsResultRecyclerItems.add(
                    TitledAmount(getString(R.string.date_report), jsonObject.get("coreDate").toString())
                )
            }
        }

        // The time goes through StringUtil.formatTime before it is shown.
        if (jsonObject.has("coreTimeStr")) {
            if (jsonObject.get("coreTimeStr").toString().trim().isNotEmpty()) {
                reportsResultRecyclerItems.add(
                    TitledAmount(getString(R.string.time_report), StringUtil.formatTime(jsonObject.get("coreTimeStr").toString()))
                )
            }
        }

        if (jsonObject.has("gateType")) {
            if (jsonObject.get("gateType").toString().trim().isNotEmpty()) {
                reportsResultRecyclerItems.add(
                    TitledAmount(getString(R.string.port_report3), jsonObject.get("gateType").toString())
                )
            }
        }

        if (jsonObject.has("acquirerImd")) {
            if (jsonObject.get("acquirerImd").toString().trim().isNotEmpty()) {
                reportsResultRecyclerItems.add(
                    TitledAmount(getString(R.string.recipient_bank), jsonObject.get("acquirerImd").toString())
                )
            }
        }

        if (jsonObject.has("acquireCode")) {
            if (jsonObject.get("acquireCode").toString().trim().isNotEmpty()) {
                reportsResultRecyclerItems.add(
                    TitledAmount(getString(R.string.recipient_code), jsonObject.get("acquireCode").toString())
                )
            }
        }

        if (jsonObject.has("acquireName")) {
            if (jsonObject.get("acquireName").toString().trim().isNotEmpty()) {
                reportsResultRecyclerItems.add(
                    TitledAmount(getString(R.string.recipient_name), jsonObject.get("acquireName").toString())
                )
            }
        }

        if (jsonObject.has("terminalNumber")) {
            if (jsonObject.get("terminalNumber").toString().trim().isNotEmpty()) {
                reportsResultRecyclerItems.add(
                    TitledAmount(getString(R.string.terminall_code), jsonObject.get("terminalNumber").toString())
                )
            }
        }

        if (jsonObject.has("docNumber")) {
            if (jsonObject.get("docNumber").toString().trim().isNotEmpty()) {
                reportsResultRecyclerItems.add(
                    TitledAmount(getString(R.string.doc_number), jsonObject.get("docNumber").toString())
                )
            }
        }

        if (jsonObject.has("transactionDescriptionCode")) {
            if (jsonObject.get("transactionDescriptionCode").toString().trim().isNotEmpty()) {
                reportsResultRecyclerItems.add(
                    TitledAmount(getString(R.string.comment), jsonObject.get("transactionDescriptionCode").toString())
                )
            }
        }

        // balanceAmount, bed and bes go through StringUtil.addThousandsSeparators. The row titled
        // with remain_report is what the remain3 checks in shareReport and shareType look for, if
        // its title contains that text.
        if (jsonObject.has("balanceAmount")) {
            if (jsonObject.get("balanceAmount").toString().trim().isNotEmpty()) {
                reportsResultRecyclerItems.add(
                    TitledAmount(getString(R.string.remain_report), StringUtil.addThousandsSeparators(jsonObject.get("balanceAmount").toString()))
                )
            }
        }

        if (jsonObject.has("bed")) {
            if (jsonObject.get("bed").toString().trim().isNotEmpty()) {
                reportsResultRecyclerItems.add(
                    TitledAmount(getString(R.string.deptor), StringUtil.addThousandsSeparators(jsonObject.get("bed").toString()))
                )
            }
        }

        if (jsonObject.has("bes")) {
            if (jsonObject.get("bes").toString().trim().isNotEmpty()) {
                reportsResultRecyclerItems.add(
                    TitledAmount(getString(R.string.creditor), StringUtil.addThousandsSeparators(jsonObject.get("bes").toString()))
                )
            }
        }

        // The card number is shown only when its text is exactly 16 characters long. A 15- or
        // 17-character value is skipped.
        if (jsonObject.has("sideCardNumber")) {
            if (jsonObject.get("sideCardNumber").toString().trim().isNotEmpty() && jsonObject.get("sideCardNumber").toString().length == 16) {
                reportsResultRecyclerItems.add(
                    TitledAmount(getString(R.string.origin_card_number), StringUtil.formatCardNumber(jsonObject.get("sideCardNumber").toString()))
                )
            }
        }

        // This check needs a trimmed length above 1, so a single-character account number is left
        // out, unlike the other fields.
        if (jsonObject.has("sideAccountNumber")) {
            if (jsonObject.get("sideAccountNumber").toString().trim().length > 1) {
                reportsResultRecyclerItems.add(
                    TitledAmount(getString(R.string.origin_account_number), jsonObject.get("sideAccountNumber").toString())
                )
            }
        }

        if (jsonObject.has("gateSequence")) {
            if (jsonObject.get("gateSequence").toString().trim().isNotEmpty()) {
                reportsResultRecyclerItems.add(
                    TitledAmount(getString(R.string.port_tracking_number2), jsonObject.get("gateSequence").toString())
                )
            }
        }

        if (jsonObject.has("sideImd")) {
            if (jsonObject.get("sideImd").toString().trim().isNotEmpty()) {
                reportsResultRecyclerItems.add(
                    TitledAmount(getString(R.string.port_tracking_number), jsonObject.get("sideImd").toString())
                )
            }
        }

        if (jsonObject.has("rrn")) {
            if (jsonObject.get("rrn").toString().trim().isNotEmpty()) {
                reportsResultRecyclerItems.add(
                    TitledAmount(getString(R.string.transaction_reference_number2), jsonObject.get("rrn").toString())
                )
            }
        }

        if (jsonObject.has("specialNumber")) {
            if (jsonObject.get("specialNumber").toString().trim().isNotEmpty()) {
                reportsResultRecyclerItems.add(
                    TitledAmount(getString(R.string.id_report), jsonObject.get("specialNumber").toString())
                )
            }
        }

        if (jsonObject.has("optionalDescription")) {
            if (jsonObject.get("optionalDescription").toString().trim().isNotEmpty()) {
                reportsResultRecyclerItems.add(
                    TitledAmount(getString(R.string.optional_description), jsonObject.get("optionalDescription").toString())
                )
            }
        }

        if (jsonObject.has("sideName")) {
            if (jsonObject.get("sideName").toString().trim().isNotEmpty()) {
                reportsResultRecyclerItems.add(
                    TitledAmount(getString(R.string.origin_owner_title), jsonObject.get("sideName").toString())
                )
            }
        }

        // Creates a new adapter on every result, and shareType later refreshes it. The layout
        // manager is built with the application context rather than the activity.
        reportResultAdapter = ReportsAdapter(reportsResultRecyclerItems)

        val layoutManager = GridLayoutManager(AppContext.get(), 1)

        layoutManager.orientation = RecyclerView.VERTICAL

        resultRecyclerView!!.layoutManager = layoutManager

        resultRecyclerView!!.adapter = reportResultAdapter

        resultRecyclerView!!.setHasFixedSize(true)

        resultRecyclerView!!.isNestedScrollingEnabled = false

        // Runs after the list is filled, so the share listener works on this result.
        bindShareButton()
    }

    /**
     * Enqueues the call asynchronously, with one shared AccountReportCallback for all four request
     * kinds. The unchecked cast compiles for any T, and every call passed here is a Call<String>.
     */
    private fun <T> enqueueCall(call: Call<T>) {
        call.enqueue(AccountReportCallback(this) as Callback<T>)
    }

    var recyclerView: RecyclerView? = null
    var resultRecyclerView: RecyclerView? = null
    private var layoutManager: LinearLayoutManager? = null
    private var reportTypeAdapter: SettingAdapter? = null
    private var reportTypes: ArrayList<ListItem>? = null
    lateinit var reportResultAdapter: ReportsAdapter
    /**
     * Starts as "", so getMessage(DateParts) ignores dates until setDateFilter chooses a mode.
     */
    var reportMode: String = ""
    private var resultView: View? = null
    private var resultRecyclerLayout: View? = null
    /**
     * 0 means the grid, 2 means results are shown, and 1 is reached only by going back from 2.
     * onBackPressed reads it.
     */
    var pageState = 0
    /**
     * Both are copied from the launching intent in onCreate and may be null if the extras were
     * missing.
     */
    var accountNumber: String? = null
    var accountType: String? = null
    private var dialogOpened = false
    var fromDateToDateDialog: DateRangeDialog? = null
    var fromDateToDateByIdDialog: DateRangeByIdDialog? = null
    var billNumberDialog: ReportDialog? = null
    var simpleDialog: DocNumberDialog? = null
    /**
     * Each holds only the latest request of its kind, and that request is what onDestroy cancels.
     */
    private var specialNumberCall: Call<String>? = null
    private var docNumberCall: Call<String>? = null
    private var accountCall: Call<String>? = null
    private var transactionCountCall: Call<String>? = null
    var selectionListener: BillReportAdapter? = null
    /**
     * Set only through the companion's setDatePickerDialog.
     */
    var dataCallback: PersianDatePickerWithDayDialog? = null
    var dataItems: ArrayList<TransactionItem>? = null
    /**
     * Created in onCreate and shown by every getReport method before its request is sent.
     */
    var loadingDialog: LoadingDialog? = null
    var accountDialog: ErrorDialog2? = null
}
