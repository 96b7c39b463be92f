/*
 * Runs a screen for looking up a bill that has already been paid: the user types or scans a bill
 * id and payment id, the activity sends an encrypted inquiry, and the returned fields are shown as
 * a receipt that can be shared as text or as an image. The `step` field ties the stages together
 * (1 is the input form, 2 is the camera scanner, 3 is the receipt), and onBackPressed reads it to
 * go back one stage at a time. Scanning runs through checkCameraPermission, then startScanner,
 * then handleResult, which fills the inputs and calls stopScanner. The request path is
 * sendBillInquiry, then inquirePaidBill, then enqueueCall, with the reply going to
 * BillReportCallback, while showReceipt turns a JSONObject into the receipt. Share requests arrive
 * as KindHolder events on the default EventBus, which this activity is registered with only
 * between onStart and onStop.
 */
package bravetia.com.hamrahbanksepah.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.provider.ContactsContract
import android.view.Menu
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.bravetia.customuicomponent.views.CEditText
import com.bravetia.customuicomponent.views.CTextView

import ir.hamsaa.RtlMaterialSpinner

import me.dm7.barcodescanner.zbar.ZBarScannerView
import me.dm7.barcodescanner.zbar.Result

import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject

import retrofit2.Call

import app.ViewIds
import app.ui.dialog.ErrorDialog2
import app.ui.dialog.LoadingDialog
import app.ui.dialog.ShareSheet
import app.ui.dialog.WarningDialogYesNo

import common.ui.toast.ToastMaker
import app.AppContext

import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.base.HamrahBankApp
import bravetia.com.hamrahbanksepah.retrofit.base.CryptoHelper
import bravetia.com.hamrahbanksepah.retrofit.request.InquiryPaidBillRequest
import bravetia.com.hamrahbanksepah.utils.BankIconProvider
import bravetia.com.hamrahbanksepah.utils.BottomNavigationHelper
import bravetia.com.hamrahbanksepah.utils.FontHelper
import bravetia.com.hamrahbanksepah.utils.ImageSharer
import bravetia.com.hamrahbanksepah.utils.KeyboardVisibilityDetector
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper
import bravetia.com.hamrahbanksepah.utils.RootAndEmulatorDetector
import bravetia.com.hamrahbanksepah.utils.StringUtil
import org.greenrobot.eventbus.EventBus
import bravetia.com.hamrahbanksepah.utils.events.KindHolder

/**
 * As the scanner's ResultHandler, each decoded barcode lands in handleResult on this instance, and
 * the listener classes created here are all given `this` so they can call back into the activity.
 */
class GetBillReportActivity : BaseActivity(), ZBarScannerView.ResultHandler, ShareSheet.ShareSheetListener {
    private var mainTitle: CTextView? = null
    /**
     * showInputStep overwrites this with 1.
     */
    private var initialStep = 3

    /**
     * Stage marker read by onBackPressed and onPrepareOptionsMenu: startScanner sets 2,
     * showReceipt sets 3, and the back handler sets 1 before showing the form again.
     */
    private var step = 1
    private val fontHelper = FontHelper()
    private var originAccountSpinner: RtlMaterialSpinner? = null
    /**
     * Holds the latest inquiry so onDestroy can cancel it; each sendBillInquiry replaces it, and
     * it stays null if no inquiry was sent.
     */
    private var inquiryCall: Call<String>? = null

    /**
     * Built with a reference to this activity when the field is initialised, and attached to the
     * bottom navigation in onCreate.
     */
    private val navigationListener: BottomNavigationView.OnNavigationItemSelectedListener = GetBillReportNavListener(this)
    private val TAG = "PermissionDemo"
    /**
     * onRequestPermissionsResult only acts on results that carry this code and ignores all others.
     */
    private val cameraRequestCode = 101
    /**
     * The same helper decrypts the stored name and nickname values and encrypts the outgoing
     * request JSON.
     */
    val textFormatter = CryptoHelper()
    val paymentPresenter = ShareSheet()
    /**
     * Non-null only while a scanner is on screen, so the safe calls in onPause and onResume do
     * nothing on the form and receipt stages.
     */
    private var scannerView: ZBarScannerView? = null
    var permissionDialog: WarningDialogYesNo? = null
    /**
     * stopScanner does not reset this, so a new scanner's first toggle starts from whatever value
     * the last scanner left.
     */
    private var flashOn = false


