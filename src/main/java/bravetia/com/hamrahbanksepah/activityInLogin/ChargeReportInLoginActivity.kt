/*
 * Lets a user look up the mobile charges sold against a card. The form takes a card number, PIN2,
 * CVV2 and an expiry text, sends them as an encrypted JSON request, and shows the answer first as
 * a list and then as one charge's details. onCreate binds the views, sets up card scanning and
 * wires the click listeners; submitRequest builds the request and hands it to fetchSoldCharges,
 * whose reply goes to a ChargeResponseCallback. A ChargeEvent posted on EventBus fills the detail
 * panel through getMessage, which receives events only between onStart and onStop. The step field
 * records which panel is showing, and onBackPressed walks it back from detail to list to form
 * before leaving the screen.
 */
package bravetia.com.hamrahbanksepah.activityInLogin

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bank.app.base.list.adapter.ChargeAdapter
import app.ui.dialog.ErrorDialog2 as ActionListener
import app.ui.dialog.DocNumberDialog as AmountListener
import app.ui.dialog.PersianDatePickerDialog as CallbackHolder
import app.ui.dialog.PersianDatePickerWithDayDialog as CardListener
import app.ui.dialog.ErrorDialog2 as ChargeListener
import app.ui.dialog.DateRangeDialog as DetailListener
import app.ui.dialog.LoadingDialog
import app.ui.dialog.ReportDialog as PinListener
import com.renlelin.accubin.AccubinActivity
import com.renlelin.accubin.AccubinConfiguration
import com.google.gson.Gson
import com.bravetia.customuicomponent.views.CEditText
import com.bravetia.customuicomponent.views.CTextView
import kotlinx.android.synthetic.main.activity_charge_report_in_login.*
import org.greenrobot.eventbus.Subscribe
import retrofit2.Call
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.activity.BaseActivity
import bravetia.com.hamrahbanksepah.base.HamrahBankApp
import bravetia.com.hamrahbanksepah.retrofit.base.CryptoHelper
import bravetia.com.hamrahbanksepah.retrofit.request.GetSoldChargesWithCardInLoginRequest
import bravetia.com.hamrahbanksepah.utils.DashSeparatorWatcher
import bravetia.com.hamrahbanksepah.utils.FontHelper
import bravetia.com.hamrahbanksepah.utils.OperatorIconProvider
import bravetia.com.hamrahbanksepah.utils.CardScanResultFilter
import bravetia.com.hamrahbanksepah.utils.StatusBarUtils
import bravetia.com.hamrahbanksepah.utils.StringUtil
import bravetia.com.hamrahbanksepah.utils.event.ChargeEvent
import org.greenrobot.eventbus.EventBus
import bravetia.com.hamrahbanksepah.utils.models.TypedTransaction as ChargeItem
import common.ui.toast.ToastMaker

