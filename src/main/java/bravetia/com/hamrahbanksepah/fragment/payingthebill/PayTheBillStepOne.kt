/*
 * Runs the first step of paying a bill. The user enters a bill id and a payment id, either by
 * typing or by scanning a barcode with the camera, then picks a pay type and a source card or
 * account. On view creation the fragment gets three activity-scoped view models, so their state is
 * shared with other screens of the same activity. It asks them for card and account lists and
 * observes the bill and payment id text. Camera use runs from checkCameraPermission through the
 * permission callback and startScanner to handleResult, which tears the scanner down after one
 * result. loadCards and loadAccounts rebuild the shared source spinner and preselect the row whose
 * number matches the view model text.
 */
package bravetia.com.hamrahbanksepah.fragment.payingthebill

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import app.res.TypefaceSpinnerAdapter
import app.ui.dialog.WarningDialogYesNo
import app.account.destination.AccountListViewModel
import app.account.destination.CardListViewModel
import app.account.destination.BillPaymentViewModel

import com.bravetia.customuicomponent.views.CEditText
import com.bravetia.customuicomponent.views.CTextView

import app.AppContext

import ir.hamsaa.RtlMaterialSpinner

import me.dm7.barcodescanner.zbar.Result
import me.dm7.barcodescanner.zbar.ZBarScannerView

import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.fragment.facility.StringCallback
import bravetia.com.hamrahbanksepah.retrofit.base.CryptoHelper
import bravetia.com.hamrahbanksepah.sepahyar.utils.ToolbarInterface
import bravetia.com.hamrahbanksepah.utils.BankIconProvider
import bravetia.com.hamrahbanksepah.utils.BillIdParser
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper
import bravetia.com.hamrahbanksepah.utils.StringUtil

import common.ui.toast.ToastMaker

/**
 * Also acts as the barcode result handler, so the scanner view reports decoded barcodes straight
 * to handleResult.
 */
class PayTheBillStepOne : Fragment(), ZBarScannerView.ResultHandler {

    lateinit var payingTheBillViewModel: BillPaymentViewModel
    lateinit var getCardListViewModel: CardListViewModel
    lateinit var getAccountListViewModel: AccountListViewModel

    lateinit var showDialog: StringCallback
    private lateinit var toolbarInterface: ToolbarInterface
    lateinit var warningDialogYN: WarningDialogYesNo

    /**
     * Holds the scanner only while one is on screen, and is null otherwise; onPause and onResume
     * act only when it is set.
     */
    private var barcodeScannerView: me.dm7.barcodescanner.zbar.ZBarScannerView? = null
    /**
     * Flipped by toggleFlash. It is not reset when the scanner is removed, so the next scanner
     * starts with the flash off while this flag keeps its last value.
     */
    private var flashOn = false
    /**
     * Shared by loadCards and loadAccounts and never reset by them, so when no row matches, the
     * position from an earlier load is reused.
     */
    var selectedPosition = 0
    var pendingBarcode: String? = ""

    var apiHelper = CryptoHelper()
    val dataStore = BillIdParser()
    val preferenceHelper = BankIconProvider()

    /**
     * Labels for the account spinner, with the placeholder at index 0.
     */
    var spinnerArrayList = ArrayList<String>()
    var spinnerArrayListCard = ArrayList<String>()
    /**
     * Holds the credit limit of each listed account, with "0" at index 0 so that its indices line
     * up with spinnerArrayList.
     */
    var spinnerAccountIds = ArrayList<String>()
    /**
     * Holds the account types with no placeholder, so its index is one less than the matching row
     * in spinnerArrayList.
     */
    var spinnerAccountValues = ArrayList<String>()

