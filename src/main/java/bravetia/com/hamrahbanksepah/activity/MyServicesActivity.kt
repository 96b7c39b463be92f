/*
 * Runs the "my services" screen: it hosts CardsFragment in the content area, wires the bottom
 * navigation, and reacts to EventBus events by opening report dialogs, account or card pickers, or
 * a QR scanner. Account and card data come from two ViewModels keyed by the customer id, which is
 * decrypted from preferences on every use. When a list is already cached, a dialog or spinner is
 * filled at once; otherwise a progress dialog is shown and an observer is attached to the
 * ViewModel's LiveData. The integer pageState and the nullable scannerView together record whether
 * the main page or the scanner is showing, and onBackPressed unwinds them. Separate listener and
 * observer classes call back into private methods through the companion object, and the ViewModels
 * are only set at the end of onCreate.
 */
package bravetia.com.hamrahbanksepah.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.provider.Settings
import android.util.Log
import android.view.Menu
import android.view.View
import android.widget.Button
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.iid.FirebaseInstanceId
import com.google.gson.Gson
import app.AppContext
import app.res.TypefaceSpinnerAdapter
import app.ui.dialog.AccountReportDialog
import app.ui.dialog.AllBillsReportDialog
import app.ui.dialog.ChargeReportDialog
import app.ui.dialog.ErrorDialog2
import app.ui.dialog.LoadingDialog
import app.ui.dialog.WarningDialogYesNo
import app.dialog.adapters.AccountListAdapter
import app.dialog.adapters.AccountSelectAdapter
import app.dialog.click.CardsFragment
import app.account.destination.AccountListViewModel
import app.account.destination.CardListViewModel
import lib.timer.countdown.CountdownTimer
import common.ui.toast.ToastMaker
import kotlinx.android.synthetic.main.activity_my_services.*
import me.dm7.barcodescanner.zbar.Result
import me.dm7.barcodescanner.zbar.ZBarScannerView
import me.dm7.barcodescanner.zbar.ZBarScannerView.ResultHandler
import org.greenrobot.eventbus.Subscribe
import retrofit2.Call
import retrofit2.Callback
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.base.HamrahBankApp
import bravetia.com.hamrahbanksepah.retrofit.base.CryptoHelper
import bravetia.com.hamrahbanksepah.retrofit.request.ActivateNotificationRequest
import bravetia.com.hamrahbanksepah.utils.AccountListener
import bravetia.com.hamrahbanksepah.utils.BarcodeUtils
import bravetia.com.hamrahbanksepah.utils.BottomNavigationHelper
import bravetia.com.hamrahbanksepah.utils.FontHelper
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper
import bravetia.com.hamrahbanksepah.utils.RootAndEmulatorDetector
import bravetia.com.hamrahbanksepah.utils.StatusBarUtils
import bravetia.com.hamrahbanksepah.utils.StringUtil
import bravetia.com.hamrahbanksepah.utils.models.AccountInfo
import bravetia.com.hamrahbanksepah.utils.events.BillCardsRequest
import bravetia.com.hamrahbanksepah.utils.events.ChargeRequest
import bravetia.com.hamrahbanksepah.utils.events.TransferRequest
import org.greenrobot.eventbus.EventBus
import bravetia.com.hamrahbanksepah.utils.events.TypeHolder
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlin.system.exitProcess

/**
 * Acts both as the ZBar result handler for the live scanner and as an AccountListener whose onDone
 * sends the user to login again.
 */
class MyServicesActivity : BaseActivity(), ResultHandler, AccountListener {

    /**
     * AccountListener callback; it only delegates to showLoginAgain.
     */
    override fun onDone() {
        showLoginAgain()
    }

    /**
     * Shared by showCardPicker, showAccountDialog and showAccountList; each call replaces it with
     * a new dialog, so it always refers to the most recently opened picker.
     */
    var accountPickerDialog: AccountReportDialog? = null
    private var accountAdapter: AccountListAdapter? = null
    /**
     * Replaced with a new list on every picker build, so each adapter keeps its own list rather
     * than one that a later build clears.
     */
    private var accountItems = ArrayList<AccountInfo>()

    var serviceDialog: ErrorDialog2? = null
    private var loadingDialog: LoadingDialog? = null
    private var activationCall: Call<String>? = null
    /**
     * Assigned at the end of onCreate; reading it earlier throws
     * UninitializedPropertyAccessException, so no event handler or picker may run before onCreate
     * finishes.
     */
    private lateinit var getAccountListViewModel: AccountListViewModel


    var chargeReportDialog: ChargeReportDialog? = null

    var allBillsReportDialog: AllBillsReportDialog? = null


    /**
     * Holds the activation request sent from onCreate so that onDestroy can cancel it if it is
     * still in flight.
     */
    private var sendMessagesCall: Call<String>? = null
    private var chargeCall: Call<String>? = null
    private var billCall: Call<String>? = null
    private var transferCall: Call<String>? = null
    var selectedAccount: String? = null
    var selectedCard: String? = null
    var selectedTarget: String? = null
    private var reportCall: Call<String>? = null
    private lateinit var getCardListViewModel: CardListViewModel
    private var cardAdapter: AccountSelectAdapter? = null
    private var scanResult: String = ""
    /**
     * Non-null only while the scanner page is up: startScanner creates it and the pageState 2
     * branch of onBackPressed removes it and sets it back to null. onPause, onResume and
     * onActivityResult test it before touching the camera.
     */
    private var scannerView: ZBarScannerView? = null
    /**
     * Each observer is created once per activity. cardStatusObserver serves
     * getMessage(ChargeRequest) the same way accountStatusObserver serves refreshAccounts.
     */
    private val accountStatusObserver = MyServicesStatusObserver<Any>(this)
    private val cardStatusObserver = MyServicesStatusObserver<Any>(this)