    /**
     * Assigned only in startScanner; stopScanner reads it, and reading it before any startScanner
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var imgFlash: ImageView
    private var shareImage: ImageView? = null

    private var nextButton: Button? = null
    var step_one: View? = null
    var transaction_receipt: View? = null

    var dialogPresenter: ErrorDialog2? = null
    private var contactsButton: ImageView? = null
    private var accountTransferReceipt: CTextView? = null
    var cardInfoLayout: LinearLayout? = null
    var origin_accounts_step_three: View? = null
    var lin_main: View? = null

    private var headerImage: ImageView? = null
    private var qrPaymentTitle: CTextView? = null
    var billIdInput: CEditText? = null
    var payIdInput: CEditText? = null

    var billIdTitle: CTextView? = null
    var payIdTitle: CTextView? = null

    var lin_seprate: View? = null

    var loadingDialog: LoadingDialog? = null

    /**
     * This stops the camera, removes the preview, drops the scanner view and hides the flash
     * button. onPause stops the camera on its own.
     */
    private fun stopScanner() {
        scannerView?.stopCamera()
        findViewById<RelativeLayout>(ViewIds.container).removeView(scannerView)
        scannerView = null
        imgFlash.visibility = View.GONE
    }

    private fun startScanner() {
        // A fresh scanner view is built on each start and added to the container, so its preview
        // sits over the form.
        scannerView = ZBarScannerView(this)
        findViewById<RelativeLayout>(ViewIds.container).addView(scannerView)
        scannerView?.apply {
            setResultHandler(this@GetBillReportActivity)
            startCamera()
        }
        // The flash button is brought to the front because the newly added preview would otherwise
        // cover it.
        imgFlash = findViewById<ImageView>(R.id.imgFlash)
            .apply {
                visibility = View.VISIBLE
                bringToFront()
            }
        // The toolbar, title and header are pulled above the preview too; mainTitle and
        // headerImage must already be set by onCreate and initViews, or the !! throws.
        findViewById<Toolbar>(ViewIds.toolbar).bringToFront()
        mainTitle!!.bringToFront()
        headerImage!!.bringToFront()

        imgFlash.setOnClickListener(FlashClickListener(this))
        // With step at 2, pressing back closes the scanner instead of leaving the screen.
        step = 2
    }

