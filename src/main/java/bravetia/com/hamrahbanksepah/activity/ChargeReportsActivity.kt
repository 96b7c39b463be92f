/*
 * Shows sold charge records fetched from the bank API as a list, and the details of one record.
 * onCreate reads the intent extras. It then either sends the account request at once, or shows the
 * loading dialog, calls refreshShetab7ViewModel and waits for cacheViewModel.rrn, whose arrival
 * sends the card request. Each request is a GetSoldChargesWithRequest that is serialized with
 * Gson, encrypted with CryptoHelper and enqueued with a ChargeReportsCallback. EventBus events
 * then drive the screen: a JsonHolder fills and shows the detail panel, a KindHolder shares it as
 * text or as an image, and the state field lets Back return from the detail to the list.
 */
package bravetia.com.hamrahbanksepah.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.dialog.DateRangeByIdDialog
import app.ui.dialog.DateRangeDialog
import app.ui.dialog.DocNumberDialog
import app.ui.dialog.ErrorDialog2
import app.ui.dialog.LoadingDialog
import app.ui.dialog.PersianDatePickerWithDayDialog
import app.ui.dialog.ReportDialog
import app.ui.dialog.ShareSheet
import app.reports.adapter.ChargesSummaryAdapter
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.bravetia.customuicomponent.views.CTextView
import kotlinx.android.synthetic.main.activity_charge_reports.*
import org.greenrobot.eventbus.Subscribe
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.base.HamrahBankApp
import bravetia.com.hamrahbanksepah.retrofit.base.CryptoHelper
import bravetia.com.hamrahbanksepah.retrofit.request.GetSoldChargesWithRequest
import bravetia.com.hamrahbanksepah.utils.BottomNavigationHelper
import bravetia.com.hamrahbanksepah.utils.FontHelper
import bravetia.com.hamrahbanksepah.utils.ImageSharer
import bravetia.com.hamrahbanksepah.utils.KeyboardVisibilityDetector
import bravetia.com.hamrahbanksepah.utils.OperatorIconProvider
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper
import bravetia.com.hamrahbanksepah.utils.StatusBarUtils
import bravetia.com.hamrahbanksepah.utils.StringUtil
import org.greenrobot.eventbus.EventBus
import bravetia.com.hamrahbanksepah.utils.events.JsonHolder
import bravetia.com.hamrahbanksepah.utils.events.KindHolder
import bravetia.com.hamrahbanksepah.utils.models.TypedTransaction

@SuppressLint("Registered")
class ChargeReportsActivity : BaseActivity(), ShareSheet.ShareSheetListener {


    val presenter = ShareSheet()
    private var idText: CTextView? = null
    val cryptoHelper = CryptoHelper()
    var recyclerView: RecyclerView? = null
    private var resultView: View? = null
    var adapter: ChargesSummaryAdapter? = null
    var chargeList: ArrayList<TypedTransaction>? = null
    private var layoutManager: LinearLayoutManager? = null
    private var fontHelper: FontHelper = FontHelper()
    var searchPresenter: DocNumberDialog? = null
        private set
    var cardPresenter: PersianDatePickerWithDayDialog? = null
        private set
    /**
     * Only the card request is kept here, so onDestroy can cancel it; the account requests are
     * enqueued without being stored.
     */
    private var soldChargesCall: Call<String>? = null
    var presenterClear: ReportDialog? = null
        private set
    var operationsPresenter: DateRangeByIdDialog? = null
        private set
    var reportPresenter: DateRangeDialog? = null
        private set
    // 2 while the details of a single charge are shown instead of the list
    var state = 0
    private var coreDate: CTextView? = null
    private var shareImage: ImageView? = null
    private var time: CTextView? = null
    private var port: CTextView? = null
    private var recipientBank: CTextView? = null
    private var merchantCode: CTextView? = null
    private var recipientName: CTextView? = null
    private var terminalCode: CTextView? = null
    private var chargeAmount: CTextView? = null
    private var chargeAmountTitle: CTextView? = null
    private var docNumber: CTextView? = null
    private var comment: CTextView? = null
    private var remain: CTextView? = null
    private var debtor: CTextView? = null
    private var originCardNumber: CTextView? = null
    private var originCardNumberTitle: CTextView? = null
    private var portTrackingNumber: CTextView? = null
    private var originBank: CTextView? = null
    private var transactionReferenceNumber: CTextView? = null