    var permissionDialog: WarningDialogYesNo? = null
    /**
     * Current torch state; toggleFlash flips it and writes it to the scanner.
     */
    private var flashOn: Boolean = false
    /**
     * The camera permission uses 101, and the storage permission uses 101 + 1 = 102.
     * onRequestPermissionsResult dispatches on these two values.
     */
    private val permissionRequestCode = 101

    /**
     * pageState is 0 on the main page. setPageState(1) marks a secondary page with a back icon.
     * startScanner leaves it at 2 so that the next back press tears the scanner down.
     */
    @SuppressLint("SetTextI18n")
    private var pageState: Int = 0
    /**
     * Double-back-to-exit flag. The first back press on page 0 sets it and shows a toast; a second
     * press while it is still set opens LoginActivity. showBiometricPrompt's timer clears it
     * again.
     */
    var exitPending: Boolean = false
    /**
     * The fragment container found in onCreate. It is hidden while the scanner is shown and
     * restored by onBackPressed, which dereferences it with !!.
     */
    var content: View? = null
    var fontHelper: FontHelper = FontHelper()
    /**
     * Built once with a reference to this activity and attached to the bottom navigation in
     * onCreate.
     */
    private val navListener: BottomNavigationView.OnNavigationItemSelectedListener =
        MyServicesNavListener(this)

    /**
     * Entry points for this screen's listener and observer classes.
     */
    companion object {
        // Gives external listener and observer classes a way into private methods. This one fills
        // the account spinner of the charge dialog (requestCode 1) or the bills dialog
        // (requestCode 2), and fetches the list first when it is not cached.
        @JvmStatic fun openTabForState(activity: MyServicesActivity, requestCode: Int) = activity.loadAccountsForSpinner(requestCode)
        // Same as above for cards: it fills the card spinner if the card list is cached, and
        // otherwise observes the card LiveData with the requestCode kept for later.
        @JvmStatic fun openCardSpinnerFrom(activity: MyServicesActivity, requestCode: Int) = activity.openCardSpinnerOrFetch(requestCode)
        // Skips the cache check and fills the card spinner directly, so the card list must already
        // be cached or findCardList(...).cards!! throws.
        @JvmStatic fun openSpinnerFrom(activity: MyServicesActivity, requestCode: Int) = activity.populateCardSpinner(requestCode)
        @JvmStatic fun openCardPicker(activity: MyServicesActivity) = activity.showCardPicker()
        @JvmStatic fun showAccountListFrom(activity: MyServicesActivity) = activity.showAccountList()
        @JvmStatic fun toggleFlashFrom(activity: MyServicesActivity) = activity.toggleFlash()
        // Exposes the current permission dialog, which is null until showPermissionAlert has run
        // once.
        @JvmStatic fun getPermissionDialog(activity: MyServicesActivity) = activity.permissionDialog
    }

    /**
     * Opens the "all bills" report dialog. Its first spinner lists account_types and its changes
     * go to MyServicesSpinnerListener. Its second spinner is filled later by
     * populateAccountSpinner or populateCardSpinner with requestCode 2.
     */
    private fun showBillDialog() {
        val accDialogTitle = getString(R.string.bill_dialog_title)
        // Stored in a field because the spinner-filling methods reach this dialog's secondSpinner
        // with !! when requestCode is 2.
        allBillsReportDialog = AllBillsReportDialog(this, accDialogTitle, "")
        allBillsReportDialog!!.show()

        val firstItems = resources.getStringArray(R.array.account_types)
        val arrayAdapter = TypefaceSpinnerAdapter(this, firstItems)
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        with(allBillsReportDialog!!.firstSpinner) {
            setPaddingSafe(0,0,0,0)
            adapter = arrayAdapter
            setSelection(0)
            onItemSelectedListener = MyServicesSpinnerListener(this@MyServicesActivity)
        }
        allBillsReportDialog!!.okButton.setOnClickListener(AllBillsReportConfirmListener(this@MyServicesActivity))
    }

    /**
     * Opens the charge report dialog. It works like showBillDialog, but its spinners are reached
     * with requestCode 1, and it adds a third spinner preselected at index 1 of
     * bill_report_by_number.
     */
    private fun showChargeDialog() {
        val accDialogTitle = getString(R.string.charge_dialog_title)
        chargeReportDialog = ChargeReportDialog(this, accDialogTitle, "")
        chargeReportDialog!!.show()
        val firstItems = resources.getStringArray(R.array.account_types)
        val arrayAdapter = TypefaceSpinnerAdapter(this, firstItems)
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        with(chargeReportDialog!!.firstSpinner) {
            setPaddingSafe(0,0,0,0)
            adapter = arrayAdapter
            setSelection(0)
            onItemSelectedListener = MyServicesSpinnerListener(this@MyServicesActivity)
        }
        val secondItems = resources.getStringArray(R.array.bill_report_by_number)
        val arrayAdapter2 = TypefaceSpinnerAdapter(this, secondItems)
        arrayAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        with(chargeReportDialog!!.thirdSpinner) {
            setPaddingSafe(0, 0, 0, 0)
            adapter = arrayAdapter2
            setSelection(1)
            onItemSelectedListener = MyServicesItemSelectedListener(this@MyServicesActivity)
        }

        chargeReportDialog!!.okButton.setOnClickListener(
            ChargeReportClickListener(this@MyServicesActivity)
        )
    }