    internal fun checkCameraPermission() {
        // With the permission already granted, the scanner starts at once; otherwise a request is
        // made and the answer arrives in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Both branches make the same request, so the rationale check does not change what
            // happens.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                requestCameraPermission()

            } else {
                requestCameraPermission()
            }
        } else {
            startScanner()
        }
    }

    internal fun requestCameraPermission() {
        ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), cameraRequestCode)
    }

    private fun shareReceipt() {
        // Each receipt title label is joined to its value, one pair per line, in a fixed order;
        // the values are the ones showReceipt wrote, so a field missing from the reply is shared
        // as "-".
        val shareBody = findViewById<CTextView>(ViewIds.core_date_title).text.toString() + findViewById<CTextView>(ViewIds.core_date).text + "\n" +
                findViewById<CTextView>(ViewIds.time_tile).text.toString() + findViewById<CTextView>(ViewIds.time).text + "\n" +
                findViewById<CTextView>(ViewIds.port_title).text.toString() + findViewById<CTextView>(ViewIds.port).text + "\n" +
                findViewById<CTextView>(ViewIds.doc_number_title).text.toString() + findViewById<CTextView>(ViewIds.doc_number).text + "\n" +
                findViewById<CTextView>(ViewIds.origin_card_number_title).text.toString() + findViewById<CTextView>(ViewIds.origin_card_number_bill).text + "\n" +
                findViewById<CTextView>(ViewIds.origin_account_number_title).text.toString() + findViewById<CTextView>(ViewIds.origin_account_number).text + "\n" +
                findViewById<CTextView>(ViewIds.account_type_title).text.toString() + findViewById<CTextView>(ViewIds.account_type).text + "\n" +
                findViewById<CTextView>(ViewIds.bill_id_title).text.toString() + findViewById<CTextView>(ViewIds.bill_id).text + "\n" +
                findViewById<CTextView>(ViewIds.pey_id_title).text.toString() + findViewById<CTextView>(ViewIds.pey_id).text + "\n" +
                findViewById<CTextView>(ViewIds.amount_title).text.toString() + findViewById<CTextView>(ViewIds.transaction_reference_number).text + "\n" +
                findViewById<CTextView>(ViewIds.bill_type_title).text.toString() + findViewById<CTextView>(ViewIds.bill_type).text + "\n"

        // A plain-text ACTION_SEND wrapped in a chooser, so the user picks the target app each
        // time.
        val sharingIntent = Intent(Intent.ACTION_SEND)
        sharingIntent.type = "text/plain"
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.sepahmb))
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
        startActivity(Intent.createChooser(sharingIntent, getString(R.string.sharing)))

    }

    private fun showPermissionDialog() {
        // Shown after the camera permission is refused; its ok and cancel buttons each get a
        // listener object that holds this activity.
        permissionDialog = WarningDialogYesNo(this, getString(R.string.request_permission_alert), getString(R.string.request_permission_alert_description))
        permissionDialog!!.show()
        val closeDialogBtn: Button = permissionDialog!!.findViewById(R.id.ok)
        closeDialogBtn.setOnClickListener(GetBillReportCloseListener(this))
        val cancelBtn: Button = permissionDialog!!.findViewById(R.id.Cancel)
        cancelBtn.setOnClickListener(GetBillReportDismissListener(this))
    }

    private fun initStorageAccess() {
        // Attaches a keyboard visibility listener that is given this activity.
        KeyboardVisibilityDetector.attach(this, GetBillReportNavVisibilityListener(this))
    }

    internal fun toggleFlash() {
        // Meant for use only while a scanner exists; the flash button is hidden once the scanner
        // stops, and with scannerView null the !! below throws.
        flashOn = !flashOn
        scannerView!!.setFlash(flashOn)
    }

    private fun inquirePaidBill(token: String) {
        // The call is stored before it is enqueued so that onDestroy can cancel it.
        inquiryCall = HamrahBankApp.primaryApi.inquiryPaidBill(token)
        enqueueCall(inquiryCall!!)
    }

    @SuppressLint("WrongViewCast")
    fun initViews() {
        billIdInput = findViewById(R.id.bill_id_in_pay_the_bill)
        originAccountSpinner = findViewById(R.id.origin_account_spinner2)
        originAccountSpinner!!.visibility = View.GONE
        payIdInput = findViewById(R.id.pay_id_in_pay_the_bill)
        accountTransferReceipt = findViewById(R.id.account_to_account_money_transfer_receipt)
        shareImage = findViewById(R.id.img_share)

        billIdTitle = findViewById(R.id.title_2)

        payIdTitle = findViewById(R.id.title_3)

        step_one = findViewById(R.id.step_one)

        cardInfoLayout = findViewById(R.id.lin_card_info)

        lin_seprate = findViewById(R.id.lin_seprate)

        lin_main = findViewById(R.id.lin_main)

        transaction_receipt = findViewById(R.id.transaction_receipt)

        headerImage = findViewById(R.id.imageView2)

        contactsButton = findViewById(R.id.contacts_button)
        qrPaymentTitle = findViewById(R.id.qr_payment_title)
        contactsButton!!.setOnClickListener(ContactsClickListener(this))

        nextButton = findViewById(R.id.btn_next)
        nextButton!!.setOnClickListener(BillReportClickListener(this))
        // The button first gets the app_login text with the bold font; showInputStep then replaces
        // the text with btn_next.
        fontHelper.setButtonFont("IRANSansMobile_Bold_F.ttf", nextButton!!, getString(R.string.app_login), this)


        val paymentBillTextWatcher = BillReportTextWatcher(this)
        // If a field already holds text when the views are set up, its floating title is shown at
        // once; the text watchers handle later edits.
        if (billIdInput!!.text.toString().length != 0) {
            billIdTitle!!.visibility = View.VISIBLE
        }
        // The bill id field gets BillReportTextWatcher, and the pay id field gets
        // ClearButtonTextWatcher.
        billIdInput!!.addTextChangedListener(paymentBillTextWatcher)

        val clearButtonTextWatcher = ClearButtonTextWatcher(this)

        if (payIdInput!!.text.toString().length != 0) {
            payIdTitle!!.visibility = View.VISIBLE
        }
        payIdInput!!.addTextChangedListener(clearButtonTextWatcher)


    }

    fun showInputStep() {
        // Puts the form back and hides the receipt without clearing the inputs, so values typed
        // earlier survive a return from the receipt; callers set step themselves.
        initialStep = 1
        contactsButton!!.visibility = View.VISIBLE
        qrPaymentTitle!!.visibility = View.VISIBLE
        nextButton!!.visibility = View.VISIBLE
        lin_main!!.visibility = View.VISIBLE
        nextButton!!.setText(R.string.btn_next)
        mainTitle!!.setText(R.string.payment_report_activity)

        transaction_receipt!!.visibility = View.GONE
        step_one!!.visibility = View.VISIBLE
        lin_seprate!!.visibility = View.VISIBLE


    }


    @SuppressLint("Recycle")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                5 -> try {
                    val contactUri = data!!.data

                    val cursor = contentResolver.query(contactUri!!, null, null, null, null)

                    // the display name is read but not used further
                    cursor!!.use {
                        // An empty cursor skips the read, and `use` closes the cursor either way.
                        if (cursor.moveToFirst()) {
                            val nameColumn = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)

                            cursor.getString(nameColumn)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()

                }

            }
        }
    }

    override fun onBackPressed() {
        // 1 leaves the screen, 2 closes the camera and shows the form, and 3 returns from the
        // receipt to the form; any other value makes back do nothing.
        when (step) {
            1 -> {
                super.onBackPressed()
            }
            2 -> {
                step = 1
                stopScanner()
                showInputStep()

            }
            3 -> {
                step = 1
                showInputStep()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment_report)

        initStorageAccess()

        loadingDialog = LoadingDialog(this)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        toolbar.setBackgroundColor(resources.getColor(R.color.color_orange_light))

        findViewById<BottomNavigationView>(ViewIds.navigation)
            .setOnNavigationItemSelectedListener(navigationListener)
        // The item is selected after the listener is attached, so the listener also gets the
        // selection of the operations item.
        findViewById<BottomNavigationView>(ViewIds.navigation).selectedItemId = R.id.operations
        BottomNavigationHelper.disableShiftMode(findViewById<BottomNavigationView>(ViewIds.navigation))
        fontHelper.setBottomNavFont("IRANSansMobile_Light_F.ttf", findViewById(ViewIds.navigation), this)

        initViews()

        val name = findViewById<CTextView>(R.id.title_name_account)
        mainTitle = findViewById(R.id.title_main_manu)
        mainTitle!!.setText(R.string.payment_report_activity)
        // Shows the decrypted first and last name joined by one space; a missing preference makes
        // the !! throw during onCreate.
        name.text = "${textFormatter.decrypt(
            PreferenceHelper.getString(applicationContext, "firstname")!!)
        } ${textFormatter.decrypt(PreferenceHelper.getString(applicationContext, "lastname")!!)}"

        showInputStep()

        supportActionBar!!.setDisplayShowTitleEnabled(false)

    }

    override fun onDestroy() {
        // Stops a request that may still be in flight; this is a no-op when no inquiry was ever
        // sent.
        inquiryCall?.cancel()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Only the camera stops here; the view stays attached, so onResume can restart it on the
        // same scanner.
        scannerView?.stopCamera()
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // The back icon is hidden only when step equals 4.
        when (step) {
            4 -> {
                val menuItem = menu.findItem(R.id.ic_back)
                menuItem.isVisible = false
            }
        }

        return super.onPrepareOptionsMenu(menu)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == cameraRequestCode) {
            // An empty grantResults array, as after an interrupted request, is treated like a
            // refusal and shows the permission dialog.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startScanner()
            } else {
                showPermissionDialog()
            }
        }
    }

    override fun onResume() {
        // The compromised-device check runs on every resume, before super.onResume.
        if (RootAndEmulatorDetector.isDeviceCompromised) {
            showRootDialog()
        }
        super.onResume()
        // The camera restarts only when a scanner view still exists, that is, while on the scanner
        // stage, and the result handler is set again.
        scannerView?.apply {
            setResultHandler(this@GetBillReportActivity)
            startCamera()
        }
    }

    override fun onStart() {
        super.onStart()
        // Paired with unregister in onStop, so shareType receives events only while the activity
        // is started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun shareType(event: KindHolder): Any {
        return if (event.type == "text")
            shareReceipt()
        else {
            val imageSharer = ImageSharer()
            // The card gets a white background for the capture, and 250 ms later the posted
            // runnable sets it back to transparent.
            cardInfoLayout!!.setBackgroundColor(resources.getColor(R.color.color_white))
            imageSharer.shareView(this, cardInfoLayout as View, R.color.color_white, R.mipmap.header)
            Handler().postDelayed({ cardInfoLayout!!.setBackgroundColor(resources.getColor(android.R.color.transparent)) }, 250)
        }

    }

    @SuppressLint("HardwareIds")
    internal fun sendBillInquiry(payId: String, billId: String) {
        // The loading dialog is shown before the request is built; it is not dismissed in this
        // method.
        loadingDialog!!.show()
        val inquiryPaidBillRequest = InquiryPaidBillRequest()
        // The decrypted nickname and the two ids are put into the request, which is serialized
        // with Gson, and the whole JSON string is encrypted into the single token argument that
        // inquirePaidBill sends.
        inquiryPaidBillRequest.nickname = textFormatter.decrypt(PreferenceHelper.getString(applicationContext, "nickname")!!)
        inquiryPaidBillRequest.billId = billId
        inquiryPaidBillRequest.payId = payId


        val convertedObject = Gson().toJson(inquiryPaidBillRequest).toString()
        val authJson = textFormatter.encrypt(convertedObject)

        inquirePaidBill(authJson)

    }


    private fun enqueueCall(call: Call<String>) {
        // The request runs asynchronously, and its result goes to a callback that holds this
        // activity.
        call.enqueue(BillReportCallback(this))
    }


    fun showReceipt(jsonObject: JSONObject) {
        // Moves to stage 3, so back returns to the form; the form parts and next button are
        // hidden.
        step = 3
        transaction_receipt!!.visibility = View.VISIBLE
        step_one!!.visibility = View.GONE
        contactsButton!!.visibility = View.GONE
        qrPaymentTitle!!.visibility = View.GONE
        lin_seprate!!.visibility = View.GONE
        nextButton!!.visibility = View.GONE

        // Every value, and the bill type icon, is reset first, so a key missing from this reply
        // shows "-" instead of a value left from an earlier receipt.
        findViewById<CTextView>(ViewIds.core_date).text = "-"
        findViewById<CTextView>(ViewIds.time).text = "-"
        findViewById<CTextView>(ViewIds.port).text = "-"
        findViewById<CTextView>(ViewIds.doc_number).text = "-"
        findViewById<CTextView>(ViewIds.origin_account_number).text = "-"
        findViewById<CTextView>(ViewIds.account_type).text = "-"
        findViewById<CTextView>(ViewIds.bill_id).text = "-"
        findViewById<CTextView>(ViewIds.pey_id).text = "-"
        findViewById<CTextView>(ViewIds.origin_card_number_bill).text = "-"
        findViewById<CTextView>(ViewIds.transaction_reference_number).text = "-"
        findViewById<CTextView>(ViewIds.bill_type).text = "-"
        findViewById<CTextView>(ViewIds.bill_type).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)

        // Each field has its own try, because JSONObject.get throws on a missing key, and one bad
        // field should leave only that view at "-".
        try {
            findViewById<CTextView>(ViewIds.core_date).text = StringUtil.formatCompactDate(jsonObject.get("coreDate").toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            findViewById<CTextView>(ViewIds.time).text = StringUtil.formatTime(jsonObject.get("coreTime").toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            findViewById<CTextView>(ViewIds.port).text = jsonObject.get("gateTypeDesc").toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            findViewById<CTextView>(ViewIds.doc_number).text = jsonObject.get("docNumber").toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            findViewById<CTextView>(ViewIds.origin_account_number).text = jsonObject.get("accountNumber").toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            findViewById<CTextView>(ViewIds.account_type).text = jsonObject.get("accountTypeDesc").toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            findViewById<CTextView>(ViewIds.bill_id).text = jsonObject.get("billId").toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            findViewById<CTextView>(ViewIds.pey_id).text = jsonObject.get("payId").toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            // The transactionAmount value is shown with thousands separators in the
            // reference-number view.
            findViewById<CTextView>(ViewIds.transaction_reference_number).text = StringUtil.addThousandsSeparators(jsonObject.get("transactionAmount").toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            // The icon is looked up from billTypeDesc and drawn at the start of the view before
            // the text is set; if anything throws, both stay cleared.
            val bankIcon = BankIconProvider().getBankIcon(jsonObject.get("billTypeDesc").toString())
            findViewById<CTextView>(ViewIds.bill_type).setCompoundDrawablesWithIntrinsicBounds(bankIcon.getIcon(), null, null, null)
            findViewById<CTextView>(ViewIds.bill_type).text = jsonObject.get("billTypeDesc").toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The share listener is attached each time a receipt is shown.
        shareImage!!.setOnClickListener(GetBillReportShareClickListener(this))

    }

    override fun handleResult(rawResult: Result?) {
        // the first 13 characters are the bill id, the rest is the payment id
        if (rawResult!!.contents.length > 18) {
            billIdInput!!.setText(rawResult.contents.substring(0, 13))
            // The remainder goes through parseLongOrZero and back to a string, so leading zeros
            // are dropped: a remainder of "00012345" appears as "12345".
            payIdInput!!.setText(StringUtil.parseLongOrZero(rawResult.contents.substring(13)).toString())
        } else {
            ToastMaker.makeText(AppContext.get(), this.resources.getString(R.string.barcode_error), Toast.LENGTH_LONG).show()
        }
        stopScanner()
    }
}