@SuppressLint("Registered")
class ChargeReportInLoginActivity : BaseActivity() {
    private var txtMerchantCodeSuccess: CTextView? = null
    private var recipientName: CTextView? = null
    private var chargeAmount: CTextView? = null
    private var chargeAmountTitle: CTextView? = null
    private var terminalCode: CTextView? = null
    private var docNumber: CTextView? = null
    private var comment: CTextView? = null
    private var remain: CTextView? = null
    private var deptor: CTextView? = null
    private var originCardNumber: CTextView? = null
    private var originCardNumberTitle: CTextView? = null
    private var portTrackingNumber: CTextView? = null
    private var originBank: CTextView? = null
    private var transactionReferenceNumber: CTextView? = null
    private var id: CTextView? = null
    /**
     * Which panel is up: 0 is the form, 1 the list, 2 the detail view. getMessage sets 2 and
     * onBackPressed steps it down; any value other than 1 or 2 lets back close the activity.
     */
    var step: Int = 0
    var loadingDialog: LoadingDialog? = null
    var actionListener: ActionListener? = null
    private var recyclerView: RecyclerView? = null
    private var result: View? = null
    private var adapter: ChargeAdapter? = null
    private var items: ArrayList<ChargeItem>? = null
    private lateinit var layoutManager: LinearLayoutManager
    var cardListener: CardListener? = null
    var amountListener: AmountListener? = null
    var pinListener: PinListener? = null
    var chargeListener: ChargeListener? = null
    var detailListener: DetailListener? = null
    var callbackHolder: CallbackHolder? = null
    private var bank: CTextView? = null
    private var realRemain: CTextView? = null
    private var avRemain: CTextView? = null
    var btn_next: View? = null
    var step_one: View? = null
    var step_tow: View? = null
    var cardNumber: CEditText? = null
    var pin2: CEditText? = null
    var cvv2: CEditText? = null
    var confirmPass2: CTextView? = null
    private var time: CTextView? = null
    private var coreDate: CTextView? = null
    private var imgShare: ImageView? = null
    private var port: CTextView? = null
    private var recipientBank: CTextView? = null
    /**
     * The charge count is kept as text and parsed only in submitRequest; it starts at "5".
     */
    private var chargeCount: String = "5"
    /**
     * Holds the latest network call so onDestroy can cancel it; each submit replaces it, so only
     * the newest call is cancelled.
     */
    private var call: Call<String>? = null
    /**
     * Reading this before initAccubin runs throws UninitializedPropertyAccessException; onCreate
     * calls initAccubin right after setContentView.
     */
    lateinit var configuration: AccubinConfiguration
    /**
     * Encrypts the JSON body in submitRequest before it is passed to the API.
     */
    val requestWrapper: CryptoHelper = CryptoHelper()
    val fontApplier: FontHelper = FontHelper()
    @SuppressLint("SetTextI18n")
    private fun setupConfirmPass() {
        // confirmPass2 is a text view rather than an input, and submitRequest reads its text as
        // the card expiry, so whatever ConfirmPassClickListener puts there becomes the expireDate
        // field.
        confirmPass2!!.setOnClickListener(ConfirmPassClickListener(this))
    }

    /**
     * Must run after setContentView, because before that findViewById returns null and the !!
     * calls below would throw.
     */
    private fun initViews() {
        btn_next = findViewById<Button>(R.id.btn_next)
        fontApplier.setButtonFont("IRANSansMobile_Bold_F.ttf", btn_next!! as Button, resources.getString(R.string.btn_next), this)
        confirmPass2 = findViewById(R.id.confirm_pass2)
        step_tow = findViewById(R.id.step_tow)
        step_one = findViewById(R.id.step_one)
        time = findViewById(R.id.time)
        bank = findViewById(R.id.bank)
        realRemain = findViewById(R.id.real_remain)
        avRemain = findViewById(R.id.av_remain)
        recyclerView = findViewById(R.id.recyclerView)
        result = findViewById(R.id.result)
        layoutManager = LinearLayoutManager(this)
        coreDate = findViewById(R.id.core_date)
        imgShare = findViewById(R.id.img_share)
        time = findViewById(R.id.time)
        port = findViewById(R.id.port)
        recipientBank = findViewById(R.id.recipient_bank)
        txtMerchantCodeSuccess = findViewById(R.id.txtMerchantCodeSuccess)
        recipientName = findViewById(R.id.recipient_name)
        chargeAmount = findViewById(R.id.charge_amount)
        chargeAmountTitle = findViewById(R.id.charge_amount_title)
        terminalCode = findViewById(R.id.terminall_code)
        docNumber = findViewById(R.id.doc_number)
        comment = findViewById(R.id.comment)
        remain = findViewById(R.id.remain)
        deptor = findViewById(R.id.deptor)
        originCardNumber = findViewById(R.id.origin_card_number)
        originCardNumberTitle = findViewById(R.id.origin_card_number_title)
        originBank = findViewById(R.id.origin_bank)
        originBank = findViewById(R.id.origin_bank)
        portTrackingNumber = findViewById(R.id.port_tracking_number)
        transactionReferenceNumber = findViewById(R.id.transaction_reference_number)
        id = findViewById(R.id.id)
        // Toggle password visibility
        val showHidePin2 = findViewById<ImageView>(R.id.showHidePin2)
        // Each visibility listener is given the activity and the icon it is attached to.
        showHidePin2!!.setOnClickListener(ShowHidePinListener(this, showHidePin2))
        // Toggle CVV visibility
        val showHideCvv2 = findViewById<ImageView>(R.id.showHideCvv2)
        showHideCvv2!!.setOnClickListener(ShowHideCvvListener(this, showHideCvv2))

        // Entries for spinner2 come from the bill_report_by_number string array.
        val mobileNumber = resources.getStringArray(R.array.bill_report_by_number)
        val adapter = BillNumberAdapter(this, mobileNumber, applicationContext,
                android.R.layout.simple_spinner_item, mobileNumber)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        // spinner2 is a synthetic view property from the kotlinx import, resolved from the layout
        // set in onCreate; index 1 is selected before the item listener is attached.
        spinner2!!.setPaddingSafe(0, 0, 0, 0)
        spinner2.setAdapter(adapter)
        spinner2.setSelection(1)
        spinner2.setOnItemSelectedListener(SpinnerItemSelectedListener(this))

        btn_next!!.setOnClickListener(NextButtonClickListener(this))

    }