    /**
     * Adds a ZBar camera view to the container, sets this activity as the result handler and
     * starts the camera. It then hides the content and brings the flash, gallery and title views
     * in front of the camera view.
     */
    private fun startScanner() {
        scannerView = ZBarScannerView(this)
        container.addView(scannerView)
        // A listener, even an empty one, makes the container clickable, so taps on the camera area
        // are consumed there.
        container.setOnClickListener {
        }
        with(scannerView) {
            scannerView?.setResultHandler(this@MyServicesActivity)
            scannerView?.startCamera()
        }

        imgFlash.visibility = View.VISIBLE
        content!!.visibility = View.GONE
        // The camera view was added after these views, so each overlay is brought to the front
        // again or it would be drawn behind the preview.
        imgFlash.bringToFront()
        toolbar.bringToFront()
        title_main_manu.bringToFront()
        imageView2.bringToFront()
        imgFlash.setOnClickListener {
            toggleFlash()
        }
        imgLoadImage.visibility = View.VISIBLE
        imgLoadImage.bringToFront()
        title_main_manu.text = getString(R.string.deposit)
        // setPageState(1) sets the back icon and pageState 1; the assignment at the end of the
        // method then raises pageState to 2, which is the scanner state.
        setPageState(1)
        // Gallery button. If READ_EXTERNAL_STORAGE is not granted, it asks with code 102 and
        // onRequestPermissionsResult opens the picker after a grant; if it is already granted, the
        // picker opens at once.
        imgLoadImage.setOnClickListener {
            if (getPendingStoragePermission() == false) {
                fetchStoragePermission()
            } else {
                startFilePicker()
            }
        }
        pageState = 2
    }

    /**
     * Lists every active card as a formatted card number and description joined by "_", leaving
     * the other AccountInfo fields empty. The card list must already be cached for this customer,
     * or cards!! throws.
     */
    private fun showCardPicker() {
        accountItems = ArrayList()
        // Both !! fail with a NullPointerException if the "cid" preference is missing or the
        // decrypt result is null.
        val id = cipher.decrypt(PreferenceHelper.instance.getString(AppContext.get(), "cid")!!)!!
        val data = getCardListViewModel.findCardList(id).cards!!
        data.forEach {
            if (it.active) {
                val cardName = it.cardType
                val customerName =
                    "${StringUtil.formatCardNumber(it.cardNumber)}_${it.description}"
                accountItems.add(
                    AccountInfo(
                        customerName,
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        ""
                    )
                )
            }
        }
        val accDialogTitle = getString(R.string.select_card_number)
        accountPickerDialog = AccountReportDialog(this, accDialogTitle, "")
        accountPickerDialog!!.show()
        cardAdapter = AccountSelectAdapter(accountItems)
        accountPickerDialog!!.recyclerView!!.layoutManager = LinearLayoutManager(AppContext.get()).apply {
            orientation = RecyclerView.VERTICAL
        }
        accountPickerDialog!!.recyclerView!!.adapter = cardAdapter
        accountPickerDialog!!.recyclerView.setOnClickListener(AccountPickerDismissClickListener(this@MyServicesActivity))
    }

    /**
     * Lists each active account as accountId + "_" + description, with the account type as the
     * third AccountInfo field. For example, an id of 123 with the description Savings gives the
     * label "123_Savings". The account list must already be cached.
     */
    private fun showAccountDialog() {
        accountItems = ArrayList()
        val id = cipher.decrypt(PreferenceHelper.instance.getString(AppContext.get(), "cid")!!)!!
        val data = getAccountListViewModel.getAccountList(id).accounts!!
        data.forEach {
            if (it.active) {
                val customerName ="${it.accountId}_${it.description}"
                val cardName = it.accountType
                accountItems.add(AccountInfo(customerName, "", cardName, "", "", "", "", "", ""))
            }
        }
        val accDialogTitle = getString(R.string.select_account_number)
        accountPickerDialog = AccountReportDialog(this, accDialogTitle, "")
        accountPickerDialog!!.show()
        accountAdapter = AccountListAdapter(accountItems)
        accountPickerDialog!!.recyclerView!!.layoutManager = LinearLayoutManager(AppContext.get()).apply {
            orientation = RecyclerView.VERTICAL
        }
        accountPickerDialog!!.recyclerView!!.adapter = accountAdapter
        accountPickerDialog!!.recyclerView.setOnClickListener(DismissDialogClickListener(this@MyServicesActivity))
    }

    /**
     * If the cards are cached, the picker opens immediately. Otherwise a progress dialog is shown
     * and a new MyServicesCardListObserver is attached to cardList for each call.
     */
    @SuppressLint("HardwareIds")
    private fun loadCardList() {
        val id = cipher.decrypt(PreferenceHelper.instance.getString(AppContext.get(), "cid")!!)!!
        if (getCardListViewModel.hasCardList(id)) {
            showCardPicker()
        } else {
            showProgressDialog()
            getCardListViewModel.cardList.observe(this@MyServicesActivity, MyServicesCardListObserver<Any>(this@MyServicesActivity))
        }
    }

