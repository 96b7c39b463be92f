/*
 * Looks up a bill that was already paid, by its bill id and pay id, and shows the result as a
 * receipt on an in-login screen. The user types both ids or scans a barcode: the scan opens a
 * camera view over the form and fills both fields. The next button then sends the ids as encrypted
 * JSON through HamrahBankApp.primaryApi, and the nested RequestCallback passes the reply's
 * billTransaction object to showReceipt. The step field records which of three states is showing
 * (form, receipt or scanner), and onBackPressed uses it to go back one state instead of leaving.
 * The nested listener classes hold the activity and call its private members.
 */
package bravetia.com.hamrahbanksepah.activityInLogin

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.ContactsContract
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.ViewIds
import app.ui.dialog.ErrorDialog2 as ActionListener
import app.ui.dialog.LoadingDialog
import app.ui.dialog.WarningDialogYesNo as PermissionDialog
import com.google.gson.Gson
import com.bravetia.customuicomponent.views.CEditText
import com.bravetia.customuicomponent.views.CTextView
import common.ui.toast.ToastMaker
import app.AppContext
import ir.hamsaa.RtlMaterialSpinner
import me.dm7.barcodescanner.zbar.Result
import me.dm7.barcodescanner.zbar.ZBarScannerView
import org.json.JSONObject
import retrofit2.Call
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.activity.BaseActivity
import bravetia.com.hamrahbanksepah.base.HamrahBankApp
import bravetia.com.hamrahbanksepah.retrofit.base.CryptoHelper
import bravetia.com.hamrahbanksepah.retrofit.request.InquiryPaidBillRequest
import bravetia.com.hamrahbanksepah.utils.BankIconProvider
import bravetia.com.hamrahbanksepah.utils.FontHelper
import bravetia.com.hamrahbanksepah.utils.RequestHelper
import bravetia.com.hamrahbanksepah.utils.StringUtil

/**
 * Also acts as the scanner's ResultHandler, so a decoded barcode arrives in handleResult on this
 * activity.
 */
class GetBillReportInLoginActivity : BaseActivity(), ZBarScannerView.ResultHandler {
    var lin_main: View? = null
    var lin_seprate: View? = null
    var step_one: View? = null
    var nextButton: Button? = null
    var transaction_receipt: View? = null
    private var contactsButton: ImageView? = null
    private var qrPaymentTitle: CTextView? = null
    private var imageView2: ImageView? = null
    var payIdInput: CEditText? = null
    var billIdInput: CEditText? = null
    var billIdTitle: CTextView? = null
    /**
     * RequestCallback stores here whatever its setter lambda receives, so the activity keeps hold
     * of it after the callback runs.
     */
    var actionListener: ActionListener? = null
    var payIdTitle: CTextView? = null
    private var titleMainMenu: CTextView? = null

    private var receiptText: CTextView? = null
    private var originAccountSpinner: RtlMaterialSpinner? = null
    private var shareImage: ImageView? = null
    /**
     * Kept so onDestroy can cancel the inquiry still in flight; each new inquiry replaces the
     * reference.
     */
    private var inquiryCall: Call<String>? = null
    /**
     * Non-null only while the camera view is attached, that is, while step is 3; onPause and
     * onResume test it to decide whether a camera needs stopping or restarting.
     */
    private var scanner: ZBarScannerView? = null
    private var permissionDialog: PermissionDialog? = null
    /**
     * Tracks the torch state for toggleFlash, because each tap flips this value and then sends it
     * to the scanner.
     */
    private var flashOn: Boolean = false
    var origin_accounts_step_three: View? = null
    private val TAG = "PermissionDemo"
    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult ignores any other
     * code.
     */
    private val cameraPermissionRequest = 101
    val requestWrapper = CryptoHelper()
    /**
     * 1 means the form, 2 the receipt, 3 the camera scanner; onBackPressed relies on these exact
     * values.
     */
    private var step = 1
    var loadingDialog: LoadingDialog? = null
    private var fontApplier = FontHelper()