    /**
     * Builds the request from the current field values. loadingDialog is created in onCreate
     * before initViews wires any button, so it exists by the time this can be called.
     */
    @SuppressLint("HardwareIds")
    fun submitRequest() {
        loadingDialog!!.show()
        val getChargesRequest = GetSoldChargesWithCardInLoginRequest()
        getChargesRequest.cardPassword = pin2!!.text.toString()
        getChargesRequest.sourceCardNumber = StringUtil.removeDashes(cardNumber!!.text.toString())
        // parseInt throws NumberFormatException if chargeCount is not a plain decimal integer.
        getChargesRequest.chargeCount = Integer.parseInt(chargeCount)
        // The expiry has its slashes stripped and its first two characters dropped: a stripped
        // value of "140508" is sent as "0508". A stripped value shorter than two characters makes
        // substring throw StringIndexOutOfBoundsException.
        val expireDate = StringUtil.removeSlashes(confirmPass2!!.text.toString())
        val substring = expireDate.substring(2)
        getChargesRequest.expireDate = substring
        getChargesRequest.cvv2 = cvv2!!.text.toString()
        // The request is serialized to JSON with Gson, then passed through CryptoHelper before
        // it is sent.
        fetchSoldCharges(requestWrapper.encrypt(Gson().toJson(getChargesRequest).toString()))

    }

    /**
     * Sets how the card scanner screen looks and installs CardScanResultFilter, which is set on
     * AccubinActivity as a class rather than on one instance.
     */
    private fun initAccubin() {
        configuration = AccubinConfiguration()
        configuration.setDisplayDefaultMask(true)
        configuration.setDisplayHint(false)
        configuration.setCustomOverlay(R.layout.custom_overlay)
        AccubinActivity.setScanResultFilter(CardScanResultFilter())

    }


    /**
     * Every call made through here, whatever its body type, is answered by a
     * ChargeResponseCallback bound to this activity. enqueue runs the request off the main thread,
     * and on Android Retrofit delivers the callback on the main thread.
     */
    private fun <T> enqueueCall(call: Call<T>) {
        call.enqueue(ChargeResponseCallback(this))
    }


    /**
     * Takes the already encrypted body string; the call is stored before enqueueing so onDestroy
     * can cancel it.
     */
    private fun fetchSoldCharges(getSoldChargesRequest: String) {
        this.call = HamrahBankApp.primaryApi.getSoldChargesWithSepahCardInLogin(getSoldChargesRequest)
        enqueueCall(call!!)
    }

