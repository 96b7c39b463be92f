/*
 * Runs the card statement screen: a two-column grid lists four report kinds, and a SettingEvent
 * with the chosen index opens a dialog for a date range, a transaction count, a document number,
 * or an ID with dates. Validated input fills a request object. The object is turned into JSON with
 * Gson, encrypted with CryptoHelper, and sent through HamrahBankApp.primaryApi, with a
 * CardReportCallback for every call. A JsonHolder event carries one statement, which becomes
 * titled rows that can be shared as text or as a masked image. Events travel over EventBus, so
 * they are handled only between onStart and onStop, and reportState plus activeDialogKey carry
 * state between steps.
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
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.bravetia.customuicomponent.views.CTextView
import ir.hamsaa.RtlMaterialSpinner
import org.greenrobot.eventbus.Subscribe
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.base.HamrahBankApp
import bravetia.com.hamrahbanksepah.retrofit.base.CryptoHelper
import bravetia.com.hamrahbanksepah.retrofit.request.GetCustomerBillTransactionListByAccountCardRequest
import bravetia.com.hamrahbanksepah.retrofit.request.GetCustomerBillTransactionListByIdCardRequest
import bravetia.com.hamrahbanksepah.retrofit.request.GetCustomerBillTransactionListByNumberCardRequest
import bravetia.com.hamrahbanksepah.retrofit.request.GetStatementByDocNumberCardRequest
import bravetia.com.hamrahbanksepah.utils.BottomNavigationHelper
import bravetia.com.hamrahbanksepah.utils.FontHelper
import bravetia.com.hamrahbanksepah.utils.ImageSharer
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper
import bravetia.com.hamrahbanksepah.utils.StatusBarUtils
import bravetia.com.hamrahbanksepah.utils.StringUtil
import bravetia.com.hamrahbanksepah.utils.events.DateParts
import org.greenrobot.eventbus.EventBus
import bravetia.com.hamrahbanksepah.utils.events.JsonHolder
import bravetia.com.hamrahbanksepah.utils.events.KindHolder
import bravetia.com.hamrahbanksepah.utils.events.SettingEvent
import bravetia.com.hamrahbanksepah.utils.item.ListItem
import bravetia.com.hamrahbanksepah.utils.KeyboardVisibilityDetector
import bravetia.com.hamrahbanksepah.utils.KeyboardVisibilityDetector.KeyboardVisibilityListener
import bravetia.com.hamrahbanksepah.utils.models.TitledAmount
import bravetia.com.hamrahbanksepah.utils.models.TransactionItem
import app.AppContext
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

/**
 * Most state lives in nullable fields that start null and are filled in onCreate or when a dialog
 * opens; the !! reads below assume that order has already happened.
 */
@SuppressLint("Registered")
class CardReportActivity : BaseActivity(), ShareSheet.ShareSheetListener {

    // Static accessors used by the listener and callback classes of this screen
    companion object {
        @JvmStatic
        fun getDateRangeDialog(activity: CardReportActivity) = activity.fromDateToDateDialog

        @JvmStatic
        fun getDateRangeByIdDialog(activity: CardReportActivity) = activity.fromDateToDateByIdDialog

        @JvmStatic
        fun getNumberDialog(activity: CardReportActivity) = activity.numberDialog

        @JvmStatic
        fun getDocNumberDialog(activity: CardReportActivity) = activity.docNumberDialog

        @JvmStatic
        fun getStatementDialog(activity: CardReportActivity) = activity.statementDialog

        @JvmStatic
        fun getLoadingDialog(activity: CardReportActivity) = activity.loadingDialog

        @JvmStatic
        fun getMainDialog(activity: CardReportActivity) = activity.mainDialog

        @JvmStatic
        fun setMainDialog(activity: CardReportActivity, dialog: ErrorDialog2) {
            activity.mainDialog = dialog
        }

        @JvmStatic
        fun getAccountNumber(activity: CardReportActivity) = activity.accountNumber

        @JvmStatic
        fun getAccountType(activity: CardReportActivity) = activity.accountType

        @JvmStatic
        fun getFromDate(activity: CardReportActivity) = activity.fromDate

        @JvmStatic
        fun setFromDate(activity: CardReportActivity, fromDate: String) {
            activity.fromDate = fromDate
        }

        /**
         * Lets outside code set the value that onBackPressed reads to decide where back goes.
         */
        @JvmStatic
        fun setReportState(activity: CardReportActivity, state: Int) {
            activity.reportState = state
        }

        @JvmStatic
        fun getRecentItems(activity: CardReportActivity) = activity.recentItems

        @JvmStatic
        fun setRecentItems(activity: CardReportActivity, items: ArrayList<TransactionItem>) {
            activity.recentItems = items
        }

        @JvmStatic
        fun getAdapter(activity: CardReportActivity) = activity.presenter

        @JvmStatic
        fun setAdapter(activity: CardReportActivity, adapter: BillReportAdapter) {
            activity.presenter = adapter
        }

        @JvmStatic
        fun getReportsRecyclerView(activity: CardReportActivity) = activity.reportsRecyclerView

        /**
         * Exposes the private request builders so helpers outside the class can start a request;
         * the arguments pass straight through unchanged.
         */
        @JvmStatic
        fun requestBillByNumberStatic(activity: CardReportActivity, account: String, transactionCount: Int) =
            activity.requestBillByNumber(account, transactionCount)

        @JvmStatic
        fun requestStatementByDocNumberStatic(activity: CardReportActivity, header: String, accountNumber: String, docNum: Long) =
            activity.requestStatementByDocNumber(header, accountNumber, docNum)
    }
    /**
     * One ShareSheet instance is reused for every share tap and shown under the tag shareSheet.
     */
    val dialogHelper = ShareSheet()
    private var recentItems: ArrayList<TransactionItem>? = null
    private var resultView: View? = null
    /**
     * Replaced each time row index 0 is chosen; getMessage(DateParts) writes into whichever
     * instance the field holds at that moment.
     */
    var fromDateToDateDialog: DateRangeDialog? = null