    var loadingDialog: LoadingDialog? = null
        private set
    var chargeListener: ErrorDialog2? = null


    /**
     * Filled from the intent extras in onCreate. Both request paths pass Integer.parseInt(number)
     * as the charge count, so the Number extra must be a numeric string or onCreate or the rrn
     * observer throws NumberFormatException.
     */
    private var accountNumber: String? = null
    private var requestState: String? = null
    private var number: String? = null
    private var type: String? = null


    @SuppressLint("ResourceType", "")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_charge_reports)
        loadingDialog = LoadingDialog(this@ChargeReportsActivity)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        val name = findViewById<CTextView>(   R.id.title_name_account)
        findViewById<CTextView>(   R.id.title_main_manu).setText(R.string.charge_activity)


        // Both name parts are stored encrypted in preferences and decrypted for the header; the !!
        // throws if either key is missing.
        name.setText(cryptoHelper.decrypt(PreferenceHelper.getString(applicationContext, "firstname")!!) + " " + cryptoHelper.decrypt(PreferenceHelper.getString(applicationContext, "lastname")!!))
        setSupportActionBar(toolbar)
        toolbar.setBackgroundColor(resources.getColor(R.color.color_orange_light))
        // Context.getColor(int) exists only from API 23, hence the version check; older devices
        // keep the default status bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtils.applyStatusBarColor(getColor(R.color.color_orange_statusbar), this)
        }
        accountNumber = intent.getStringExtra("ACNumber")
        type = intent.getStringExtra("Type")
        number = intent.getStringExtra("Number")
        requestState = intent.getStringExtra("STATE")

        // The item is selected before the listener is attached on the next line, so this selection
        // does not start MainMenuActivity.
        navigation.selectedItemId = R.id.operations
        navigation.setOnNavigationItemSelectedListener(navigationListener)
        bindViews()
        // With STATE "one" the account request goes out immediately. Otherwise the list depends on
        // the rrn observed in observeEvents, so the loading dialog is shown while waiting.
        if (requestState == "one") {
            requestByAccount(type.toString(), accountNumber.toString(), Integer.parseInt(number))
        } else {
            loadingDialog!!.show()
            refreshShetab7ViewModel()

        }
        observeEvents()
        // Attaches the keyboard listener that hides the bottom navigation while the keyboard is
        // open and shows it again when it closes.
        requestShareType()
        BottomNavigationHelper.disableShiftMode(navigation)

        fontHelper.setBottomNavFont("IRANSansMobile_Light_F.ttf", navigation!!, this@ChargeReportsActivity)
        supportActionBar!!.setDisplayHomeAsUpEnabled(false)


    }

    /**
     * Caches the detail-panel views used by getMessage and shareChargeText. It runs in onCreate,
     * before EventBus registration in onStart, so the views are bound before any JsonHolder can
     * arrive.
     */
    private fun bindViews() {
        recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        resultView = findViewById<View>(R.id.result)
        layoutManager = LinearLayoutManager(this)
        coreDate = findViewById<CTextView>(R.id.core_date)
        shareImage = findViewById<ImageView>(R.id.img_share)
        time = findViewById<CTextView>(R.id.time)
        port = findViewById<CTextView>(R.id.port)
        recipientBank = findViewById<CTextView>(R.id.recipient_bank)
        merchantCode = findViewById<CTextView>(R.id.txtMerchantCodeSuccess)
        recipientName = findViewById<CTextView>(R.id.recipient_name)
        terminalCode = findViewById<CTextView>(R.id.terminall_code)
        chargeAmount = findViewById<CTextView>(R.id.charge_amount)
        chargeAmountTitle = findViewById<CTextView>(R.id.charge_amount_title)
        docNumber = findViewById<CTextView>(R.id.doc_number)
        comment = findViewById<CTextView>(R.id.comment)
        remain = findViewById<CTextView>(R.id.remain)
        debtor = findViewById<CTextView>(R.id.deptor)
        originCardNumber = findViewById<CTextView>(R.id.origin_card_number)
        originCardNumberTitle = findViewById<CTextView>(R.id.origin_card_number_title)
        originBank = findViewById<CTextView>(R.id.origin_bank)
        originBank = findViewById<CTextView>(R.id.origin_bank)
        portTrackingNumber = findViewById<CTextView>(R.id.port_tracking_number)
        transactionReferenceNumber = findViewById<CTextView>(R.id.transaction_reference_number)
        idText = findViewById<CTextView>(R.id.id)
    }

    private fun observeEvents() {
        // The card report goes out once the unique sequence and its RRN have arrived.
        cacheViewModel.rrn.observe(this@ChargeReportsActivity, Observer {
            // sequence.value!! throws if no sequence has been set when rrn emits. The sequence is
            // passed as the stan, the expiry date is empty, and the account number extra goes in
            // as the card number.
            requestByCard(it, cacheViewModel.sequence.value!!, "", accountNumber.toString(), Integer.parseInt(number))
        })
    }

    override fun onDestroy() {
        // Cancels only soldChargesCall, which holds the card request; requests made by account are
        // not stored in it and are left running.
        soldChargesCall?.cancel()
        super.onDestroy()
    }

    @Subscribe
    fun getMessage(json: JsonHolder) {
        recyclerView!!.visibility = View.INVISIBLE
        resultView!!.visibility = View.VISIBLE
        state = 2

        try {
            charge_code!!.text = json.json.get("chargeCode").toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            // dateSale goes through StringUtil.formatCompactDate, and timeSaleStr below through
            // formatTime, before display.
            coreDate!!.text = StringUtil.formatCompactDate(json.json.get("dateSale").toString())

        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            time!!.text = StringUtil.formatTime(json.json.get("timeSaleStr").toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            // The operator description selects the icon drawn at the start of charge_type and is
            // also shown as its text.
            val operatorIcon = OperatorIconProvider().getOperatorIcon(json.json.get("operatorTypeDesc").toString())
            charge_type!!.setCompoundDrawablesWithIntrinsicBounds(operatorIcon.getIcon(), null, null, null)
            charge_type!!.text = json.json.get("operatorTypeDesc").toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            serial_number!!.text = json.json.get("serialNum").toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            // The raw amount string passes through addThousandsSeparators before display.
            chargeAmount!!.text = StringUtil.addThousandsSeparators(json.json.get("amount").toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            port!!.text = json.json.get("gateTypeDesc").toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            account_type!!.text = json.json.get("accountTypeDesc").toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            docNumber!!.text = json.json.get("traceNumber").toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }


        // The share icon gets its listener only here, after a record has been shown.
        shareImage!!.setOnClickListener(ShareChargeClickListener(this))


    }


    override fun onStart() {
        super.onStart()
        // Registered only between onStart and onStop, so JsonHolder and KindHolder events posted
        // while the activity is stopped are not delivered here.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    private fun shareChargeText() {
        // Builds one title-plus-value line per detail field from the views getMessage filled, e.g.
        // the charge_code_title text followed by the charge_code text. It is then offered as plain
        // text through an ACTION_SEND chooser with the app name as subject.
        val shareBody = getString(R.string.sepahmb) + "\n" +
                charge_code_title!!.text.toString() + charge_code!!.text + "\n" +
                core_date_title!!.text.toString() + coreDate!!.text + "\n" +
                time_tile!!.text.toString() + time!!.text + "\n" +
                charge_type_title!!.text.toString() + charge_type!!.text + "\n" +
                chargeAmountTitle!!.text.toString() + chargeAmount!!.text + "\n" +
                serial_number_title!!.text.toString() + serial_number!!.text + "\n" +
                port_title!!.text.toString() + port!!.text + "\n" +
                account_type_title!!.text.toString() + account_type!!.text + "\n" +
                doc_number_title!!.text.toString() + docNumber!!.text + "\n"
        val sharingInent = Intent(android.content.Intent.ACTION_SEND)
        sharingInent.type = "text/plain"
        sharingInent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.sepahmb))
        sharingInent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody)
        startActivity(Intent.createChooser(sharingInent, getString(R.string.sharing)))

    }

    override fun onBackPressed() {
        // State 2 means the detail panel is visible. Back then shows the list again and sets state
        // to 1 instead of closing the activity.
        if (state != 2) {
            super.onBackPressed()
        } else {
            state = 1
            recyclerView!!.visibility = View.VISIBLE
            resultView!!.visibility = View.INVISIBLE
        }
    }

    @Suppress("IMPLICIT_CAST_TO_ANY")
    @Subscribe
    fun shareType(string: KindHolder) = if (string.type == "text") {
        shareChargeText()
    } else {

        val capture = ImageSharer()
        // linResult is made white before the capture so the shared image has an opaque background.
        // It is set back to transparent 250 ms later on the main thread.
        linResult.setBackgroundColor(resources.getColor(R.color.color_white))
        capture.shareView(this, linResult as View, R.color.color_white, R.mipmap.header)
        Handler().postDelayed({
            linResult.setBackgroundColor(resources.getColor(R.color.colorTransparency))

        }, 250)
    }

    /**
     * my_services and operations open other activities. charges and report are consumed without
     * any action. Any other id returns false, which leaves that item unselected.
     */
    val navigationListener = BottomNavigationView.OnNavigationItemSelectedListener { item ->
        when (item.itemId) {
            R.id.my_services -> {
                val i = Intent(this@ChargeReportsActivity, MyServicesActivity::class.java)
                startActivity(i)
                return@OnNavigationItemSelectedListener true
            }
            R.id.operations -> {
                startActivity(Intent(this@ChargeReportsActivity, MainMenuActivity::class.java))

                return@OnNavigationItemSelectedListener true
            }
            R.id.charges -> {
                return@OnNavigationItemSelectedListener true
            }


            R.id.report -> {
                return@OnNavigationItemSelectedListener true
            }
        }
        return@OnNavigationItemSelectedListener false
    }

    private fun requestShareType() {
        KeyboardVisibilityDetector.attach(this, object : KeyboardVisibilityDetector.KeyboardVisibilityListener {
            override fun onVisibilityChanged(visible: Boolean) {
                if (visible) {
                    navigation.visibility = View.GONE
                } else {
                    navigation.visibility = View.VISIBLE
                }
            }
        })
    }

    /**
     * Sends the decrypted nickname, the card number, the rrn, the sequence parsed with toInt
     * (throws on a non-numeric value) and the charge count. The request is sent as encrypted Gson
     * JSON to the Sepah card endpoint.
     */
    private fun requestByCard(rrn: String, stan: String, expireDate: String, cardNumber: String, c: Int) {
        val lastRequest = GetSoldChargesWithRequest()
        lastRequest.nickname = (cryptoHelper.decrypt(PreferenceHelper.getString(applicationContext, "nickname")!!))
        lastRequest.cardNumber = cardNumber
        lastRequest.rrn = rrn
        lastRequest.sequence = stan.toInt()
        lastRequest.chargeCount = c
        requestSoldChargesWithCard(cryptoHelper.encrypt(Gson().toJson(lastRequest).toString()))
    }

    private fun requestByAccount(accountType: String, accountNumber: String, c: Int) {
        loadingDialog!!.show()
        val lastRequest = GetSoldChargesWithRequest()
        // x starts at 1 and stays 1 when the account text contains the label in the check. In that
        // case only the nickname and count are sent, to the nickname endpoint. Otherwise x becomes
        // 0 and the account type and number are added.
        var x = 1
        lastRequest.nickname = (cryptoHelper.decrypt(PreferenceHelper.getString(applicationContext, "nickname")!!))

        if (!accountNumber.contains("همه‌ی حسابها")) {
            x = 0
            lastRequest.accountType = accountType
            // The account text must contain an underscore. The part before the first one, e.g.
            // "123-45" from "123-45_abc", goes through keepDigits. With no underscore, indexOf
            // gives -1 and substring throws.
            lastRequest.accountNumber = StringUtil.keepDigits(accountNumber.substring(0, accountNumber.indexOf("_")))
        }

        lastRequest.chargeCount = c
        val json = Gson().toJson(lastRequest).toString()
        fetchSoldCharges(cryptoHelper.encrypt(json), x)
    }

    private fun fetchSoldCharges(s: String, x: Int) {

        val api = HamrahBankApp.primaryApi
        val byAccount = api.getSoldChargesWithAccount(s)
        // Both call objects are created, but only the one chosen by x is enqueued: 1 uses the
        // nickname endpoint, and any other value uses the account endpoint.
        val network = when (x) {
            1 -> api.getSoldChargesWithNickName(s)
            else -> byAccount
        }
        enqueueCall(network)
    }

    private fun requestSoldChargesWithCard(s: String) {
        soldChargesCall = HamrahBankApp.primaryApi.getSoldChargesWithSepahCard(s)
        enqueueCall(soldChargesCall!!)
    }


    /**
     * Every request, by card or by account, is answered through a ChargeReportsCallback bound to
     * this activity.
     */
    private fun enqueueCall(call: Call<String>) {
        call.enqueue(ChargeReportsCallback(this))
    }
}