    private fun hideScanner() {
        // This stops the camera, removes the view and hides the flash button. step is reset by the caller.
        scanner?.stopCamera()
        findViewById<RelativeLayout>(ViewIds.container).removeView(scanner)
        scanner = null
        findViewById<ImageView>(ViewIds.imgFlash).visibility = View.GONE
    }

    private fun showScanner() {
        // A new camera view is made on each call, and its torch starts off, so flashOn is reset to
        // match.
        scanner = ZBarScannerView(this)
        flashOn = false
        // The camera view is added last to the container and so covers its siblings; the
        // bringToFront calls below lift the flash button, toolbar, title and back image above it
        // so they stay visible and clickable.
        findViewById<RelativeLayout>(ViewIds.container).addView(scanner)
        scanner?.also{
            it.setResultHandler(this)
            it.startCamera()
        }
        findViewById<ImageView>(ViewIds.imgFlash).visibility = View.VISIBLE
        findViewById<ImageView>(ViewIds.imgFlash).bringToFront()
        findViewById<Toolbar>(ViewIds.toolbar).bringToFront()
        titleMainMenu!!.bringToFront()
        imageView2!!.bringToFront()
        findViewById<ImageView>(ViewIds.imgFlash).setOnClickListener(FlashClickListener(this))
        step = 3
    }