    /**
     * EventBus picks this overload by its DateParts parameter. activeDialogKey decides which date
     * field receives the text, and an unknown or empty key changes nothing. The text is
     * year/month/day as given, so DateParts("1402","05","03") shows 1402/05/03, and the matching
     * title label becomes visible. The target dialog must already exist, since each branch reads
     * it with !!.
     */
    @Subscribe
    @SuppressLint("SetTextI18n")
    fun getMessage(date: DateParts) {

        when (activeDialogKey) {

            "byDateFromDate" -> {
                fromDateToDateDialog!!.fromDateView.text = date.year.toString() + "/" + date.month + "/" + date.day
                fromDateToDateDialog!!.findViewById<CTextView>(R.id.title_text_from_date2).visibility = View.VISIBLE
            }
            "byIdFromDate" -> {
                fromDateToDateByIdDialog!!.fromDateView.text = date.year.toString() + "/" + date.month + "/" + date.day
                fromDateToDateByIdDialog!!.fromDateTitleView.visibility = View.VISIBLE

            }
            "byDateToDate" -> {
                fromDateToDateDialog!!.toDateView.text = date.year.toString() + "/" + date.month + "/" + date.day
                fromDateToDateDialog!!.findViewById<CTextView>(R.id.title_text_to_date2).visibility = View.VISIBLE

            }
            "byIdToDate" -> {
                fromDateToDateByIdDialog!!.toDateView.text = date.year.toString() + "/" + date.month + "/" + date.day
                fromDateToDateByIdDialog!!.toDateTitleView.visibility = View.VISIBLE

            }

        }

    }

    private var layoutManager: LinearLayoutManager? = null
    /**
     * Starts empty, so a DateParts event that arrives before any picker has set a key matches no
     * branch.
     */
    var activeDialogKey: String = ""
    private var numberDialog: ReportDialog? = null
    private var docNumberDialog: DocNumberDialog? = null
    var statementDialog: PersianDatePickerWithDayDialog? = null
    var fromDateToDateByIdDialog: DateRangeByIdDialog? = null
    /**
     * Each call field keeps only the newest call of its kind; a second request of the same kind
     * overwrites it, so onDestroy can cancel only that latest one.
     */
    private var transactionCountCall: Call<String>? = null
    private var docNumberCall: Call<String>? = null
    private var accountCall: Call<String>? = null
    private var specialNumberCall: Call<String>? = null


    /**
     * Cancels in-flight requests before the activity goes away; Retrofit reports a cancelled call
     * to the callback's onFailure rather than onResponse.
     */
    override fun onDestroy() {
        if (specialNumberCall != null) {
            specialNumberCall!!.cancel()
        }
        if (docNumberCall != null) {
            docNumberCall!!.cancel()
        }
        if (accountCall != null) {
            accountCall!!.cancel()
        }
        if (transactionCountCall != null) {
            transactionCountCall!!.cancel()
        }
        if (idCardCall != null) {
            idCardCall!!.cancel()
        }
        super.onDestroy()


    }