    /**
     * The host activity must implement both callbacks. A failed cast is rethrown with a message,
     * so a wrong host fails when the fragment attaches rather than later.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            showDialog = activity as StringCallback
            toolbarInterface = activity as ToolbarInterface
        } catch (e: ClassCastException) {
            throw ClassCastException(activity.toString() + " must implement ShowDialogInterface and ToolbarInterface")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_pay_the_bill_step_one, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewModels()
        setupToolbarAndViews()
    }

    override fun onPause() {
        super.onPause()
        // Releases the camera while the fragment is not visible.
        barcodeScannerView?.stopCamera()
    }

    override fun onResume() {
        super.onResume()
        // Sets the handler again before restarting the camera, since the camera was stopped in
        // onPause.
        barcodeScannerView?.let {
            it.setResultHandler(this)
            it.startCamera()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Request code 100 matches requestCameraPermission. Only the first result is checked
        // because only the camera permission is requested; denial or an empty result opens the
        // explanation dialog.
        if (requestCode == 100) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startScanner()
            } else {
                showPermissionDialog()
            }
        }
    }

    /**
     * Needs an attached activity because of activity!!. The observers are bound to
     * viewLifecycleOwner, so they are dropped when the view is destroyed rather than when the
     * fragment is destroyed.
     */
    private fun initViewModels() {
        payingTheBillViewModel = ViewModelProviders.of(activity!!)[BillPaymentViewModel::class.java]
        getCardListViewModel = ViewModelProviders.of(activity!!)[CardListViewModel::class.java]
        getAccountListViewModel = ViewModelProviders.of(activity!!)[AccountListViewModel::class.java]

        getCardListViewModel.requestCardList()
        getAccountListViewModel.requestAccountList()

        payingTheBillViewModel.payIdText.observe(viewLifecycleOwner, PayTypeOneObserver(this))
        payingTheBillViewModel.billIdText.observe(viewLifecycleOwner, PayTypeTwoObserver(this))
    }

    /**
     * Must run after the view exists, since every lookup uses view!!.
     */
    private fun setupToolbarAndViews() {
        val title = getString(R.string.paying_the_bills_title)
        toolbarInterface.setToolbar(0, title, true, "PayTheBillStepOne")
        view!!.findViewById<ImageView>(R.id.barCodeScanner)
            .setOnClickListener(PermissionClickListener(this))
        setupPayTypeSpinner()
        addTextWatchers()
        view!!.findViewById<Button>(R.id.confirm)
            .setOnClickListener(PayButtonClickListener(this))
    }

    /**
     * Shows each field's title straight away if the field already has text, such as text restored
     * with the view, because the watchers only react to later changes.
     */
    private fun addTextWatchers() {
        val billIdTextWatcher = StepOneTitleTwoTextWatcher(this)
        if (view!!.findViewById<CEditText>(R.id.billIdEditText).text.toString().isNotEmpty()) {
            view!!.findViewById<CTextView>(R.id.title_2).visibility = View.VISIBLE
        }
        view!!.findViewById<CEditText>(R.id.billIdEditText).addTextChangedListener(billIdTextWatcher)
        val payIdTextWatcher = StepOneTitleThreeTextWatcher(this)
        if (view!!.findViewById<CEditText>(R.id.payIdEditText).text.toString().isNotEmpty()) {
            view!!.findViewById<CTextView>(R.id.title_3).visibility = View.VISIBLE
        }
        view!!.findViewById<CEditText>(R.id.payIdEditText).addTextChangedListener(payIdTextWatcher)
    }

    /**
     * Builds the card rows from the decrypted "cid" preference. If the view model returns no card
     * list, it stops after the placeholder is added and leaves the spinner's previous adapter in
     * place.
     */
    fun loadCards() {
        spinnerArrayListCard.clear()
        // Index 0 is a placeholder, so the matching loop below starts at 1.
        spinnerArrayListCard.add(" کارت مبدا")
        view!!.findViewById<RtlMaterialSpinner>(R.id.cardOrAccountSpinner).visibility = View.VISIBLE
        view!!.findViewById<CTextView>(R.id.remain).visibility = View.INVISIBLE
        val entry = apiHelper.decrypt(PreferenceHelper.getString(AppContext.get(), "cid")!!)!!
        val cardList = getCardListViewModel.findCardList(entry).cards ?: return
        for (i in cardList.indices) {
            // Only active cards get a row, labelled as the formatted card number, "_", then the
            // description.
            if (cardList[i].active) {
                spinnerArrayListCard.add(
                    StringUtil.formatCardNumber(
                        cardList[i].cardNumber.toString()
                    ) + "_" + cardList[i].description
                )
            }
        }

        val sourceCardAdapter = TypefaceSpinnerAdapter(activity!!, spinnerArrayListCard.toTypedArray())
        sourceCardAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        view!!.findViewById<RtlMaterialSpinner>(R.id.cardOrAccountSpinner).setPaddingSafe(0, 0, 0, 0)
        view!!.findViewById<RtlMaterialSpinner>(R.id.cardOrAccountSpinner).adapter = sourceCardAdapter
        view!!.findViewById<RtlMaterialSpinner>(R.id.cardOrAccountSpinner).setSelection(0)
        // Throws if billIdText has no value. Matching is tried only when the text is at least two
        // characters long.
        val sourceCardLength = payingTheBillViewModel.billIdText.value!!.length
        if (sourceCardLength > 1) {
            for (i in 1 until spinnerArrayListCard.size) {
                // Compares the part of each label before the first "_" with billIdText, after
                // converting both to English digits. The loop does not break, so if rows 1 and 3
                // both match, row 3 is selected.
                if (StringUtil.toEnglishDigits(
                        spinnerArrayListCard[i].substring(
                            0,
                            spinnerArrayListCard[i].indexOf("_", 0, false)
                        )
                    )
                    == StringUtil.toEnglishDigits(payingTheBillViewModel.billIdText.value)
                ) {
                    selectedPosition = i
                }

            }
        }
        view!!.findViewById<RtlMaterialSpinner>(R.id.cardOrAccountSpinner)
            .setSelection(selectedPosition)
        // The listener is attached after the selection is set.
        view!!.findViewById<RtlMaterialSpinner>(R.id.cardOrAccountSpinner)
            .onItemSelectedListener = SourceAccountSpinnerListener(this)
    }