    private fun checkCameraPermission() {
        // Opens the scanner at once when the camera is already allowed; otherwise it requests the
        // permission, and the scanner opens later from onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            showScanner()
        } else {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                requestCameraPermission()
            } else {
                requestCameraPermission()
            }
        }
    }

    private fun requestCameraPermission() {
        ActivityCompat.requestPermissions(
            this, arrayOf(Manifest.permission.CAMERA),
            cameraPermissionRequest
        )
    }

    /**
     * Shown after a denial; OK asks for the permission again, and Cancel only closes the dialog
     * and leaves the form as it is.
     */
    private fun showPermissionDialog() {
        permissionDialog = PermissionDialog(
            this,
            getString(R.string.request_permission_alert),
            getString(R.string.request_permission_alert_description)
        )
        permissionDialog!!.show()
        permissionDialog!!.findViewById<Button>(R.id.ok).setOnClickListener(
            PermissionOkClickListener(this)
        )
        permissionDialog!!.findViewById<Button>(R.id.Cancel).setOnClickListener(
            PermissionCancelClickListener(this)
        )
    }


    private fun toggleFlash() {
        flashOn = !flashOn
        // Only reachable while the scanner exists, because the flash button is visible only
        // between showScanner and the scanner's removal.
        scanner!!.setFlash(flashOn)
    }

    @SuppressLint("HardwareIds")
    private fun sendInquiry(payId: String, billId: String) {
        // The loading dialog goes up before the call; RequestCallback receives the same dialog.
        loadingDialog!!.show()
        val request =
            InquiryPaidBillRequest()
        request.setBillId(billId)
        request.setPayId(payId)
        // The request object is turned into JSON with Gson, encrypted by CryptoHelper, and sent as
        // one cipher text string.
        inquire(requestWrapper.encrypt(Gson().toJson(request).toString()))
    }

    private fun <T> enqueue(call: Call<T>) {
        call.enqueue(RequestCallback(this))
    }

    private fun inquire(cipherText: String) {
        inquiryCall = HamrahBankApp.primaryApi
            .inquiryBillInLogin(cipherText)
        enqueue(inquiryCall!!)
    }

    @SuppressLint("WrongViewCast")
    fun initViews() {
        val linOriginAccountInLogin = findViewById<LinearLayout>(R.id.lin_account_number_in_login)
        val linNumberInLogin = findViewById<LinearLayout>(R.id.lin_card_number_in_login)
        val v1 = findViewById<View>(R.id.v1)
        val v2 = findViewById<View>(R.id.v2)
        val v3 = findViewById<View>(R.id.v3)
        val linAccountTypeInLogin = findViewById<LinearLayout>(R.id.lin_account_type_in_login)

        // The shared layout also has account, card number and account type rows with dividers that
        // this report does not use, so they are hidden before anything else is shown.
        linNumberInLogin.visibility = View.GONE
        linOriginAccountInLogin.visibility = View.GONE
        v1.visibility = View.GONE
        v2.visibility = View.GONE
        v3.visibility = View.GONE
        linAccountTypeInLogin.visibility = View.GONE
        billIdInput = findViewById(R.id.bill_id_in_pay_the_bill)
        originAccountSpinner = findViewById(R.id.origin_account_spinner2)
        originAccountSpinner!!.visibility = View.GONE
        payIdInput = findViewById(R.id.pay_id_in_pay_the_bill)
        receiptText = findViewById(R.id.account_to_account_money_transfer_receipt)
        shareImage = findViewById(R.id.img_share)
        titleMainMenu = findViewById(R.id.title_main_manu)
        billIdTitle = findViewById(R.id.title_2)
        payIdTitle = findViewById(R.id.title_3)
        step_one = findViewById(R.id.step_one)
        lin_seprate = findViewById(R.id.lin_seprate)
        lin_main = findViewById(R.id.lin_main)
        transaction_receipt = findViewById(R.id.transaction_receipt)
        imageView2 = findViewById(R.id.imageView2)
        contactsButton = findViewById(R.id.contacts_button)
        qrPaymentTitle = findViewById(R.id.qr_payment_title)
        contactsButton!!.setOnClickListener(ContactsClickListener(this))
        nextButton = findViewById(R.id.btn_next)
        nextButton!!.setOnClickListener(NextClickListener(this))
        val title = getString(R.string.app_login)
        // The button font is set with the app_login text, but onCreate calls showMainLayout right
        // after initViews, which replaces the label with btn_next.
        fontApplier.setButtonFont(
            "IRANSansMobile_Bold_F.ttf",
            nextButton!!,
            title,
            this
        )
        val billWatcher = BillIdWatcher(this)
        // A TextWatcher only reacts to later edits, so a field that already holds text shows its
        // floating title here.
        if (billIdInput!!.text.toString().isNotEmpty()) {
            billIdTitle!!.visibility = View.VISIBLE
        }
        billIdInput!!.addTextChangedListener(billWatcher)
        val payWatcher = PayIdWatcher(this)
        if (payIdInput!!.text.toString().isNotEmpty()) {
            payIdTitle!!.visibility = View.VISIBLE
        }
        payIdInput!!.addTextChangedListener(payWatcher)
    }

    fun showMainLayout() {
        // Returns to the form: input controls are shown and the receipt is hidden, and it is used
        // both at startup and when going back from the receipt or the scanner.
        contactsButton!!.visibility = View.VISIBLE
        qrPaymentTitle!!.visibility = View.VISIBLE
        nextButton!!.visibility = View.VISIBLE
        lin_main!!.visibility = View.VISIBLE
        imageView2!!.visibility = View.VISIBLE
        titleMainMenu!!.visibility = View.VISIBLE
        nextButton!!.setText(R.string.btn_next)
        nextButton!!.setText(R.string.btn_next)
        transaction_receipt!!.visibility = View.GONE
        step_one!!.visibility = View.VISIBLE
        lin_seprate!!.visibility = View.VISIBLE
        titleMainMenu!!.text = resources.getString(R.string.bill_report_login)
    }

    override fun handleResult(rawResult: Result?) {
        // first 13 characters are the bill id, the rest is the pay id
        if (rawResult!!.contents.length > 18) {
            billIdInput!!.setText(rawResult.contents.substring(0, 13))
            payIdInput!!.setText(StringUtil.parseLongOrZero(rawResult.contents.substring(13)).toLong().toString())
        } else {
            ToastMaker.error(
                AppContext.get(),
                resources.getString(R.string.barcode_error),
                Toast.LENGTH_LONG
            ).show()
        }
        // The scanner is torn down whether or not the code was usable, and the form is back as
        // step 1; the form itself was never hidden, so showMainLayout is not needed.
        scanner?.stopCamera()
        findViewById<RelativeLayout>(ViewIds.container).removeView(scanner)
        scanner = null
        step = 1
        findViewById<ImageView>(ViewIds.imgFlash).visibility = View.GONE
    }

    fun showReceipt(jsonObject: JSONObject) {
        // Set first so that back returns to the form even if filling the fields fails.
        step = 2
        transaction_receipt!!.visibility = View.VISIBLE
        step_one!!.visibility = View.GONE
        contactsButton!!.visibility = View.GONE
        qrPaymentTitle!!.visibility = View.GONE
        lin_seprate!!.visibility = View.GONE
        nextButton!!.visibility = View.GONE
        // Each field sits in its own try, so a missing or malformed key in the reply only skips
        // that field and the rest still fill; a skipped view keeps whatever text it held before.
        try {
            val coreDate = findViewById<CTextView>(ViewIds.core_date)
            coreDate.text = StringUtil.formatCompactDate(jsonObject.get("coreDate").toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            val timeText = findViewById<CTextView>(ViewIds.time)
            timeText.text = StringUtil.formatTime(jsonObject.get("coreTime").toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            val timeText = findViewById<CTextView>(ViewIds.port)
            timeText.text = jsonObject.get("gateTypeDesc").toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            val docNumber = findViewById<CTextView>(ViewIds.doc_number)
            docNumber.text = jsonObject.get("docNumber").toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            val text = findViewById<CTextView>(ViewIds.origin_account_number)
            text.text = jsonObject.get("accountNumber").toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            val text = findViewById<CTextView>(ViewIds.account_type)
            text.text = jsonObject.get("accountTypeDesc").toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            val text = findViewById<CTextView>(ViewIds.bill_id)
            text.text = jsonObject.get("billId").toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            val text = findViewById<CTextView>(ViewIds.pey_id)
            text.text = jsonObject.get("payId").toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            val text = findViewById<CTextView>(ViewIds.transaction_reference_number)
            // The transaction amount goes into the view named transaction_reference_number, with
            // thousands separators added.
            text.text = StringUtil.addThousandsSeparators(jsonObject.get("transactionAmount").toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            // The icon is chosen from the bill type description through BankIconProvider and drawn
            // at the left of the bill type text.
            val billTypeIcon = BankIconProvider().getBankIcon(jsonObject.get("billTypeDesc").toString())
            val text = findViewById<CTextView>(ViewIds.bill_type)
            text.setCompoundDrawablesWithIntrinsicBounds(billTypeIcon.getIcon(), null, null, null)
            val bill_type_text = findViewById<CTextView>(ViewIds.bill_type)
            bill_type_text.text = jsonObject.get("billTypeDesc").toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Sharing reads back the text now in these views, so it is enabled only once the receipt
        // has been filled.
        shareImage!!.setOnClickListener(ShareClickListener(this))

    }

    @SuppressLint("Recycle")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 5 with RESULT_OK is handled; any failure while reading the contact is
        // printed and ignored.
        if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
            try {
                val contactData = data!!.data
                val cursor = contentResolver.query(contactData!!, null, null, null, null)
                if (cursor!!.moveToFirst()) {
                    val name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onBackPressed() {
        // Back leaves the screen only from the form; from the receipt or the scanner it returns to
        // the form. Leaving the scanner also needs hideScanner, because the camera view sits on
        // top of the form.
        when (step) {
            1 -> super.onBackPressed()
            2 -> {
                step = 1
                showMainLayout()
            }
            3 -> {
                step = 1
                hideScanner()
                showMainLayout()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.activity_get_bill_report_in_login)
        loadingDialog =
            LoadingDialog(
                this
            )
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        toolbar.setBackgroundColor(resources.getColor(R.color.color_orange_light))
        toolbar.setBackgroundColor(resources.getColor(R.color.color_orange_light))

        initViews()
        showMainLayout()
        supportActionBar!!.setDisplayShowTitleEnabled(false)
    }

    override fun onDestroy() {
        // Stops an inquiry that is still pending when the screen goes away.
        inquiryCall?.cancel()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Releases the camera while the screen is in the background; onResume starts it again if
        // the scanner is still attached.
        scanner?.stopCamera()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode == cameraPermissionRequest) {
            // An empty result array, as when the request is interrupted, is treated the same as a
            // denial.
            if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                showPermissionDialog()
            } else {
                showScanner()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        scanner?.also {
            // The result handler is set again before restarting the camera, so decoded codes keep
            // arriving in handleResult.
            it.setResultHandler(this)
            it.startCamera()
        }
    }

    // The screen's listeners and reply callback.

    private class FlashClickListener(private val activity: GetBillReportInLoginActivity) : View.OnClickListener {
        /**
         * Flips flashOn and sends the new state to the scanner.
         */
        override fun onClick(v: View?) = activity.toggleFlash()
    }

    /** The camera permission dialog's OK: asks for the permission again. */
    private class PermissionOkClickListener(private val activity: GetBillReportInLoginActivity) : View.OnClickListener {
        /**
         * Asks for the camera permission again and then closes the permission dialog.
         */
        override fun onClick(v: View?) {
            activity.requestCameraPermission()
            activity.permissionDialog!!.dismiss()
        }
    }

    private class PermissionCancelClickListener(private val activity: GetBillReportInLoginActivity) : View.OnClickListener {
        /**
         * Only closes the dialog; no request is made, so the scanner stays closed.
         */
        override fun onClick(v: View?) = activity.permissionDialog!!.dismiss()
    }

    /** The inquiry's reply: the paid bill goes to the receipt. */
    private class RequestCallback<T>(activity: GetBillReportInLoginActivity) : InLoginReplyCallback<T>(
        activity, activity.loadingDialog, { activity.actionListener = it },
        { reply -> activity.showReceipt(reply.getJSONObject("billTransaction")) })

    /** The scan button beside the bill fields: opens the barcode scanner once the camera is allowed. */
    private class ContactsClickListener(private val activity: GetBillReportInLoginActivity) : View.OnClickListener {
        // Goes through the camera permission check, so the scanner opens straight away or only
        // after the user grants access.
        override fun onClick(v: View?) = activity.checkCameraPermission()
    }

    private class NextClickListener(private val activity: GetBillReportInLoginActivity) : View.OnClickListener {
        /**
         * Sends the fields exactly as typed or scanned, with no check on length or content at this
         * point.
         */
        override fun onClick(v: View?) =
            activity.sendInquiry(activity.payIdInput!!.text.toString(), activity.billIdInput!!.text.toString())
    }

    /**
     * Shows or hides the bill id's floating title as the field's text changes.
     */
    private class BillIdWatcher(activity: GetBillReportInLoginActivity) : FloatingTitleWatcher(activity.billIdTitle)

    /**
     * Same behaviour as BillIdWatcher, but for the pay id field and its title.
     */
    private class PayIdWatcher(activity: GetBillReportInLoginActivity) : FloatingTitleWatcher(activity.payIdTitle)

    /** Shares the receipt as text, each value after its label. */
    private class ShareClickListener(private val activity: GetBillReportInLoginActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            // Pairs each receipt label string with the view showing that value, in the order the
            // lines are shared.
            val rows = listOf(
                R.string.date to ViewIds.core_date, R.string.time_receipt to ViewIds.time,
                R.string.receipt_gate_type to ViewIds.port, R.string.doc_number to ViewIds.doc_number,
                R.string.origin_account_receipt to ViewIds.origin_account_number, R.string.account_type to ViewIds.account_type,
                R.string.bil_id_recipt to ViewIds.bill_id, R.string.pay_id_recipt to ViewIds.pey_id,
                R.string.amount_recipt_payment to ViewIds.transaction_reference_number, R.string.receipt_bill_type to ViewIds.bill_type
            )
            // Each line is the label directly followed by the view's current text and a newline,
            // so the shared text matches what the receipt shows, including any field that failed
            // to fill.
            RequestHelper().share(rows.joinToString("") { (label, id) ->
                activity.getString(label) + activity.findViewById<CTextView>(id).text + "\n"
            }, activity)
        }
    }
}