    /**
     * Builds the activation payload from the app's version name, the decrypted cid and nickname,
     * the device maker and model, the SDK level, the push token and ANDROID_ID. It serializes the
     * payload with Gson, encrypts the JSON and sends it through requestSendMessagesState.
     */
    private fun sendActivationRequest() {
        with(ActivateNotificationRequest()) {
            clientVersion = this@MyServicesActivity.packageManager.getPackageInfo(this@MyServicesActivity.packageName, 0).versionName
            cId = cipher.decrypt(PreferenceHelper.instance.getString(AppContext.get(), "cid")!!)
            nickname = cipher.decrypt(PreferenceHelper.instance.getString(applicationContext, "nickname")!!)
            deviceModel = "${Build.MANUFACTURER} ${Build.MODEL}"
            // For example, SDK_INT 29 gives "android 29".
            osVersion = "android ${Build.VERSION.SDK_INT}"
            // If fetching the token throws, the stack trace is printed and pushToken keeps its
            // default value; the request is still sent.
            try {
                pushToken = FirebaseInstanceId.getInstance().token
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            udId = Settings.Secure.getString(contentResolver,
                Settings.Secure.ANDROID_ID)
            requestSendMessagesState(cipher.encrypt(Gson().toJson(this).toString()))
        }
    }

    /**
     * If the camera is already granted, the scanner opens at once. Otherwise the permission is
     * requested with code 101 whether or not a rationale would be due, and the answer arrives in
     * onRequestPermissionsResult.
     */
    private fun checkCameraPermission() {
        val result = ContextCompat.checkSelfPermission(this,android.Manifest.permission.CAMERA)
        if (result != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.CAMERA)) {
                requestCameraPermission()
            } else {
                requestCameraPermission()
            }
        } else {
            startScanner()
        }
    }

    /**
     * BaseActivity.pending is a shared flag, so only the first caller while it is false attaches
     * the observer; the progress dialog is shown on every call. The !! throws if the flag is null.
     */
    private fun fetchAccounts() {
        showProgressDialog()
        if (!BaseActivity.pending!!) {
            BaseActivity.pending = true
            getAccountListViewModel.statusLiveData.observe(this, MyServicesHideProgressObserver<Any>(this))
        }
    }

    /**
     * Asks the ViewModel for a new account list, then watches statusLiveData for the outcome while
     * a progress dialog is shown.
     */
    private fun refreshAccounts() {
        showProgressDialog()
        getAccountListViewModel.requestAccountList()
        // Each call reuses the same observer, so it is attached to the LiveData only once.
        getAccountListViewModel.statusLiveData.observe(this, accountStatusObserver)
    }

    /**
     * Returns true when READ_EXTERNAL_STORAGE is already granted.
     */
    private fun getPendingStoragePermission() =
        ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED

    /**
     * Asks for READ_EXTERNAL_STORAGE with code 102, and the result is handled in
     * onRequestPermissionsResult.
     */
    private fun fetchStoragePermission() =
        ActivityCompat.requestPermissions(this, arrayOf(android.Manifest.permission.READ_EXTERNAL_STORAGE), permissionRequestCode + 1)

    /** The picked QR image comes back in onActivityResult with request code 100. */
    private fun startFilePicker() =
        startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 100)

    /**
     * Uses request code 101. A grant starts the scanner and a denial leads to showPermissionAlert.
     */
    fun requestCameraPermission() {
        ActivityCompat.requestPermissions(this, arrayOf(android.Manifest.permission.CAMERA), permissionRequestCode)
    }

    /**
     * Builds the same active-account list as showAccountDialog but installs DismissClickListener
     * on the list. It is reached through showAccountListFrom and from showAccountSpinnerOrFetch
     * when the list is cached.
     */
    private fun showAccountList() {
        accountItems = ArrayList()
        val id = cipher.decrypt(PreferenceHelper.instance.getString(AppContext.get(), "cid")!!)!!
        val data = getAccountListViewModel.getAccountList(id).accounts!!
        data.forEach {
            if (it.active) {
                val customerName ="${it.accountId}_${it.description}"
                val cardName = it.accountType
                accountItems.add(AccountInfo(customerName, "", cardName, "", "", "", "", "", ""))
            }
        }
        val accDialogTitle = getString(R.string.select_account_number)
        accountPickerDialog = AccountReportDialog(this, accDialogTitle, "")
        accountPickerDialog!!.show()
        accountAdapter = AccountListAdapter(accountItems)
        accountPickerDialog!!.recyclerView!!.layoutManager = LinearLayoutManager(AppContext.get()).apply {
            orientation = RecyclerView.VERTICAL
        }
        accountPickerDialog!!.recyclerView!!.adapter = accountAdapter
        accountPickerDialog!!.recyclerView.setOnClickListener(DismissClickListener(this@MyServicesActivity))
    }

    /**
     * Shown after a camera denial. The ok and Cancel buttons are looked up by id inside the
     * dialog, so the dialog must be shown before findViewById can find them.
     */
    private fun showPermissionAlert() {
        permissionDialog =
            WarningDialogYesNo(
                this,
                getString(R.string.request_permission_alert),
                getString(R.string.request_permission_alert_description)
            )
        permissionDialog!!.show()
        permissionDialog!!.findViewById<Button>(R.id.ok).setOnClickListener(
            MyServicesClickListener(this@MyServicesActivity)
        )
        permissionDialog!!.findViewById<Button>(R.id.Cancel).setOnClickListener(
            MyServicesDismissListener(this@MyServicesActivity)
        )
    }

    /**
     * The !! throws if no scanner exists; the flash button that calls this is only visible while
     * the scanner page is up.
     */
    private fun toggleFlash() {
        flashOn = !flashOn
        scannerView!!.flash = flashOn
    }

    /**
     * The cast to Callback<T> is unchecked; it succeeds at run time because generic types are
     * erased, so NotificationSettingCallback handles the reply whatever T is.
     */
    private fun <T> enqueueCall(call: Call<T>) {
        call.enqueue(NotificationSettingCallback(this@MyServicesActivity) as Callback<T>)
    }

    /**
     * The call is kept in a field so onDestroy can cancel it.
     */
    private fun requestSendMessagesState(encrypt: String) {
        sendMessagesCall = HamrahBankApp.primaryApi.getSendMessagesState(encrypt)
        enqueueCall(sendMessagesCall!!)
    }

    /** The home's "update accounts" tile posts this. */
    @Subscribe
    fun getMessage(event: TransferRequest) = refreshAccounts()

    /** The home's "update cards" tile posts this. */
    @Subscribe
    fun getMessage(event: ChargeRequest) {
        // Shows progress, requests a new card list and watches status with the single reused card
        // observer.
        showProgressDialog()
        getCardListViewModel.requestCardList()
        getCardListViewModel.status.observe(this, cardStatusObserver)
    }

    @Subscribe
    fun getMessage(event: BillCardsRequest){
        // Runtime permissions exist only from Android 6.0 (API 23). On older versions the camera
        // permission is granted at install, so the scanner starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkCameraPermission()
        } else {
            startScanner()
        }
    }

    @SuppressLint("HardwareIds")
    private fun openAccountDialog(requestCode: Int) {
        val id = cipher.decrypt(PreferenceHelper.instance.getString(AppContext.get(), "cid")!!)!!
        if (getAccountListViewModel.hasAccountList(id) and (requestCode == 1)) {
            showAccountDialog()
        } else {
            showAccountSpinnerOrFetch(requestCode)
        }
    }

    /**
     * A requestCode of 0 forces a refresh, 1 shows the cached list or waits for the LiveData, and
     * any other value does nothing.
     */
    private fun showAccountSpinnerOrFetch(requestCode: Int) {
        if (requestCode == 0) {
            refreshAccounts()
        } else if (requestCode == 1) {
            val id = cipher.decrypt(PreferenceHelper.instance.getString(AppContext.get(), "cid")!!)!!
            if (getAccountListViewModel.hasAccountList(id)) {
                showAccountList()
            } else {
                showProgressDialog()
                getAccountListViewModel.statusLiveData.observe(
                    this@MyServicesActivity,
                    MyServicesShowAccountsObserver<Any>(this@MyServicesActivity)
                )
            }
        }
    }

    /**
     * Handles only a successful result with code 100 from startFilePicker. It loads the picked
     * image, decodes a QR code from it, and opens EasyMoneyTransferActrivity with the text under
     * the "QRCODE" extra. A cancelled pick is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 100){
                // The outer catch turns any exception other than IOException, including a null
                // intent hitting !!, into an error toast. IOExceptions from loading the bitmap are
                // only logged.
                try {
                    val imageUri = intent!!.data
                    try {
                        val imageBitmap = MediaStore.Images.Media.getBitmap(
                            this@MyServicesActivity.contentResolver,
                            imageUri
                        )
                        val barctodeUtil = BarcodeUtils()
                        // This local intent shadows the onActivityResult parameter from here on.
                        val intent = Intent(
                            AppContext.get(),
                            EasyMoneyTransferActrivity::class.java
                        )
                        if (scannerView == null) {
                            intent.putExtra(
                                "QRCODE",
                                barctodeUtil.decodeQrCode(imageBitmap)
                            )
                            startActivity(intent)
                        } else {
                            scannerView!!.stopCamera()
                            intent.putExtra(
                                "QRCODE",
                                barctodeUtil.decodeQrCode(imageBitmap)
                            )
                            startActivity(intent)
                        }
                    } catch (e: IOException) {
                        Log.i("TAG", "Some exception $e")
                    }
                }catch (ex: Exception){
                    ToastMaker.error(AppContext.get(),getString(R.string.barcode_error_two), Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    override fun onBackPressed() {
        when (pageState) {
            0 -> {
                // On the first press the flag is false, so only the toast shows. The flag is then
                // set and the timer started, and a second press before the timer clears it starts
                // LoginActivity.
                if(exitPending ==true ){
                    val intent = Intent(this, LoginActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                    startActivity(intent)
                }
                if (exitPending == false) {
                    ToastMaker.makeText(applicationContext,resources.getString(R.string.back_twice), Toast.LENGTH_LONG).show()
                }
                exitPending = true
                showBiometricPrompt()
            }

            // This page only restores the main views and resets the toolbar; no scanner needs
            // tearing down.
            1 -> {
                title_main_manu.setText(R.string.operations)
                content!!.visibility = View.VISIBLE
                navigation.visibility = View.VISIBLE
                title_name_account.visibility = View.VISIBLE
                imageView2.visibility = View.VISIBLE
                setPageState(0)
            }

            // Removes the camera view, releases the camera and nulls scannerView, in that order,
            // so that onPause and onResume no longer touch it. pageState then ends at 0 through
            // setPageState.
            2 -> {
                pageState = 1
                title_main_manu.setText(R.string.my_services)
                content!!.visibility = View.VISIBLE
                navigation.visibility = View.VISIBLE
                title_name_account.visibility = View.VISIBLE
                imgFlash.visibility = View.GONE
                content!!.visibility = View.VISIBLE
                imgLoadImage.visibility = View.GONE
                container.removeView(scannerView)
                scannerView?.stopCamera()
                scannerView = null
                setPageState(0)
            }
        }
    }

    /**
     * The requestCode is carried into the observer so the spinner can be filled for the right
     * dialog once the cards arrive.
     */
    private fun openCardSpinnerOrFetch(requestCode: Int) {
        val id = cipher.decrypt(PreferenceHelper.instance.getString(AppContext.get(), "cid")!!)!!
        if (getCardListViewModel.hasCardList(id)) {
            populateCardSpinner(requestCode)
        } else {
            showProgressDialog()
            getCardListViewModel.cardList.observe(this@MyServicesActivity,
                MyServicesIndexedCardListObserver<Any>(this@MyServicesActivity, requestCode)
            )
        }
    }

    /**
     * Only 0 and 1 are recognised: 0 sets the logout icon and 1 the back icon. Any other value
     * only recolours the toolbar and leaves pageState unchanged.
     */
    private fun setPageState(new: Int) {
        toolbar.setBackgroundColor(resources.getColor(R.color.color_orange_light))
        if (new == 0) {
            toolbar.menu.findItem(R.id.ic_back).setIcon(R.mipmap.ic_logout)
            pageState = 0
        }
        if (new == 1) {
            toolbar.menu.findItem(R.id.ic_back).setIcon(R.mipmap.ic_back)
            pageState = 1
        }
    }

    /**
     * Filled in step by populateAccountSpinner, with the spinner's position as the index. For n
     * active accounts, spinnerLabels and spinnerTypes end with n + 2 entries and spinnerValues
     * with n + 1, because only the first two lists get the trailing entry.
     */
    var spinnerLabels: ArrayList<String> = ArrayList()
    private var spinnerValues: ArrayList<String> = ArrayList()
    var spinnerTypes: ArrayList<String> = ArrayList()

    /**
     * Rebuilds the three lists, starting with a placeholder at index 0 whose value and type are
     * "0". It then adds each active account's label, creditLimit and type, and finally a trailing
     * label of type "NO_TYPE". requestCode 1 fills the charge dialog and 2 the bills dialog, and
     * that dialog must already exist.
     */
    private fun populateAccountSpinner(requestCode: Int) {
        spinnerLabels.clear()
        spinnerValues.clear()
        spinnerTypes.clear()
        spinnerLabels.add("حساب مبدا")
        spinnerValues.add("0")
        spinnerTypes.add("0")
        val id = cipher.decrypt(PreferenceHelper.instance.getString(AppContext.get(), "cid")!!)!!
        val data = getAccountListViewModel.getAccountList(id).accounts!!
        data.forEach {
            if (it.active) {
                spinnerLabels.add("${it.accountId}_${it.description}")
                // For example, two active accounts give labels placeholder, A, B and the trailing
                // entry, and values "0" plus two credit limits.
                spinnerValues.add(it.creditLimit.toString())
                spinnerTypes.add(it.accountType)
            }
        }
        spinnerLabels.add("همه‌ی حسابها")
        spinnerTypes.add("NO_TYPE")

        val labels = spinnerLabels.toTypedArray()
        val arrayAdapter = MyServicesSpinnerAdapter(this, labels, applicationContext, android.R.layout.simple_spinner_item, arrayOf<CharSequence>(*labels))
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        if (requestCode == 1) {
            with(chargeReportDialog!!.secondSpinner) {
                setPaddingSafe(0, 0, 0, 0)
                adapter = arrayAdapter
                setFloatingLabelText("شماره حساب")
                setSelection(0)
                onItemSelectedListener = NoOpItemSelectedListener()
            }
        } else if (requestCode == 2) {
            with(allBillsReportDialog!!.secondSpinner) {
                setPaddingSafe(0, 0, 0, 0)
                adapter = arrayAdapter
                setFloatingLabelText("شماره حساب")
                setSelection(0)
                onItemSelectedListener = QuietItemSelectedListener()
            }
        }
    }

    /**
     * Only spinnerLabels is reset here, so spinnerValues and spinnerTypes keep whatever
     * populateAccountSpinner last put in them. The list holds a placeholder string followed by
     * each active card's formatted number and description.
     */
    private fun populateCardSpinner(requestCode: Int) {
        spinnerLabels.clear()
        spinnerLabels.add(getString(R.string.origin_card_3))
        val id = cipher.decrypt(PreferenceHelper.instance.getString(AppContext.get(), "cid")!!)!!
        val data = getCardListViewModel.findCardList(id).cards!!
        data.forEach {
            if (it.active) {
                spinnerLabels.add("${StringUtil.formatCardNumber(it.cardNumber.toString())}_${it.description}")
            }
        }
        val labels = spinnerLabels.toTypedArray()
        val arrayAdapter = SpinnerServiceAdapter(this, labels, applicationContext, android.R.layout.simple_spinner_item, arrayOf<CharSequence>(*labels))
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        // The target dialog is chosen as in populateAccountSpinner; any requestCode other than 1
        // or 2 builds the adapter but attaches it nowhere.
        if (requestCode == 1){
            with(chargeReportDialog!!.secondSpinner) {
                setPaddingSafe(0, 0, 0, 0)
                adapter = arrayAdapter
                setFloatingLabelText(getString(R.string.card_number2))
                setSelection(0)
                onItemSelectedListener = EmptyItemSelectedListener4()
            }
        } else if (requestCode == 2){
            with(allBillsReportDialog!!.secondSpinner) {
                setPaddingSafe(0, 0, 0, 0)
                adapter = arrayAdapter
                setFloatingLabelText(getString(R.string.card_number2))
                setSelection(0)
                onItemSelectedListener = EmptyItemSelectedListenerAlt()
            }
        }
    }

    @SuppressLint("HardwareIds")
    private fun loadAccountsForSpinner(requestCode: Int) {
        val id = cipher.decrypt(PreferenceHelper.instance.getString(AppContext.get(), "cid")!!)!!
        if (getAccountListViewModel.hasAccountList(id)) {
            populateAccountSpinner(requestCode)
        } else {
            fetchAccounts()
        }
    }

    @Subscribe
    fun getMessage(event: TypeHolder){
        when (event.type) {
            "BillAccount" -> {
                openAccountDialog(1)
            }
            "BillCard" -> {
                loadCardList()
            }
            "ChargeReport" -> {
                showChargeDialog()
            }
            "AllBills" -> {
                showBillDialog()
            }
        }
    }

    /**
     * The order matters: the layout is set before any synthetic view is touched, and the
     * activation request goes out on every creation. The ViewModels are assigned last, before
     * onStart registers for EventBus.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hideKeyboard(this)
        // Stores "my_services" under LAST_SERVICE_ACTIVITY.
        PreferenceHelper.instance.putString(applicationContext, "LAST_SERVICE_ACTIVITY", "my_services")
        // This local CryptoHelper shadows the cipher field for the rest of onCreate.
        val cipher = CryptoHelper()
        setContentView(R.layout.activity_my_services)
        loadingDialog = LoadingDialog(this)
        sendActivationRequest()
        content = findViewById(R.id.content)

        // The header shows the decrypted first and last names joined by a space; !! throws if
        // either preference is missing.
        title_name_account.text =
            cipher.decrypt(PreferenceHelper.instance.getString(applicationContext, "firstname")!!) + " " + cipher.decrypt(PreferenceHelper.instance.getString(applicationContext, "lastname")!!)
        setSupportActionBar(toolbar)

        toolbar.setBackgroundColor(resources.getColor(R.color.color_orange_light))
        // Context.getColor(int) exists only from API 23, so older devices keep the default status
        // bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtils.applyStatusBarColor(getColor(R.color.color_orange_statusbar), this)
        }
        // The listener is attached before selectedItemId is set, so it is already in place when
        // the my_services item becomes selected.
        navigation.setOnNavigationItemSelectedListener(navListener)
        navigation.selectedItemId = R.id.my_services
        supportActionBar!!.setDisplayHomeAsUpEnabled(false)


        BottomNavigationHelper.instance.disableShiftMode(navigation)
        var fontHelper = FontHelper()
        fontHelper.setBottomNavFont("IRANSansMobile_Light_F.ttf", navigation, this)
        supportActionBar!!.setDisplayHomeAsUpEnabled(false)

        // If the fragment transaction throws, the trace is printed and the screen continues
        // without CardsFragment.
        try {
            val ldf = CardsFragment()
            ldf.setHost(this@MyServicesActivity)
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.content, ldf)
            transaction.commit()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        // ViewModelProviders.of(this) returns the same instances after a configuration change, so
        // the cached lists survive rotation.
        getCardListViewModel = ViewModelProviders.of(this).get(CardListViewModel::class.java)
        getAccountListViewModel = ViewModelProviders.of(this).get(AccountListViewModel::class.java)
    }

    /**
     * Created when the activity object is constructed, so the methods that decrypt "cid" can use
     * it regardless of onCreate's local copy.
     */
    val cipher: CryptoHelper = CryptoHelper()

    /**
     * Cancels every stored Retrofit call that is non-null.
     */
    override fun onDestroy() {
        activationCall?.cancel()
        sendMessagesCall?.cancel()
        chargeCall?.cancel()
        billCall?.cancel()
        transferCall?.cancel()
        reportCall?.cancel()

        super.onDestroy()
    }

    /**
     * Releases the camera whenever the screen leaves the foreground; onResume restarts it.
     */
    override fun onPause() {
        super.onPause()
        scannerView?.stopCamera()
    }

    /**
     * Runs each time the menu is prepared and puts the logout icon back, whatever setPageState
     * last set.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val logout = menu.findItem(R.id.ic_back)
        logout.setIcon(resources.getDrawable(R.mipmap.ic_logout))
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * An empty grantResults array, which happens when the request is interrupted, counts as a
     * denial. A storage denial does nothing, while a camera denial shows the alert.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            permissionRequestCode -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startScanner()
                } else {
                    showPermissionAlert()
                }
            }
            permissionRequestCode + 1 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startFilePicker()
                }
            }
        }
    }

    /**
     * Before anything else, the app's first signing certificate, as a hex string from
     * toCharsString, is compared with two stored hex strings. If it matches neither, every
     * activity in the task is finished and the process exits.
     */
    override fun onResume() {
        val packageManager = AppContext.get().packageManager
        val packageInfo =
            packageManager.getPackageInfo(AppContext.get().packageName, PackageManager.GET_SIGNATURES)
        val signature: String = packageInfo.signatures[0].toCharsString()
        val goodCertificate =
            "308201dd30820146020101300d06092a864886f70d010105050030373116301406035504030c0d416e64726f69642044656275673110300e060355040a0c07416e64726f6964310b3009060355040613025553301e170d3139303231323130343634355a170d3439303230343130343634355a30373116301406035504030c0d416e64726f69642044656275673110300e060355040a0c07416e64726f6964310b300906035504061302555330819f300d06092a864886f70d010101050003818d0030818902818100b950bfadf43dc0f42f218e77ba26ff879e921aa98113db4caec1d137db58316490efaecbcf97f78b9aaa05dc2d8ae78d66823dabe480f28cdb63826a8a9844dcdb618171fbac3da8c7cad2260fcb2e962d2d93fbee81e946e5b221e381aad45ca35e4275c02a2d72d303169510f63c8690431770a47dd738f7b8cd0eb9debeeb0203010001300d06092a864886f70d0101050500038181004782b9d7bf305c3715fa942ebc4602afddbf2322fee979e2e4dadf1c519e19fefa59867d6a2da3739b41c87a40b0a9e972cd640043051da590d855e444ae5909278002ad8c265ca89bd5f03699512e01cdce4d29b73f0e4857adedc0c7b14a6834bb392d2c0c39420eaeafdb03f1897f7a7bebc42323c7952c96e728af4416d5"
        val goodCertificate2: String =         "308202d9308201c1a00302010202043fe31bbf300d06092a864886f70d01010b0500301d310b3009060355040613024952310e300c06035504031305506179616d301e170d3138313231353133313132345a170d3433313230393133313132345a301d310b3009060355040613024952310e300c06035504031305506179616d30820122300d06092a864886f70d01010105000382010f003082010a0282010100a69409f3a1df619eee0a79ab7478a5f537a53d00824e06c26b523d85795cea184a74b6f998b4818428dbf617e12ba4f8ffb2f6ed00c64d2ed4ac2cdd0736b6ea4f9ad8d43a737f4ced35c0ebc0f909bfbbb330cd9744b4e639735c8c90521ae4da222e2f89a17a99388e991489817e0b805a1e05e1f5dfb77edae451ac1dbb0dd6e4b0c67338b2c0c700295e4b66e1ad0e03cccb67f167c8fba9f1a2f1ca8fea4d948592d0a561506fcad305022414cef5b0d318f352745799ecfe0d1fbf0a2279de994011a073aa38a4ab34060fbf900ec045abbdf7ef0a31cd8f4b280348039abbea807667bcf8fddc42472463b140f28f281b159099773cb8379fe8d4337f0203010001a321301f301d0603551d0e041604145cb00fe7147c73e87d550ff4075f644358ef2472300d06092a864886f70d01010b050003820101000397520bbcb94108bfb64fb9d28e44b6944bf1dc472958a2ce2ea25dc5d3dd1b751b70d9daf007205b9eb643585d6ff5d7e47e4ad172df035c31895597e00faacb80b809fc3d7b89463381bb98738d8e1e8478b8c83bdfb056153fba094e787c5407326cdb757409ada2d820a28d95ca5d6ed3bdb3edbc71549322a295ca173a2cfd316f684e8e4d62768bf2ff9137579b72591e4e5fd31b2d3ffcc87b59d1a80559ad524ce7bc046f14f3831e37eb5d8d0604af3e47adca8b7e38efee25f5124c4a3299bb094b0d5e2503e884f37ebb04765837a5a186a8ca2b642ce9c4847649347c1f98c6b80f4550fc13f3f4286c63c9b04acc1064be084f44273216e5a5"
        if (signature != goodCertificate && signature != goodCertificate2) {
            finishAffinity()
            exitProcess(0)
        }
        // A flagged device only gets a dialog; resuming carries on.
        if (RootAndEmulatorDetector.isDeviceCompromised) {
            showRootDialog()
        }
        super.onResume()
        hideKeyboard(this)
        // onPause stopped the camera, so it is restarted here. Both calls are skipped while
        // scannerView is null, that is, while no scanner page is shown.
        scannerView?.setResultHandler(this)
        scannerView?.startCamera()
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs a countdown from 0 to 2 seconds in steps of one second.
     */
    override fun showBiometricPrompt() {
        // The tick lambda clears exitPending on any tick whose value is at least 1, which closes
        // the window for a second back press.
        CountdownTimer.builder()
            .initialDelay(0)
            .period(1)
            .take(2)
            .unit(TimeUnit.SECONDS)
            .onTick(NoOpLongConsumer.INSTANCE)
            .onComplete(NoOpTimerFinishListener)
            .onTick { countdown ->
                if (countdown >= 1)
                    exitPending = false
            }
            .build()
            .start()
    }

    /**
     * Called by ZBar with a decoded code. The !! throws if the result is null. The camera is
     * stopped, and the text is sent to EasyMoneyTransferActrivity under "QRCODE", while the
     * scanner view stays attached so onResume can restart it.
     */
    override fun handleResult(rawResult: Result?) {

        val intent = Intent(AppContext.get(), EasyMoneyTransferActrivity::class.java)
        intent.putExtra("QRCODE", rawResult!!.contents)
        scannerView?.stopCamera()
        startActivity(intent)

    }

}