    override fun onStart() {
        super.onStart()
        // Subscribed only between onStart and onStop, so DateParts, SettingEvent, KindHolder and
        // JsonHolder posts made while the screen is stopped reach no handler here. Pairing
        // register with unregister also avoids a second registration, which EventBus rejects.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    private var resultRecycler: View? = null

    /**
     * Called after every result is built; setting the click listener again replaces the previous
     * one.
     */
    private fun bindShareButton() {
        val shareButton = findViewById<ImageView>(R.id.img_share2)

        // Each tap starts a new fragment transaction for the same ShareSheet instance.
        shareButton.setOnClickListener {
            val ft = supportFragmentManager.beginTransaction()
            dialogHelper.show(ft, "shareSheet")

        }
    }


    private var dialogMode = 0
    /**
     * lateinit: shareType, shareReport and getResultItems throw
     * UninitializedPropertyAccessException if they run before the first JsonHolder event fills it.
     */
    lateinit var reportsResultRecyclerItems: ArrayList<TitledAmount>
    var resultRecyclerView: RecyclerView? = null
    lateinit var reportResultAdapter: ReportsAdapter
    private var fromDate = ""
    private var toDate = ""
    private var cardNumber = ""
    private var selectedIndex = 0
    private var timestamp = 0L
    private var isDialogShown = false
    /**
     * Back-button state: 0 means the report-type grid, 2 means a single result is on screen, and 1
     * is what leaving the result view sets; onBackPressed walks 2 to 1 to 0 and then leaves.
     */
    private var reportState = 0
    private var loadingDialog: LoadingDialog? = null
    private var mainDialog: ErrorDialog2? = null
    private var reportsRecyclerView: RecyclerView? = null
    private var cardTypeAdapter: SettingAdapter? = null
    private var presenter: BillReportAdapter? = null
    private var accountNumber: String? = null
    private var accountType: String? = null
    private var cardTypes: ArrayList<ListItem>? = null

    /**
     * Handles the share choice posted as a KindHolder: "text" sends a plain-text summary, and any
     * other type shares an image. For the image, each row whose title contains the remain3 string
     * has its amount replaced by ***,*** first. If several rows match, only the last original
     * amount is kept and handed to CardReportHighlighter. The if-expression yields Unit for text
     * and postDelayed's Boolean otherwise; EventBus ignores the value.
     */
    @Subscribe
    fun shareType(kindHolder: KindHolder): Any {

        return if (kindHolder.type == "text") {
            shareReport()
        } else {

            var rasidMojoodi = ""
            for (element in reportsResultRecyclerItems) {
                if (element.title.contains(getString(R.string.remain3))) {
                    rasidMojoodi = element.amount
                    element.amount = "***,***"
                }

            }
            // Makes the adapter rebind every row, so the masked amounts are what the list draws
            // next.
            reportResultAdapter.notifyDataSetChanged()

            val imageSharer = ImageSharer()
            val handler = Handler()
            // The 250 ms delay gives the list time to redraw with the masked values before the
            // runnable runs on this thread's looper.
            handler.postDelayed(CardReportHighlighter(this, imageSharer, rasidMojoodi), 250)


        }


    }

    private fun shareReport() {

        val stringBuilder = StringBuilder()
        for (i in reportsResultRecyclerItems.indices) {
            // Rows whose title contains the remain3 string are left out, the same rows the image
            // share masks.
            if (!reportsResultRecyclerItems[i].title.contains(getString(R.string.remain3))) {
                stringBuilder.append(reportsResultRecyclerItems[i].title)
                stringBuilder.append(reportsResultRecyclerItems[i].amount)
                stringBuilder.append("\n")
            }
        }


        // Sent through a chooser, so the user picks the target app each time; the subject is the
        // sepahmb string.
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.sepahmb))
        shareIntent.putExtra(Intent.EXTRA_TEXT, stringBuilder.toString())
        startActivity(Intent.createChooser(shareIntent, getString(R.string.sharing)))

    }

    /**
     * Must run before setupReportTypes, which dereferences reportsRecyclerView with !!.
     */
    private fun bindViews() {
        reportsRecyclerView = findViewById(R.id.recyclerView)
        resultRecyclerView = findViewById(R.id.resultRecyclerView)
        resultView = findViewById(R.id.result)
        resultRecycler = findViewById(R.id.resultRecycler)
        layoutManager = LinearLayoutManager(this)

    }

    private val navigationListener = AccountReportMenuListener(this)

    /**
     * Any reportState other than 0, 1 or 2 falls through to the default back action.
     */
    override fun onBackPressed() {

        if (reportState == 0) {
            super.onBackPressed()

        } else if (reportState == 2) {
            // Going from 2 to 1 only swaps visibility; the result list stays built.
            reportState = 1
            findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE

            findViewById<View>(R.id.resultRecycler).visibility = View.INVISIBLE

        } else if (reportState == 1) {
            // From 1 the grid is rebuilt and reportState returns to 0, so the next back press
            // leaves the screen.
            setupReportTypes()

        } else {
            super.onBackPressed()
        }

    }

    private var fontSetter = FontHelper()

    /**
     * Rebuilds the grid from scratch and resets reportState to 0, which is also how back leaves
     * state 1. The four entries are added in the same order as the index 0 to 3 branches of
     * getMessage(SettingEvent): by date, by count, by document number, and by ID.
     */
    private fun setupReportTypes() {
        reportState = 0
        cardTypes = ArrayList()
        cardTypes!!.add(ListItem("1", resources.getString(R.string.report_by_date), R.mipmap.report_by_date, ""))
        cardTypes!!.add(ListItem("2", resources.getString(R.string.report_by_number), R.mipmap.report_by_number, ""))
        cardTypes!!.add(ListItem("3", resources.getString(R.string.report_by_doc_number), R.mipmap.report_by_doc_number, ""))
        cardTypes!!.add(ListItem("4", resources.getString(R.string.report_by_id), R.mipmap.report_by_id, ""))
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                val mFingerprintManager = AppContext.get().getSystemService(Context.FINGERPRINT_SERVICE) as FingerprintManager

                if (!if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            mFingerprintManager.isHardwareDetected
                        } else {
                            TODO("VERSION.SDK_INT < M")
                        }) {
                    cardTypes!!.removeAt(10)
                }

            } else {
                cardTypes!!.removeAt(10)
                TODO("VERSION.SDK_INT < M")
            }
        } catch (e: Exception) {
            // the list is kept as it is when the removal fails
        }
        cardTypeAdapter = SettingAdapter(cardTypes!!)
        // Two columns, so the four entries form a 2 by 2 grid.
        val gridLayoutManager = GridLayoutManager(this, 2)
        gridLayoutManager.orientation = LinearLayoutManager.VERTICAL
        reportsRecyclerView!!.layoutManager = gridLayoutManager
        reportsRecyclerView!!.adapter = cardTypeAdapter
        // A pool limit of 0 for view type 0 keeps no row views of that type in the shared pool, so
        // they are not reused from it.
        reportsRecyclerView!!.recycledViewPool.setMaxRecycledViews(0, 0)
    }


    @SuppressLint("ResourceType", "SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reports)

        loadingDialog = LoadingDialog(this)
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        // Both names are stored encrypted and decrypted here; a missing preference makes !! throw
        // during onCreate.
        findViewById<CTextView>(R.id.title_name_account).text = cryptoHelper.decrypt(PreferenceHelper.getString(applicationContext, "firstname")!!) + " " + cryptoHelper.decrypt(PreferenceHelper.getString(applicationContext, "lastname")!!)
        findViewById<CTextView>(R.id.title_main_manu).setText(R.string.bill_activity)
        setSupportActionBar(toolbar)
        toolbar.setBackgroundColor(resources.getColor(R.color.color_orange_light))
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            StatusBarUtils.applyStatusBarColor(getColor(R.color.color_orange_statusbar), this)
        }
        // The request builders keep only the digits of the part before the first "_", so
        // "1234-5678_2" becomes 12345678.
        accountNumber = intent.getStringExtra("CARD_LIST_DIALOG_ACCOUNT_NUMBER")
        accountType = intent.getStringExtra("CARD_LIST_DIALOG_ACCOUNT_TYPE")
        val navigation = findViewById<BottomNavigationView>(R.id.navigation)
        // The listener is set first because assigning selectedItemId behaves like a tap and goes
        // through that listener.
        navigation.setOnNavigationItemSelectedListener(navigationListener)
        findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.operations
        bindViews()
        setupReportTypes()
        requestPermissions()
        BottomNavigationHelper.disableShiftMode(findViewById(R.id.navigation))
        fontSetter.setBottomNavFont("IRANSansMobile_Light_F.ttf", findViewById(R.id.navigation), this)

        // The toolbar shows its own title_main_manu text instead of the action bar title.
        supportActionBar!!.setDisplayShowTitleEnabled(false)

    }

    /**
     * Hides the bottom navigation while the soft keyboard is up and shows it again when the
     * keyboard closes.
     */
    private fun requestPermissions() {
        KeyboardVisibilityDetector.attach(this, object : KeyboardVisibilityListener {
            override fun onVisibilityChanged(visible: Boolean) {
                val navigation = findViewById<BottomNavigationView>(R.id.navigation)

                if (visible) {
                    navigation.visibility = View.GONE

                } else {
                    navigation.visibility = View.VISIBLE

                }
            }

        })
    }


    /**
     * Returns the date seven days earlier as yyyy/MM/dd, borrowing from the previous month as if
     * it had 30 days. Day 5 of month 1 of 1402 gives 1401/12/28, day 3 of month 5 gives
     * 1402/04/26, and day 20 of month 5 gives 1402/05/13. A month or day below 10 gets a leading
     * zero.
     */
    fun formatPersianDate(day: Int, month: Int, year: Int): String {
        var day = day
        var month = month
        var year = year
        if (day < 8 && month < 2) {
            month = 12
            day += 30
            day -= 7
            year--
        } else if (month > 1 && day < 8) {
            month--
            day += 30
            day -= 7

        } else if (day > 7) {
            day -= 7
        }
        val temp = (year.toString() + "/"
                + (if (month > 9) month else "0$month") + "/"
                + if (day > 9) day else "0$day")
        return temp
    }


    /**
     * An index outside 0 to 3 matches no branch and opens nothing.
     */
    @Subscribe
    @SuppressLint("SetTextI18n")
    fun getMessage(settingEvent: SettingEvent) {

        // Each row index from 0 to 3 builds a fresh dialog and replaces the previous reference, so
        // listeners on an earlier dialog of the same kind still point at that one.
        if (settingEvent.index == 0) {
            fromDateToDateDialog = DateRangeDialog(this, "نمایش صورتحساب", "")
            fromDateToDateDialog!!.show()


            fromDateToDateDialog!!.fromDateView.setOnClickListener(CardReportClickListener(this))
            fromDateToDateDialog!!.toDateView.setOnClickListener(CardReportDateFilterClickListener(this))
            fromDateToDateDialog!!.okButton.setOnClickListener {

                // Checks run in order and stop at the first failure, each showing a toast and
                // leaving the dialog open.
                if (fromDateToDateDialog!!.fromDateView.text.isEmpty()) {
                    Toast.makeText(AppContext.get(), "مقدار تاریخ شروع را وارد کنید.", Toast.LENGTH_SHORT).show()
                } else if (fromDateToDateDialog!!.toDateView.text.isEmpty()) {
                    Toast.makeText(AppContext.get(), "مقدار تاریخ پایان را وارد کنید.", Toast.LENGTH_SHORT).show()
                } else if (!isNotAfter(fromDateToDateDialog!!.fromDateView.text.toString().replace("/", "").trim().toInt(), fromDateToDateDialog!!.toDateView.text.toString().replace("/", "").trim().toInt())) {
                    Toast.makeText(AppContext.get(), "مقدار تاریخ شروع باید از تاریخ پایان زودتر باشد.", Toast.LENGTH_SHORT).show()

                } else {

                    fromDateToDateDialog!!.dismiss()
                    try {
                        // The second argument lands in dateFrom and the fourth in dateTo, and 100
                        // is the transactionCount. The card number is the digits before the first
                        // "_" parsed to a Long. Without a "_", substring(0, -1) throws, and the
                        // catch below drops the request.
                        requestBillByAccount("", fromDateToDateDialog!!.fromDateView.text.toString().replace("/", "").trim().toInt(), StringUtil.parseLongOrZero(StringUtil.keepDigits(accountNumber!!.substring(0, accountNumber!!.indexOf("_")))), fromDateToDateDialog!!.toDateView.text.toString().replace("/", "").trim().toInt(), 100)
                    } catch (e: Throwable) {
                        // an account number that is not numeric sends no request
                    }
                }

            }

        } else if (settingEvent.index == 1) {
            numberDialog = ReportDialog(this, "نمایش صورتحساب", "")
            numberDialog!!.show()


            // Spinner entries come from the bill_report_by_number array, with the second entry
            // preselected.
            val spinnerAdapterTemp = TypefaceSpinnerAdapter(
                    this,
                    resources.getStringArray(R.array.bill_report_by_number)
            )
            spinnerAdapterTemp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            numberDialog!!.findViewById<RtlMaterialSpinner>(R.id.spinner).setPaddingSafe(0, 0, 0, 0)
            // CardReportCountClickListener reads the selected count when the dialog is confirmed.
            numberDialog!!.findViewById<RtlMaterialSpinner>(R.id.spinner).adapter = spinnerAdapterTemp
            numberDialog!!.findViewById<RtlMaterialSpinner>(R.id.spinner).setSelection(1)

            numberDialog!!.findViewById<RtlMaterialSpinner>(R.id.spinner).setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {

                override fun onNothingSelected(parent: AdapterView<*>?) {

                }

                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

                }


            })

            numberDialog!!.confirmButton.setOnClickListener(CardReportCountClickListener(this))


        } else if (settingEvent.index == 2) {
            isDialogShown = true
            docNumberDialog = DocNumberDialog(this, "نمایش صورتحساب", "")
            docNumberDialog!!.show()
            docNumberDialog!!.okButton.setOnClickListener(CardReportDocNumberClickListener(this))
        } else if (settingEvent.index == 3) {

            fromDateToDateByIdDialog = DateRangeByIdDialog(this, "نمایش صورتحساب", "")
            fromDateToDateByIdDialog!!.show()


            fromDateToDateByIdDialog!!.fromDateView.setOnClickListener(CardReportByIdFromDateListener(this))
            fromDateToDateByIdDialog!!.toDateView.setOnClickListener {
                // The picked date comes back through getMessage(DateParts) under this key.
                activeDialogKey = "byIdToDate"
                // A new picker is created on each tap and stored in statementDialog, which the
                // companion also exposes.
                statementDialog = PersianDatePickerWithDayDialog(this, "تا تاریخ", "")
                statementDialog!!.show()
                statementDialog!!.okButton.setOnClickListener {
                    val picked = statementDialog!!.datePicker.displayPersianDate
                    // Month and day are zero-padded, so 1402, 5, 3 posts as 1402, 05, 03. The
                    // default EventBus delivery runs getMessage(DateParts) on this thread during
                    // post, so the to-date field is filled before the picker is dismissed.
                    EventBus.getDefault().post(DateParts(picked.getPersianYear().toString(), "%02d".format(picked.getPersianMonth()), "%02d".format(picked.getPersianDay())))
                    statementDialog!!.dismiss()
                }
            }
            fromDateToDateByIdDialog!!.okButton.setOnClickListener {


                // Same order of checks as the date branch, with the ID field checked first.
                if (fromDateToDateByIdDialog!!.idEditText.text.isEmpty()) {
                    Toast.makeText(AppContext.get(), "شماره ملی را وارد کنید.", Toast.LENGTH_SHORT).show()

                } else if (fromDateToDateByIdDialog!!.fromDateView.text.isEmpty()) {
                    Toast.makeText(AppContext.get(), "تاریخ شروع را وارد کنید.", Toast.LENGTH_SHORT).show()

                } else if (fromDateToDateByIdDialog!!.toDateView.text.isEmpty()) {
                    Toast.makeText(AppContext.get(), "تاریخ پایان را وارد کنید.", Toast.LENGTH_SHORT).show()

                } else if (!isNotAfter(fromDateToDateByIdDialog!!.fromDateView.text.toString().replace("/", "").toInt(), fromDateToDateByIdDialog!!.toDateView.text.toString().replace("/", "").toInt())) {
                    Toast.makeText(AppContext.get(), "مقدار تاریخ شروع باید از تاریخ پایان زودتر باشد.", Toast.LENGTH_SHORT).show()

                } else {

                    fromDateToDateByIdDialog!!.dismiss()

                    // The card number goes as a digit String, and the ID text goes as certCode.
                    // There is no try block here, so an accountNumber without "_" throws from
                    // substring.
                    requestBillById(fromDateToDateByIdDialog!!.fromDateView.text.toString().replace("/", "").toInt(), StringUtil.keepDigits(accountNumber!!.substring(0, accountNumber!!.indexOf("_"))), fromDateToDateByIdDialog!!.toDateView.text.toString().replace("/", "").toInt(), fromDateToDateByIdDialog!!.idEditText.text.toString())

                }

            }


        }


    }

    private var specialNumberTest = ""

    /**
     * Switches from the grid to the result view and sets reportState to 2, then builds one titled
     * row per field in the fixed order below. A key is skipped when absent or blank, and has()
     * guards every get(), so a missing key never throws. Because JSONObject.NULL prints as "null",
     * a JSON null value is not blank and shows as that text.
     */
    @Subscribe
    fun getMessage(statement: JsonHolder) {


        findViewById<RecyclerView>(R.id.recyclerView).visibility = View.INVISIBLE
        findViewById<View>(R.id.resultRecycler).visibility = View.VISIBLE

        reportState = 2


        val jsonObject = statement.json
        // A new list replaces the old one, so rows from an earlier result never carry over.
        reportsResultRecyclerItems = ArrayList()

        if (jsonObject.has("coreDate")) {
            if (jsonObject.get("coreDate").toString().trim().isNotEmpty())
                reportsResultRecyclerItems.add(TitledAmount(getString(R.string.date_report), jsonObject.get("coreDate").toString()))
        }


        if (jsonObject.has("coreTimeStr")) {
            if (jsonObject.get("coreTimeStr").toString().trim().isNotEmpty())

                reportsResultRecyclerItems.add(TitledAmount(getString(R.string.time_report), StringUtil.formatTime(jsonObject.get("coreTimeStr").toString())))
        }

        if (jsonObject.has("gateType")) {
            if (jsonObject.get("gateType").toString().trim().isNotEmpty())

                reportsResultRecyclerItems.add(TitledAmount(getString(R.string.port_report3), jsonObject.get("gateType").toString()))
        }

        if (jsonObject.has("acquirerImd")) {
            if (jsonObject.get("acquirerImd").toString().trim().isNotEmpty())

                reportsResultRecyclerItems.add(TitledAmount(getString(R.string.recipient_bank), jsonObject.get("acquirerImd").toString()))
        }
        if (jsonObject.has("acquireCode")) {
            if (jsonObject.get("acquireCode").toString().trim().isNotEmpty())

                reportsResultRecyclerItems.add(TitledAmount(getString(R.string.recipient_code), jsonObject.get("acquireCode").toString()))
        }
        if (jsonObject.has("acquireName")) {
            if (jsonObject.get("acquireName").toString().trim().isNotEmpty())

                reportsResultRecyclerItems.add(TitledAmount(getString(R.string.recipient_name), jsonObject.get("acquireName").toString()))
        }
        if (jsonObject.has("terminalNumber")) {
            if (jsonObject.get("terminalNumber").toString().trim().isNotEmpty())

                reportsResultRecyclerItems.add(TitledAmount(getString(R.string.terminall_code), jsonObject.get("terminalNumber").toString()))
        }
        if (jsonObject.has("docNumber")) {
            if (jsonObject.get("docNumber").toString().trim().isNotEmpty())

                reportsResultRecyclerItems.add(TitledAmount(getString(R.string.doc_number), jsonObject.get("docNumber").toString()))
        }
        if (jsonObject.has("transactionDescriptionCode")) {
            if (jsonObject.get("transactionDescriptionCode").toString().trim().isNotEmpty())

                reportsResultRecyclerItems.add(TitledAmount(getString(R.string.comment), jsonObject.get("transactionDescriptionCode").toString()))
        }
        if (jsonObject.has("balanceAmount")) {
            if (jsonObject.get("balanceAmount").toString().trim().isNotEmpty())

                // Only the three money fields, balanceAmount, bed and bes, get thousands
                // separators; the other values show as received apart from time and card number.
                reportsResultRecyclerItems.add(TitledAmount(getString(R.string.remain_report), StringUtil.addThousandsSeparators(jsonObject.get("balanceAmount").toString())))
        }
        if (jsonObject.has("bed")) {
            if (jsonObject.get("bed").toString().trim().isNotEmpty())

                reportsResultRecyclerItems.add(TitledAmount(getString(R.string.deptor), StringUtil.addThousandsSeparators(jsonObject.get("bed").toString())))
        }
        if (jsonObject.has("bes")) {
            if (jsonObject.get("bes").toString().trim().isNotEmpty())

                reportsResultRecyclerItems.add(TitledAmount(getString(R.string.creditor), StringUtil.addThousandsSeparators(jsonObject.get("bes").toString())))
        }
        if (jsonObject.has("sideCardNumber")) {
            // A side card number shows only when it has exactly 16 characters, and
            // formatDashedCardNumber formats it with dashes.
            if (jsonObject.get("sideCardNumber").toString().trim().isNotEmpty() && jsonObject.get("sideCardNumber").toString().length == 16)
                reportsResultRecyclerItems.add(TitledAmount(getString(R.string.origin_card_number), StringUtil.formatDashedCardNumber(jsonObject.get("sideCardNumber").toString())))
        }
        if (jsonObject.has("sideAccountNumber")) {
            // Trimmed length must exceed 1, so a one-character value is dropped.
            if (jsonObject.get("sideAccountNumber").toString().trim().length > 1)

                reportsResultRecyclerItems.add(TitledAmount(getString(R.string.origin_account_number), jsonObject.get("sideAccountNumber").toString()))
        }
        if (jsonObject.has("gateSequence")) {
            if (jsonObject.get("gateSequence").toString().trim().isNotEmpty())

                reportsResultRecyclerItems.add(TitledAmount(getString(R.string.port_tracking_number2), jsonObject.get("gateSequence").toString()))
        }

        if (jsonObject.has("sideImd")) {
            if (jsonObject.get("sideImd").toString().trim().isNotEmpty())

                reportsResultRecyclerItems.add(TitledAmount(getString(R.string.port_tracking_number), jsonObject.get("sideImd").toString()))
        }
        if (jsonObject.has("rrn")) {
            if (jsonObject.get("rrn").toString().trim().isNotEmpty())

                reportsResultRecyclerItems.add(TitledAmount(getString(R.string.transaction_reference_number2), jsonObject.get("rrn").toString()))
        }
        if (jsonObject.has("specialNumber")) {
            if (jsonObject.get("specialNumber").toString().trim().isNotEmpty())

                reportsResultRecyclerItems.add(TitledAmount(getString(R.string.id_report), jsonObject.get("specialNumber").toString()))
        }
        if (jsonObject.has("optionalDescription")) {
            if (jsonObject.get("optionalDescription").toString().trim().isNotEmpty())

                reportsResultRecyclerItems.add(TitledAmount(getString(R.string.optional_description), jsonObject.get("optionalDescription").toString()))
        }
        if (jsonObject.has("sideName")) {
            if (jsonObject.get("sideName").toString().trim().isNotEmpty())

                reportsResultRecyclerItems.add(TitledAmount(getString(R.string.origin_owner_title), jsonObject.get("sideName").toString()))
        }




        // A fresh adapter and one-column layout are installed each time instead of updating the
        // previous ones.
        reportResultAdapter = ReportsAdapter(reportsResultRecyclerItems)
        val gridLayoutManager = GridLayoutManager(AppContext.get(), 1)
        gridLayoutManager.orientation = LinearLayoutManager.VERTICAL
        resultRecyclerView!!.layoutManager = gridLayoutManager
        resultRecyclerView!!.adapter = reportResultAdapter
        bindShareButton()
    }

    /**
     * Exposes the activity's own CryptoHelper so collaborators use the same instance.
     */
    fun getReportCipher(): CryptoHelper {

        return cryptoHelper

    }

    /**
     * Returns the live list rather than a copy, so edits made through it show in
     * reportResultAdapter after a notify.
     */
    fun getResultItems(): ArrayList<TitledAmount> {

        return reportsResultRecyclerItems

    }

    /**
     * Initialized when the activity object is constructed, so it is ready in onCreate although it
     * is declared below its first use.
     */
    private val cryptoHelper = CryptoHelper()

    /**
     * Each load method stores its call in a field before enqueueing so onDestroy can cancel it.
     */
    private fun loadStatementByTransactionCount(json: String?) {

        transactionCountCall = HamrahBankApp.primaryApi.getStatementByTransactionCountCard(json)
        enqueueCall(transactionCountCall!!)


    }

    private fun loadStatementByDocNumber(json: String?) {
        docNumberCall = HamrahBankApp.primaryApi.getStatementByDocNumberCard(json)
        enqueueCall(docNumberCall!!)


    }

    private fun loadBillByAccount(json: String?) {
        accountCall = HamrahBankApp.primaryApi.getCustomerBillTransactionListByAccountCard(json)
        enqueueCall(accountCall!!)


    }

    private var idCardCall: Call<String>? = null


    private fun loadStatementBySpecialNumber(json: String?) {
        specialNumberCall = HamrahBankApp.primaryApi.getStatementBySpecialNumberCard(json)
        enqueueCall(specialNumberCall!!)


    }

    /**
     * Shows the loading dialog, then fills the request with the decrypted nickname, the two dates,
     * the card number and the count. A missing nickname preference makes !! throw after the dialog
     * is already showing.
     */
    @SuppressLint("HardwareIds")
    private fun requestBillByAccount(header: String, date: Int, account: Long, fromDate: Int, count: Int) {

        loadingDialog!!.show()


        var request = GetCustomerBillTransactionListByAccountCardRequest()

        request.nickname = cryptoHelper.decrypt(PreferenceHelper.getString(applicationContext, "nickname")!!)
        request.dateFrom = date
        request.cardNumber = account
        request.dateTo = fromDate
        request.transactionCount = count

        // The request is serialized with Gson and the JSON string is encrypted; only that
        // ciphertext is passed to the API method.
        loadBillByAccount(cryptoHelper.encrypt(Gson().toJson(request).toString()))

    }

    /**
     * Reached through requestBillByNumberStatic, and it does not show the loading dialog itself.
     */
    @SuppressLint("HardwareIds")
    private fun requestBillByNumber(account: String, transactionCount: Int) {


        var request = GetCustomerBillTransactionListByNumberCardRequest()
        request.nickname = cryptoHelper.decrypt(PreferenceHelper.getString(applicationContext, "nickname")!!)

        request.cardNumber = account
        request.transactionCount = transactionCount


        loadStatementByTransactionCount(cryptoHelper.encrypt(Gson().toJson(request).toString()))

    }

    @SuppressLint("HardwareIds")
    private fun requestStatementByDocNumber(header: String, accountNumber: String, docNum: Long) {

        var request = GetStatementByDocNumberCardRequest()

        request.nickname = cryptoHelper.decrypt(PreferenceHelper.getString(applicationContext, "nickname")!!)
        request.cardNumber = accountNumber
        request.docNumber = docNum

        loadStatementByDocNumber(cryptoHelper.encrypt(Gson().toJson(request).toString()))

    }

    /**
     * certCode travels as specialNumber, and the request goes to the special-number endpoint,
     * whose call is kept in specialNumberCall.
     */
    @SuppressLint("HardwareIds")
    private fun requestBillById(fromDate: Int, accountNumber: String, toDate: Int, certCode: String?) {

        loadingDialog!!.show()


        var request = GetCustomerBillTransactionListByIdCardRequest()

        request.nickname = cryptoHelper.decrypt(PreferenceHelper.getString(applicationContext, "nickname")!!)
        request.dateFrom = fromDate
        request.cardNumber = accountNumber
        request.specialNumber = certCode
        request.dateTo = toDate



        loadStatementBySpecialNumber(cryptoHelper.encrypt(Gson().toJson(request).toString()))

    }

    /**
     * One callback is shared by all four report requests: it lists the returned statements, and a
     * tapped row comes back as a JsonHolder.
     */
    private fun <T> enqueueCall(call: Call<T>) {
        // The cast is unchecked; every call passed here is a Call<String>.
        call.enqueue(CardReportCallback(this) as Callback<T>)
    }

    /**
     * Equal dates pass, so a one-day range such as 14020503 to 14020503 is accepted.
     */
    private fun isNotAfter(first: Int, second: Int): Boolean {
        return first <= second
    }

}