    /**
     * EventBus calls this for each ChargeEvent posted while the activity is registered. It hides
     * the list with INVISIBLE, so the list keeps its layout space, and shows the result panel.
     */
    @Subscribe
    fun getMessage(event: ChargeEvent) {
        recyclerView!!.setVisibility(View.INVISIBLE)
        result!!.setVisibility(View.VISIBLE)
        step = 2

        // Each field sits in its own try, so a missing or malformed entry leaves only that one
        // view unfilled and the rest are still set.
        try {
            charge_code!!.setText(event.getData().get("chargeCode").toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            // dateSale and timeSaleStr pass through StringUtil formatters before display.
            coreDate!!.setText(StringUtil.formatCompactDate(event.getData().get("dateSale").toString()))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            time!!.setText(StringUtil.formatTime(event.getData().get("timeSaleStr").toString()))

        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            // The operator description chooses the icon drawn at the start of charge_type and also
            // becomes its text.
            val opertatorIcon = OperatorIconProvider().getOperatorIcon(event.getData().get("operatorTypeDesc").toString())
            charge_type!!.setCompoundDrawablesWithIntrinsicBounds(opertatorIcon.getIcon(), null, null, null)
            charge_type!!.setText(event.getData().get("operatorTypeDesc").toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            serial_number!!.setText(event.getData().get("serialNum").toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            // The amount is shown with thousands grouping added by StringUtil.
            chargeAmount!!.setText(StringUtil.addThousandsSeparators(event.getData().get("amount").toString()))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            port!!.setText(event.getData().get("gateTypeDesc").toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            account_type!!.setText(event.getData().get("accountTypeDesc").toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            docNumber!!.setText(event.getData().get("traceNumber").toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The share listener is set again on every event, replacing the previous one.
        imgShare!!.setOnClickListener(ShareShabaClickListener(this))

    }

    /**
     * Only results for ACCUBIN_REQUEST_CODE with non-null data are read. Of those, only
     * result_type "Card" changes anything: a toast warns the user and card_pan goes into the card
     * field.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            ACCUBIN_REQUEST_CODE -> if (data != null) {
                val type = data.getStringExtra("result_type")
                val cardNumber: String?
                val cardExpire: String?
                if (type == "Card") {
                    ToastMaker.info(applicationContext, resources.getString(R.string.ocr_scan_warning), Toast.LENGTH_LONG).show()
                    cardNumber = data.getStringExtra("card_pan")
                    cardExpire = data.getStringExtra("card_date")
                    // setText triggers the DashSeparatorWatcher added in onCreate just as typing
                    // does; submitRequest removes dashes again before sending.
                    this.cardNumber!!.setText(cardNumber)
                }
            }
        }
    }

    /**
     * Back unwinds step. From 2 the list returns and the result panel hides; from 1 the form
     * returns and the list is removed; at 0 or any other value the activity handles back normally.
     */
    override fun onBackPressed() {
        when (step) {
            1 -> {
                step = 0
                step_one!!.setVisibility(View.VISIBLE)
                recyclerView!!.setVisibility(View.GONE)
            }
            2 -> {
                step_one!!.setVisibility(View.GONE)
                step = 1
                recyclerView!!.setVisibility(View.VISIBLE)
                result!!.setVisibility(View.INVISIBLE)

            }
            else -> super.onBackPressed()
        }
    }

    companion object {
        /**
         * Compared in onActivityResult to recognise the card scanner's answer.
         */
        private val ACCUBIN_REQUEST_CODE = 100
    }

    /**
     * Order matters here: the layout is set before any view lookup, initAccubin runs before the
     * scan button is wired, and loadingDialog and the card fields are set before initViews and
     * setupConfirmPass.
     */
    @SuppressLint("ResourceType", "SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_charge_report_in_login)
        initAccubin()
        loadingDialog = LoadingDialog(this)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        cardNumber = findViewById(R.id.card_number)
        pin2 = findViewById(R.id.pin2)
        cvv2 = findViewById(R.id.cvv2)
        confirmPass2 = findViewById(R.id.confirm_pass2)
        // The watcher is attached once here, so it also sees text set by onActivityResult.
        cardNumber!!.addTextChangedListener(DashSeparatorWatcher(cardNumber!!))
        setSupportActionBar(toolbar)
        toolbar.setBackgroundColor(resources.getColor(R.color.color_orange_light))
        toolbar.setBackgroundColor(resources.getColor(R.color.color_orange_light))
        // Context.getColor(int) exists only from API 23 (M), hence the version check; on older
        // devices the status bar keeps its default colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtils.applyStatusBarColor(getColor(R.color.color_orange_statusbar), this)
        }
        initViews()
        setupConfirmPass()
        // supportActionBar is non-null only after the setSupportActionBar call above.
        supportActionBar!!.setDisplayShowTitleEnabled(false)

        // imgOcr is a synthetic layout property; its listener is given this activity.
        imgOcr.setOnClickListener(CardInquiryOcrClickListener(this))


    }

    override fun onDestroy() {
        // Cancels any request still in flight; Retrofit reports a cancelled enqueued call to the
        // callback's onFailure.
        call?.cancel()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // Paired with unregister in onStop. EventBus throws if the same subscriber registers
        // twice, and it needs the @Subscribe method getMessage to exist.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

}