    fun checkCameraPermission() {
        // The camera opens at once if permission is already held; otherwise permission is
        // requested whether or not a rationale is due.
        if (ContextCompat.checkSelfPermission(activity!!, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity!!, Manifest.permission.CAMERA)) {
                requestCameraPermission()
            } else {
                requestCameraPermission()
            }
        } else {
            startScanner()
        }
    }

    /**
     * Fills the pay type spinner from the pey_type string array and starts on the first entry. Its
     * listener is what switches the second spinner between cards and accounts.
     */
    private fun setupPayTypeSpinner() {
        val ITEMS = resources.getStringArray(R.array.pey_type)
        val payTypeAdapter = TypefaceSpinnerAdapter(activity!!, ITEMS)
        payTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        view!!.findViewById<RtlMaterialSpinner>(R.id.payTypeSpinner).setPaddingSafe(0, 0, 0, 0)
        view!!.findViewById<RtlMaterialSpinner>(R.id.payTypeSpinner).adapter = payTypeAdapter
        view!!.findViewById<RtlMaterialSpinner>(R.id.payTypeSpinner).setSelection(0)
        view!!.findViewById<RtlMaterialSpinner>(R.id.payTypeSpinner)
            .onItemSelectedListener = CardOrAccountSpinnerListener(this)
    }

    fun requestCameraPermission() {
        // Code 100 must match the check in onRequestPermissionsResult.
        requestPermissions(arrayOf(Manifest.permission.CAMERA), 100)
    }

    /**
     * Creates a new scanner view on each call and adds it to the container. handleResult removes
     * it after a scan.
     */
    fun startScanner() {
        barcodeScannerView = me.dm7.barcodescanner.zbar.ZBarScannerView(activity!!)
        view!!.findViewById<RelativeLayout>(R.id.container).addView(barcodeScannerView)
        barcodeScannerView?.let {
            it.setResultHandler(this)
            it.startCamera()
        }
        view!!.findViewById<ImageView>(R.id.imgFlash).visibility = View.VISIBLE
        // Brought to front so the flash button draws above the scanner view added just before.
        view!!.findViewById<ImageView>(R.id.imgFlash).bringToFront()
        view!!.findViewById<ImageView>(R.id.imgFlash)
            .setOnClickListener(StepOneClickListener(this))
    }

    /**
     * Shown after a camera permission denial; the two buttons get listeners from this fragment.
     */
    private fun showPermissionDialog() {
        warningDialogYN = WarningDialogYesNo(
            activity,
            getString(R.string.request_permission_alert),
            getString(R.string.request_permission_alert_description)
        )
        warningDialogYN.show()
        warningDialogYN.findViewById<Button>(R.id.ok)
            .setOnClickListener(StepOneConfirmClickListener(this))
        warningDialogYN.findViewById<Button>(R.id.Cancel)
            .setOnClickListener(StepOneDismissClickListener(this))
    }

    /**
     * Requires an active scanner, because of the !! on barcodeScannerView.
     */
    fun toggleFlash() {
        flashOn = !flashOn;
        barcodeScannerView!!.setFlash(flashOn)
    }

    override fun handleResult(rawResult: Result?) {
        // The first 13 characters hold the bill id, the rest the payment id
        if (rawResult!!.contents.length > 18) {
            // Writes the payment id both to the view model and to the payment field, so the two
            // stay in step.
            payingTheBillViewModel.payId.value = StringUtil.parseLongOrZero(rawResult.contents.substring(13)).toLong()
                .toString()
            view!!.findViewById<CEditText>(R.id.payIdEditText)
                .setText(
                    StringUtil.parseLongOrZero(rawResult.contents.substring(13)).toLong()
                        .toString()
                )
            // Pads the bill id to 13 digits with leading zeros; for example, a parsed value of
            // 12345 becomes "0000000012345".
            view!!.findViewById<CEditText>(R.id.billIdEditText)
                .setText(
                    java.lang.String.format(
                        "%013d",
                        StringUtil.parseLongOrZero(rawResult.contents.toString().substring(0, 13))
                    )
                )
        } else
            ToastMaker.makeText(AppContext.get(), resources.getString(R.string.barcode_error), 1)
                .show()
        // Runs whether the scan was accepted or rejected, so each scanner session yields exactly
        // one result and a new scan starts from startScanner again.
        barcodeScannerView?.stopCamera()
        view!!.findViewById<RelativeLayout>(R.id.container).removeView(barcodeScannerView)
        barcodeScannerView = null
        view!!.findViewById<ImageView>(R.id.imgFlash).visibility = View.GONE
    }

    /**
     * Works like loadCards, but for accounts and the three parallel account lists. The isAccount
     * flag is passed to the balance listener, and the remain label is left as it is.
     */
    fun loadAccounts(isAccount: Boolean) {
        spinnerArrayList.clear()
        spinnerAccountIds.clear()
        spinnerAccountValues.clear()
        spinnerArrayList.add("حساب مبدا")
        spinnerAccountIds.add("0")
        view!!.findViewById<RtlMaterialSpinner>(R.id.cardOrAccountSpinner).visibility = View.VISIBLE
        val entry = apiHelper.decrypt(PreferenceHelper.getString(AppContext.get(), "cid")!!)!!
        // Returns early when there is no account list, after the placeholder row and the "0" id
        // are added.
        val accountList = getAccountListViewModel.getAccountList(entry).accounts ?: return
        for (i in accountList.indices) {
            if (accountList[i].active) {
                // Each active account adds one entry to all three lists, keeping them in step.
                spinnerArrayList.add(accountList[i].accountId.toString() + "_" + accountList[i].description)
                spinnerAccountIds.add(accountList[i].creditLimit.toString() + "")
                spinnerAccountValues.add(accountList[i].accountType)
            }
        }
        val sourceAccountAdapter = TypefaceSpinnerAdapter(activity!!, spinnerArrayList.toTypedArray())
        sourceAccountAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        view!!.findViewById<RtlMaterialSpinner>(R.id.cardOrAccountSpinner).setPaddingSafe(0, 0, 0, 0)
        view!!.findViewById<RtlMaterialSpinner>(R.id.cardOrAccountSpinner).adapter =
            sourceAccountAdapter
        // Throws if payIdText has no value. Unlike loadCards, only the label side goes through
        // toEnglishDigits, and the spinner is not reset to row 0 before matching.
        val sourceCardLength = payingTheBillViewModel.payIdText.value!!.length
        if (sourceCardLength > 1) {
            for (i in 1 until spinnerArrayList.size) {
                if (StringUtil.toEnglishDigits(
                        spinnerArrayList[i].substring(
                            0,
                            spinnerArrayList[i].indexOf("_", 0, false)
                        )

                    )
                    == payingTheBillViewModel.payIdText.value
                ) {
                    // The last matching row wins, since the loop does not break.
                    selectedPosition = i
                }
            }
        }
        view!!.findViewById<RtlMaterialSpinner>(R.id.cardOrAccountSpinner)
            .setSelection(selectedPosition)
        view!!.findViewById<RtlMaterialSpinner>(R.id.cardOrAccountSpinner)
            .onItemSelectedListener = BalanceSpinnerListener(this, isAccount)
    }

}
