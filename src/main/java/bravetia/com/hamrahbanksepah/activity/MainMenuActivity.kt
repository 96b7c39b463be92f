/*
 * Runs the main menu screen: a two-column grid of services, a QR scanner that can take the grid's
 * place, and dialogs that pick a card or an account for reports. Taps in sheets are posted as
 * EventBus events, and the @Subscribe getMessage handlers answer them by showing a sheet,
 * switching the grid, opening the scanner or starting another activity. Card and account lists
 * come from ViewModels keyed by the decrypted "cid" preference. A cached list is used at once;
 * otherwise a request is sent and the LiveData observers finish the job, steered by cardState,
 * accountState and selectedMenuMode, which must be set before the request. currentMenuState
 * records whether the main grid, a sub-grid or the scanner is showing, and back handling rebuilds
 * the screen from it.
 */
package bravetia.com.hamrahbanksepah.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.res.TypefaceSpinnerAdapter
import app.ui.list.RequestAdapter
import app.ui.list.SettingAdapter
import app.dialog.adapters.AccountListAdapter
import app.dialog.adapters.AccountSelectAdapter
import app.ui.dialog.AccountReportDialog
import app.ui.dialog.AccountsBalanceSheet
import app.ui.dialog.AllBillsReportDialog
import app.ui.dialog.AllReportsSheet
import app.ui.dialog.CardServicesSheet
import app.ui.dialog.ChargeReportDialog
import app.ui.dialog.ChargeSheet
import app.ui.dialog.DepositaryServicesSheet
import app.ui.dialog.EasyPaySheet
import app.ui.dialog.FacilitySheet
import app.ui.dialog.LoadingDialog
import app.ui.dialog.OrganizationPaymentSheet
import app.ui.dialog.ReportsSheet
import app.ui.dialog.WarningDialogYesNo
import app.account.destination.AccountListViewModel
import app.account.destination.CardListViewModel
import app.account.destination.ChargeListViewModel
import app.AppContext
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.bravetia.customuicomponent.views.CTextView
import kotlinx.android.synthetic.main.activity_main_manu.*
import me.dm7.barcodescanner.zbar.Result
import me.dm7.barcodescanner.zbar.ZBarScannerView
import common.ui.toast.ToastMaker
import org.greenrobot.eventbus.Subscribe
import retrofit2.Call
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.retrofit.base.CryptoHelper
import bravetia.com.hamrahbanksepah.utils.BarcodeUtils
import bravetia.com.hamrahbanksepah.utils.BottomNavigationHelper
import bravetia.com.hamrahbanksepah.utils.CardDetailsLoader
import bravetia.com.hamrahbanksepah.utils.FontHelper
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper
import bravetia.com.hamrahbanksepah.utils.ResponseStatus
import bravetia.com.hamrahbanksepah.utils.RootAndEmulatorDetector
import bravetia.com.hamrahbanksepah.utils.StatusBarUtils
import bravetia.com.hamrahbanksepah.utils.StringUtil
import bravetia.com.hamrahbanksepah.utils.events.AccountSelectEvent
import bravetia.com.hamrahbanksepah.utils.events.AccountTransferEvent
import bravetia.com.hamrahbanksepah.utils.events.BillReportEvent
import org.greenrobot.eventbus.EventBus
import bravetia.com.hamrahbanksepah.utils.events.CardServicesEvent
import bravetia.com.hamrahbanksepah.utils.events.CardStateEvent
import bravetia.com.hamrahbanksepah.utils.events.ChargeEvent
import bravetia.com.hamrahbanksepah.utils.events.ChargeReportEvent
import bravetia.com.hamrahbanksepah.utils.events.DepositaryOneEvent
import bravetia.com.hamrahbanksepah.utils.events.DepositaryTowEvent
import bravetia.com.hamrahbanksepah.utils.events.DirectChargeEvent
import bravetia.com.hamrahbanksepah.utils.events.DismissDialogEvent
import bravetia.com.hamrahbanksepah.utils.events.EasyRecieveEvent
import bravetia.com.hamrahbanksepah.utils.events.FacilityEvent
import bravetia.com.hamrahbanksepah.utils.events.GetBillEvent
import bravetia.com.hamrahbanksepah.utils.events.MenuResetEvent
import bravetia.com.hamrahbanksepah.utils.events.NormalChargeEvent
import bravetia.com.hamrahbanksepah.utils.events.OriginCardEvent
import bravetia.com.hamrahbanksepah.utils.events.PayingBillEvent
import bravetia.com.hamrahbanksepah.utils.events.PermissionEvent
import bravetia.com.hamrahbanksepah.utils.events.RequestEvent
import bravetia.com.hamrahbanksepah.utils.events.ServiceNotFoundEvent
import bravetia.com.hamrahbanksepah.utils.events.ServiceNotFoundEvent2
import bravetia.com.hamrahbanksepah.utils.events.SettingEvent
import bravetia.com.hamrahbanksepah.utils.events.SocialServicesEvent
import bravetia.com.hamrahbanksepah.utils.item.ListItem
import bravetia.com.hamrahbanksepah.utils.models.AccountInfo
import java.io.IOException
import lib.timer.countdown.CountdownTimer
import java.util.concurrent.TimeUnit

/**
 * Main menu activity
 * ---------------------------------
 *
 * The [MainMenuActivity] represents the main menu activity of application
 *
 */


@SuppressLint("Registered")
class MainMenuActivity : BaseActivity(), ReportsSheet.ReportsSheetListener, EasyPaySheet.EasyPaySheetListener,
        AllReportsSheet.AllReportsSheetListener, ChargeSheet.ChargeSheetListener,
        OrganizationPaymentSheet.OrganizationPaymentSheetListener, AccountsBalanceSheet.AccountsBalanceSheetListener,
        DepositaryServicesSheet.DepositaryServicesSheetListener, CardServicesSheet.CardServicesSheetListener,
        FacilitySheet.FacilitySheetListener, ZBarScannerView.ResultHandler {

    /**
     * Text of the item picked in the first spinner of the charge or bill dialog, stored as shown
     * rather than as a position; read through getType.
     */
    private var selectedSourceType: String? = null

    /** The bill-report dialog and the choices it recorded, for its OK listener. */
    companion object {
        fun getAllBillsReportDialog(activity: MainMenuActivity) = activity.billReportDialog
        /**
         * Null until the bill dialog's OK button stores the second spinner's selected text; read
         * after that store in the same click.
         */
        fun getAccountNumber(activity: MainMenuActivity) = activity.selectedAccountNumber
        fun getType(activity: MainMenuActivity) = activity.selectedSourceType
        /**
         * Set only by the charge dialog's count spinner. The bill dialog has no such spinner, so
         * here it keeps the charge dialog's last choice, or stays null.
         */
        fun getNumber(activity: MainMenuActivity) = activity.selectedReportOption
    }
    /**
     * Text of the count spinner's chosen entry; stays null until that spinner reports a selection.
     */
    private var selectedReportOption: String? = null

    /**
     * Rows for whichever select dialog was built last; the card and account dialogs each replace
     * it with a new list. Being lateinit, it throws if read before any dialog was shown.
     */
    lateinit var cardItems: ArrayList<AccountInfo>
    private var accountSelectAdapter: AccountListAdapter? = null
    /**
     * Adapter of the card select dialog; replaced each time showCardSelectDialog runs.
     */
    private var cardSelectAdapter: AccountSelectAdapter? = null

    /**
     * Assigned in initRecyclerView, which onCreate must call before loadMenuItems or any back
     * handling touches it.
     */
    lateinit private var recyclerView: RecyclerView
    private var menuAdapter: SettingAdapter? = null
    /**
     * Shows the user's decrypted first and last name; hidden and shown with the grid in back
     * handling.
     */
    lateinit private var accountTitleView: CTextView
    private var moneyTransferAdapter: RequestAdapter? = null
    /**
     * Rows of the grid now shown; loadMenuItems replaces the list on every call.
     */
    lateinit private var menuItems: ArrayList<ListItem>

    lateinit private var linearLayoutManager: LinearLayoutManager

    /**
     * True between the first back press on the main grid and the end of the countdown started in
     * showBiometricPrompt; a second press while it is true opens the login screen.
     */
    private var backPressedOnce: Boolean = false
    /**
     * Selected text of a dialog's second spinner, copied on OK, so it holds the label as
     * displayed, such as "id_description".
     */
    private var selectedAccountNumber: String? = null

    /**
     * Each call that is non-null here is cancelled in onDestroy before the activity is torn down.
     */
    private var cancelableCall1: Call<String>? = null
    private var cancelableCall2: Call<String>? = null
    private var cancelableCall3: Call<String>? = null
    private var cancelableCall4: Call<String>? = null
    private var cancelableCall5: Call<String>? = null
    private var cancelableCall6: Call<String>? = null

    /**
     * Both ViewModels are fetched in onCreate, scoped to this activity; every list method needs
     * that to have happened first.
     */
    lateinit private var cardListViewModel: CardListViewModel
    lateinit private var accountListViewModel: AccountListViewModel

    lateinit private var toolbar: Toolbar

    /**
     * Non-null only while the scanner is in use: created in initScanner, set to null when back
     * handling leaves state 2. onPause stops its camera and onResume restarts it while it exists.
     */
    private var barcodeScannerView: ZBarScannerView? = null
    /**
     * Kept so its OK and Cancel buttons can dismiss the same dialog they belong to.
     */
    var permissionDialog: WarningDialogYesNo? = null

    /**
     * Last flash state sent to the scanner; starts off and flips on each press of the flash
     * button.
     */
    private var flashOn: Boolean = false
    /**
     * Must match the code checked in onRequestPermissionsResult, and differ from 100, which is
     * used for the image pick in onActivityResult.
     */
    private val cameraPermissionRequestCode = 101
    /**
     * 0 for the main grid, 1 for the money-transfer grid, 2 for the scanner. setToolbarState
     * writes 0 or 1 and initScanner writes 2; handleBackNavigation branches on it.
     */
    private var currentMenuState: Int = 0

    /**
     * Loading dialog created in onCreate with this activity as its context.
     */
    private var bottomSheetHelper: LoadingDialog? = null

    /**
     * Last card or account select dialog; DismissDialogEvent closes it.
     */
    private var accountSelectDialog: AccountReportDialog? = null
    var chargeReportDialog: ChargeReportDialog? = null
    /**
     * Read by the bill dialog's OK handling through getAllBillsReportDialog, and filled with cards
     * or accounts by loadCardSpinner and loadAccountSpinner in mode 2.
     */
    private var billReportDialog: AllBillsReportDialog? = null

    /**
     * The sheets are created once with the activity and the same instance is shown again on each
     * matching SettingEvent, each under its own fragment tag.
     */
    private val depositSheet = AccountsBalanceSheet()
    private val depositaryServicesSheet = DepositaryServicesSheet()
    private val cardServicesSheet = CardServicesSheet()
    private val paymentSheet = OrganizationPaymentSheet()
    private val billReportSheet = ReportsSheet()
    private val reportsSheet = AllReportsSheet()
    private val chargeSheet = ChargeSheet()
    private val easyPaySheet = EasyPaySheet()
    private val facilitySheet = FacilitySheet()

    /**
     * Labels for the second spinner of a report dialog; both loadCardSpinner and
     * loadAccountSpinner clear and refill this one list.
     */
    var cardSpinnerItems: ArrayList<String> = ArrayList()
    /**
     * Filled by loadAccountSpinner: "0" for the first entry, then one value per active account. It
     * gets nothing for the trailing entry, so it holds one item fewer than cardSpinnerItems.
     */
    private var accountSpinnerIds: ArrayList<String> = ArrayList()
    /**
     * Parallel to the spinner labels: "0" for the first entry, the type of each active account,
     * then "NO_TYPE" for the trailing entry.
     */
    private var accountSpinnerTypes: ArrayList<String> = ArrayList()

    /**
     * Decrypts every stored preference read here ("cid", "firstname", "lastname"); the `!!` calls
     * throw if a preference or its decrypted value is missing.
     */
    private val apiHelper = CryptoHelper()
    var fontHelper = FontHelper()

    /**
     * Written under preferenceKey in onCreate, so the stored value names this screen once it has
     * been created.
     */
    private var defaultPreferenceValue: String = "main_menu"
    private var preferenceKey: String = "LAST_SERVICE_ACTIVITY"

    /**
     * " " until a card request is made; "state1" makes the card observer open the select dialog,
     * "state2" makes it fill a report spinner.
     */
    private var cardState: String = " "
    /**
     * Same scheme as cardState for the account observer: "state1" opens the account dialog,
     * anything else refills a spinner.
     */
    private var accountState: String = " "

    /**
     * 1 targets the charge dialog and 2 the bill dialog. Only loadCardMenu writes it, but both
     * observers read it to choose which dialog's spinner to fill.
     */
    private var selectedMenuMode: Int = 1


    /**
     * Accepts only the operations item. Returning false for anything else leaves that item
     * unselected; onCreate swaps in MainMenuNavListener after the initial selection.
     */
    private val navigationListener = object : BottomNavigationView.OnNavigationItemSelectedListener {

        override fun onNavigationItemSelected(item: MenuItem): Boolean {
            when (item.getItemId()) {
                R.id.operations -> {
                    return true
                }
            }
            return false
        }
    }

    /**
     * Initialize QR code scanner.
     * this method manage the following items:
     *
     * - image picker button
     * - flash light button
     * - RecyclerView visibility
     *
     * @see ZBarScannerView
     */

    private fun initScanner() {
        // The scanner view is added to container so it occupies the grid's area; the grid is then
        // hidden below.
        barcodeScannerView = ZBarScannerView(this)
        container.addView(barcodeScannerView)
        if (barcodeScannerView != null) {
            barcodeScannerView!!.setResultHandler(this)
            // Decoded results come back through handleResult, the ResultHandler this activity
            // implements.
            barcodeScannerView!!.startCamera()
        }
        imgFlash.setVisibility(View.VISIBLE)
        imgLoadImage.setVisibility(View.VISIBLE)
        recyclerView.setVisibility(View.GONE)
        // Each bringToFront puts the view above its siblings, so the last call ends on top: the
        // title, toolbar and buttons stay visible over the camera preview.
        imgLoadImage.bringToFront()
        imgFlash.bringToFront()
        toolbar.bringToFront()
        title_main_manu.bringToFront()
        imageView2!!.bringToFront()

        // toggleFlash uses `!!` on the scanner, which is safe here only because this listener is
        // set after the scanner view exists.
        imgFlash.setOnClickListener { toggleFlash() }

        imgLoadImage.setOnClickListener {
            // picked image comes back in onActivityResult with request code 100
            val pickIntent = Intent(Intent.ACTION_GET_CONTENT)
            pickIntent.type = "image/*"
            startActivityForResult(pickIntent, 100)
        }

        title_main_manu.setText(getString(R.string.deposit))
        // setToolbarState(1) shows the back icon and sets currentMenuState to 1; the assignment
        // below must come after it so the state ends as 2.
        setToolbarState(1)

        currentMenuState = 2
    }

    /**
     * Create button click listeners and load dialog when
     * previous action activated
     *
     */
    private fun showCardSelectDialog() {
        cardItems = ArrayList()
        // Reads the cached card list for the decrypted customer id; callers reach this only once
        // hasCardList is true or the card request has succeeded.
        val cards = cardListViewModel.findCardList(apiHelper.decrypt(PreferenceHelper.getString(AppContext.get(), "cid")!!)!!).cards!!
        for (i in 0 until cards.size) {
            if (cards[i].active)
                // Only active cards become rows; the first field is "<formatted
                // number>_<description>" and the other eight fields are left empty.
                cardItems.add(AccountInfo(StringUtil.formatCardNumber(cards[i].cardNumber)
                        + "_" + cards[i].description
                        , "", "", "", "", "", "", "", ""))
        }

        accountSelectDialog = AccountReportDialog(this, getString(R.string.select_card_number), "")
        // The dialog is shown before its list is set up, so its recyclerView must already exist
        // once show returns.
        accountSelectDialog!!.show()
        cardSelectAdapter = AccountSelectAdapter(cardItems)
        val linearLayoutManager2 = LinearLayoutManager(AppContext.get())
        linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL)
        accountSelectDialog!!.recyclerView!!.setLayoutManager(linearLayoutManager2)
        accountSelectDialog!!.recyclerView!!.setAdapter(cardSelectAdapter)
        // A click on the list view itself closes the dialog; row clicks are handled by the
        // adapter.
        accountSelectDialog!!.recyclerView.setOnClickListener { accountSelectDialog!!.dismiss() }
    }

    /**
     * Initialize recyclerView
     */
    private fun initRecyclerView() {
        // Must run before loadMenuItems, since recyclerView is lateinit.
        recyclerView = findViewById(R.id.recyclerView)
        linearLayoutManager = LinearLayoutManager(this)
    }

    /**
     * Create button click listeners and load dialog when
     * previous action activated
     *
     */
    private fun showAccountSelectDialog() {
        cardItems = ArrayList()
        // Same building as the card dialog, but for accounts: the first field is
        // "<accountId>_<description>" and the third is the account type. Inactive accounts are
        // skipped.
        val accounts = accountListViewModel.getAccountList(apiHelper.decrypt(PreferenceHelper.getString(AppContext.get(), "cid")!!)!!).accounts!!
        for (i in 0 until accounts.size) {
            if (accounts[i].active)
                cardItems.add(AccountInfo(accounts[i].accountId.toString()
                        + "_" + accounts[i].description
                        , "", accounts[i].accountType, "", "", "", "", "", ""))
        }

        // Reached from checkAccountsAndOpen(1) when the account list is already cached.
        accountSelectDialog = AccountReportDialog(this, getString(R.string.select_account_number), "")
        accountSelectDialog!!.show()
        accountSelectAdapter = AccountListAdapter(cardItems)
        val linearLayoutManager2 = LinearLayoutManager(AppContext.get())
        linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL)
        accountSelectDialog!!.recyclerView!!.setLayoutManager(linearLayoutManager2)
        accountSelectDialog!!.recyclerView!!.setAdapter(accountSelectAdapter)
        accountSelectDialog!!.recyclerView.setOnClickListener { accountSelectDialog!!.dismiss() }
    }

    /**
     * loads a card-list with the username got by fetching the value of a key
     *
     */
    @SuppressLint("HardwareIds")
    private fun checkCardsAndShow() {
        // The state is set before the request, so that when the card observer fires it opens the
        // select dialog rather than filling a spinner.
        cardState = "state1"
        if (cardListViewModel.hasCardList(apiHelper.decrypt(PreferenceHelper.getString(AppContext.get(), "cid")!!)!!))
            showCardSelectDialog()
        else {
            // The progress dialog is closed by the card observer on any status, success or
            // failure.
            showProgressDialog()
            cardListViewModel.requestCardList()
        }
    }

    /**
     * Checks the camera permission and requests it when missing,
     * otherwise starts the scanner
     *
     */
    private fun checkCameraPermission() {
        // When permission is already granted the scanner starts at once; otherwise the request
        // result arrives in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.CAMERA)) {
                requestCameraPermission()
            } else {
                requestCameraPermission()
            }
        } else {
            initScanner()
        }
    }

    /**
     * Observes ViewModels.
     */
    private fun observeViewModels() {
        // Starts the charge-list fetch alongside the two list observers, which stay tied to this
        // activity's lifecycle.
        loadUserProfile()

        cardListViewModel.status.observe(this, object : Observer<ResponseStatus> {
            override fun onChanged(status: ResponseStatus?) {
                // Runs on every status change, so a progress dialog opened before a card request
                // always closes, whatever the result.
                dismissProgressDialog()
                // The list request's status: success goes on below, any failure shows
                // unable_connect_server.
                if (status == ResponseStatus.SUCCESSFUL) {
                    if (cardState == "state1") {
                        showCardSelectDialog()
                    } else {
                        // ViewModelProviders.of(this) returns the same activity-scoped instance as
                        // cardListViewModel, so this detaches the observer from the LiveData it
                        // was added to; later card statuses no longer reach it.
                        ViewModelProviders.of(this@MainMenuActivity).get(CardListViewModel::class.java).status.removeObserver(this)
                        // Trace: the bill dialog calls loadCardMenu(2), which stores 2 and
                        // requests cards; on success this branch fills the bill dialog's second
                        // spinner.
                        if (selectedMenuMode == 1)
                            loadCardSpinner(1)
                        else
                            loadCardSpinner(2)
                    }
                } else {
                    ToastMaker.info(applicationContext, getResources().getString(R.string.unable_connect_server), Toast.LENGTH_SHORT).show()
                }
            }
        })


        accountListViewModel.statusLiveData.observe(this, object : Observer<ResponseStatus> {
            override fun onChanged(status: ResponseStatus?) {
                // Closes the progress dialog that loadAccountsState or loadAccountState opened;
                // for the requests from loadAccountList no dialog was shown.
                dismissProgressDialog()
                if (status == ResponseStatus.SUCCESSFUL) {
                    if (accountState == "state1") {
                        // "state1" comes from loadAccountState(1), which needs the account dialog
                        // once the list arrives.
                        showAccountDialog()
                    } else {
                        // Unlike the card observer, this one stays attached, so later account-list
                        // responses still reach this observer.
                        if (selectedMenuMode == 1)
                            // loadAccountList checks the cache again. If the list still isn't
                            // cached it sends another request, which ends back in this observer.
                            loadAccountList(1)
                        else
                            loadAccountList(2)

                    }

                } else {
                    ToastMaker.info(applicationContext, getResources().getString(R.string.unable_connect_server), Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    /**
     *  observes the charge-list when it is not cached yet
     */
    private fun loadUserProfile() {
        // The charge list is kept in a static field on BaseActivity, so once any activity has
        // filled it this observer is not added again.
        if (BaseActivity.chargeListResponse == null) {
            val chargeListViewModel: ChargeListViewModel = ViewModelProviders.of(this).get(ChargeListViewModel::class.java)
            // `!!` assumes getCharges returns LiveData; each emitted value replaces the cached
            // response, including a null one.
            chargeListViewModel.getCharges()!!.observe(this, Observer { BaseActivity.chargeListResponse = it })
        }
    }

    /**
     *  requests the Account-list of the user
     */
    private fun loadAccountsState() {
        // Opens a progress dialog that the account observer will close when the status arrives.
        showProgressDialog()
        // Overwrites the "state1" that loadAccountState(0) has just set, so a list requested this
        // way fills spinners and does not open the account dialog.
        accountState = "state2"
        accountListViewModel.requestAccountList()
    }

    /**
     * Request a permission to access the camera
     *
     * @see onRequestPermissionsResult
     */
    private fun requestCameraPermission() {
        // Asks only for CAMERA; the answer arrives in onRequestPermissionsResult under
        // cameraPermissionRequestCode.
        ActivityCompat.requestPermissions(this,
                arrayOf(Manifest.permission.CAMERA),
                cameraPermissionRequestCode)
    }

    /**
     * Create button click listeners and load dialog when
     * previous action activated
     */
    private fun showAccountDialog() {

        cardItems = ArrayList()

        // Same rows as showAccountSelectDialog; this one runs from the account observer in
        // "state1" and from loadAccountState(1) when the list is cached.
        val accounts = accountListViewModel.getAccountList(apiHelper.decrypt(PreferenceHelper.getString(AppContext.get(), "cid")!!)!!).accounts!!
        for (i in 0 until accounts.size) {
            if (accounts[i].active)
                cardItems.add(AccountInfo(accounts[i].accountId.toString()
                        + "_" + accounts[i].description
                        , "", accounts[i].accountType, "", "", "", "", "", ""))
        }

        accountSelectDialog = AccountReportDialog(this, getString(R.string.select_account_number), "")
        accountSelectDialog!!.show()

        accountSelectAdapter = AccountListAdapter(cardItems)
        val linearLayoutManager2 = LinearLayoutManager(AppContext.get())
        linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL)
        accountSelectDialog!!.recyclerView!!.setLayoutManager(linearLayoutManager2)
        accountSelectDialog!!.recyclerView!!.setAdapter(accountSelectAdapter)

        // As in the other select dialogs, a click on the list view itself closes the dialog.
        accountSelectDialog!!.recyclerView.setOnClickListener { accountSelectDialog!!.dismiss() }

    }

    /**
     * Creates an alert dialog for permission denied action
     */
    private fun showPermissionDeniedDialog() {
        // OK asks for the camera again through requestCameraPermission; Cancel only closes the
        // dialog.
        permissionDialog = WarningDialogYesNo(this, getString(R.string.request_permission_alert), getString(R.string.request_permission_alert_description))
        permissionDialog!!.show()
        permissionDialog!!.findViewById<Button>(R.id.ok).setOnClickListener {
            permissionDialog!!.dismiss()
            requestCameraPermission()
        }
        permissionDialog!!.findViewById<Button>(R.id.Cancel).setOnClickListener { permissionDialog!!.dismiss() }
    }

    /**
     * Starts the card details loader of the user
     */
    private fun initCardDetails() {
        // Hands this activity to CardDetailsCallback, which receives the loader's result.
        CardDetailsLoader.load(this, CardDetailsCallback(this))
    }

    /**
     * Turns the flash light of the scanner on or off
     */
    private fun toggleFlash() {
        // Flips the stored state first and then sends it, so the view and flashOn agree after
        // every press.
        flashOn = !flashOn
        barcodeScannerView!!.setFlash(flashOn)
    }

    /**
     * Goes one menu level back; on the main menu a second press
     * within two seconds returns to the login page.
     */
    private fun handleBackNavigation(): Boolean {
        // Trace on the main grid: the first press shows back_twice and sets the flag; a second
        // press before the countdown clears it starts LoginActivity. A press after that shows the
        // toast again.
        if (currentMenuState == 0) {

            if (backPressedOnce) {
                val myIntent = Intent(this, LoginActivity::class.java)
                myIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                startActivity(myIntent)
            }
            if (!backPressedOnce)
                ToastMaker.info(applicationContext, resources.getString(R.string.back_twice), Toast.LENGTH_LONG).show()
            backPressedOnce = true

            // Each press on the main grid starts a fresh countdown whose completion clears
            // backPressedOnce.
            showBiometricPrompt()
        } else if (currentMenuState == 1) {
            // From the money-transfer grid, restores the main grid, title and header;
            // setToolbarState(0) then sets currentMenuState back to 0.
            title_main_manu.setText(R.string.operations)

            recyclerView.setVisibility(View.VISIBLE)
            navigation!!.setVisibility(View.VISIBLE)
            accountTitleView.setVisibility(View.VISIBLE)

            imageView2!!.setVisibility(View.VISIBLE)
            loadMenuItems(0)
            setToolbarState(0)
        } else if (currentMenuState == 2) {

            // Leaves the scanner. The camera is stopped and the scanner view is removed from
            // container and released, so onResume does not restart its camera.
            currentMenuState = 0

            // The grid and header come back and the scanner buttons are hidden; setToolbarState(0)
            // below restores the logout icon.
            title_main_manu.setText(R.string.operations)

            recyclerView.setVisibility(View.VISIBLE)
            navigation!!.setVisibility(View.VISIBLE)
            accountTitleView.setVisibility(View.VISIBLE)

            imgFlash.setVisibility(View.GONE)
            imgLoadImage.setVisibility(View.GONE)

            recyclerView.setVisibility(View.VISIBLE)
            barcodeScannerView?.stopCamera()
            container.removeView(barcodeScannerView)
            barcodeScannerView = null

            setToolbarState(0)
        }
        return true
    }

    /**
     * Create button click listeners and load dialog when
     * previous action activated
     */
    private fun showChargeReportDialog() {
        // A new dialog is built on every ChargeReportEvent, so earlier choices are not kept in its
        // spinners.
        chargeReportDialog = ChargeReportDialog(this, getString(R.string.charge_dialog_title), "")
        chargeReportDialog!!.show()

        val firstSpinnerItems = resources.getStringArray(R.array.account_types)

        // Position 1 of account_types means account source; the card choice (and the placeholder)
        // show the cards. See the listener below.
        val firstSpinnerAdapter: ArrayAdapter<CharSequence> = TypefaceSpinnerAdapter(this, firstSpinnerItems)
        // The first spinner lists account_types; once laid out it reports its starting position,
        // which loads the card list into the second spinner.
        firstSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        chargeReportDialog!!.firstSpinner!!.setPaddingSafe(0, 0, 0, 0)
        chargeReportDialog!!.firstSpinner!!.setAdapter(firstSpinnerAdapter)

        chargeReportDialog!!.firstSpinner!!.setSelection(0)
        chargeReportDialog!!.firstSpinner!!.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Stored as the item's text, so getType gives the label and not the position.
                selectedSourceType = parent?.getItemAtPosition(position)?.toString()
                if (position != 1)
                    loadCardMenu(1)
                else
                    loadAccountList(1)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        })

        val thirdSpinnerItems = resources.getStringArray(R.array.bill_report_by_number)
        // Position 0 is disabled in the dropdown and cannot be picked, so it serves only as a
        // heading row.
        val thirdSpinnerAdapter = object : ArrayAdapter<CharSequence>(applicationContext, android.R.layout.simple_spinner_item, thirdSpinnerItems) {
            override fun isEnabled(position: Int): Boolean = position != 0
        }
        thirdSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        chargeReportDialog!!.thirdSpinner!!.setPaddingSafe(0, 0, 0, 0)
        chargeReportDialog!!.thirdSpinner!!.setAdapter(thirdSpinnerAdapter)

        // Starts on position 1, the first entry that can be chosen.
        chargeReportDialog!!.thirdSpinner!!.setSelection(1)
        chargeReportDialog!!.thirdSpinner!!.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The label itself is stored; getNumber hands it to the report.
                selectedReportOption = parent?.getItemAtPosition(position)?.toString()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        })

        chargeReportDialog!!.okButton!!.setOnClickListener {
            selectedAccountNumber = chargeReportDialog!!.secondSpinner!!.selectedItem?.toString()
            chargeReportDialog!!.dismiss()
        }
        // The report opens for the chosen source, account and count; a missing choice keeps the dialog open.
        chargeReportDialog!!.okButton!!.setOnClickListener(MainMenuChargeReportClickListener(this))
    }

    /**
     * handles the following actions for click on items of setting
     * - DepositaryService
     * - MoneyTransfer
     * - CardService
     * - Payment
     * - Charge
     * - Facility
     * - Reports
     * - Bill Report
     * - Easy Pay
     *
     * @event setting of clicked
     */
    @Subscribe
    fun getMessage(event: SettingEvent) {

        // Indexes 0 to 8 each open one sheet; any other index is ignored.
        if (event.index == 0) {
            // Each index reuses the sheet object made with the activity and shows it under its own
            // tag.
            depositaryServicesSheet.show(supportFragmentManager, "MainMenuBottomSheetDepositaryservices")
        } else if (event.index == 1) {
            depositSheet.show(supportFragmentManager, "MainMenuBottomSheetMoneyTransfer")
        } else if (event.index == 2) {
            cardServicesSheet.show(supportFragmentManager, "MainMenuBottomSheetCardServices")
        } else if (event.index == 3) {
            paymentSheet.show(supportFragmentManager, "MainMenuBottomSheetOPayment")
        } else if (event.index == 4) {
            chargeSheet.show(supportFragmentManager, "MainMenuBottomSheetCharge")
        } else if (event.index == 5) {
            facilitySheet.show(supportFragmentManager, "MainMenuBottomSheetFacility")
        } else if (event.index == 6) {
            reportsSheet.show(supportFragmentManager, "MainMenuBottomSheetReports")
        } else if (event.index == 7) {
            billReportSheet.show(supportFragmentManager, "MainMenuBottomSheetBillReport")
        } else if (event.index == 8) {
            easyPaySheet.show(supportFragmentManager, "MainMenuBottomEasyPay")
        }
    }

    /**
     * loads the picked QR-code from gallery of device.
     * @see [initScanner]
     *
     * @param requestCode: contains a request key and its integer format
     * @param resultCode: contains a result key and its integer format
     * @param data: represent the intent
     */
    protected override fun onActivityResult(requestCode: Int, resultCode:
    Int, data: Intent?) {
        // Only the gallery pick from initScanner, request code 100, is handled; a cancel (result
        // not OK) or a missing intent does nothing.
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK
                && data != null
                && requestCode == 100) {
            try {
                val imageUri = data.data
                // An IOException while loading the bitmap is logged and shows barcode_error_two.
                // Other failures, such as a decode error or a null result, reach the outer catch
                // and show barcode_error_two.
                try {
                    val bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri)

                    val barcodeUtils = BarcodeUtils()
                    val mainMenuIntent = Intent(AppContext.get(), EasyMoneyTransferActrivity::class.java)

                    // The camera is stopped before leaving; the scanner view is kept, so onResume
                    // restarts the camera on return.
                    if (barcodeScannerView != null)
                        barcodeScannerView!!.stopCamera()
                    // The text decoded from the picked image travels to EasyMoneyTransferActrivity
                    // under "QRCODE", the same key handleResult uses.
                    mainMenuIntent.putExtra("QRCODE", barcodeUtils.decodeQrCode(bitmap))
                    startActivity(mainMenuIntent)
                } catch (e: IOException) {
                    Log.i("TAG", "Some exception " + e)
                    ToastMaker.error(AppContext.get(), getString(R.string.barcode_error_two), Toast.LENGTH_LONG).show()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                ToastMaker.error(AppContext.get(), getString(R.string.barcode_error_two), Toast.LENGTH_LONG).show()
            }
        }

    }

    /**
     * When a back button pressed
     */
    override fun onBackPressed() {
        // The return value is ignored; every back press is handled in handleBackNavigation and
        // super.onBackPressed is never called.
        handleBackNavigation()
    }

    /**
     * First part of menu creation that prepares needed views,
     * shared values and shows the account owner's first and last name
     *
     * @see loadMenuItems
     * @see loadUserProfile
     *
     * @param savedInstanceState: A data which is you last save data inside a Bundle that OS saved before
     * destroying the instance.
     */
    @SuppressLint("ResourceType", "SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Views are looked up by id below, so the layout must be set first.
        setContentView(R.layout.activity_main_manu)

        // Records this screen under LAST_SERVICE_ACTIVITY each time the activity is created.
        PreferenceHelper.putString(applicationContext, preferenceKey, defaultPreferenceValue)

        bottomSheetHelper = LoadingDialog(this)

        toolbar = findViewById(R.id.toolbar)

        accountTitleView = findViewById(R.id.title_name_account)

        // The decrypted first and last names are joined with one space; the `!!` calls throw if
        // either preference is missing.
        accountTitleView.setText(apiHelper.decrypt(PreferenceHelper.getString(applicationContext, "firstname")!!) + " " + apiHelper.decrypt(PreferenceHelper.getString(applicationContext, "lastname")!!))

        setSupportActionBar(toolbar)

        toolbar.setBackgroundColor(getResources().getColor(R.color.color_orange_light))

        // Context.getColor(int) is an API 23 call, hence the version check; older devices keep the
        // default status bar color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtils.applyStatusBarColor(this.getColor(R.color.color_orange_statusbar), this)
        }

        navigation.setOnNavigationItemSelectedListener(navigationListener)
        // While navigationListener is set, this selection is accepted without opening another
        // screen.
        navigation.setSelectedItemId(R.id.operations)
        // Once operations is shown as selected, the bar's other items open their screens.
        navigation.setOnNavigationItemSelectedListener(MainMenuNavListener(this))
        // The card details load starts after the grid view is bound and before the list ViewModels
        // exist.
        initRecyclerView()
        initCardDetails()
        BottomNavigationHelper.disableShiftMode(navigation)

        // Applies the named font file to the bottom navigation labels.
        fontHelper.setBottomNavFont("IRANSansMobile_Light_F.ttf", navigation!!, this)

        getSupportActionBar()!!.setDisplayHomeAsUpEnabled(false)

        hideKeyboard(this)

        cardListViewModel = ViewModelProviders.of(this).get(CardListViewModel::class.java)
        accountListViewModel = ViewModelProviders.of(this).get(AccountListViewModel::class.java)
        // The ViewModels must exist before observeViewModels attaches to them, and observers are
        // in place before any list request the grid can trigger.
        observeViewModels()

        // When started with "accountNumber", the screen opens straight on the money-transfer grid,
        // and RequestEvent later forwards that number.
        if (getIntent().hasExtra("accountNumber")) {
            loadMenuItems(1)
        } else {
            loadMenuItems(0)
        }
    }

    /**
     * Cancels the pending calls before the activity is destroyed
     */
    override fun onDestroy() {
        // Each stored call is cancelled before super.onDestroy; calls that were never set are
        // skipped.
        if (cancelableCall1 != null) {
            cancelableCall1!!.cancel()
        }

        if (cancelableCall2 != null) {
            cancelableCall2!!.cancel()
        }

        if (cancelableCall3 != null) {
            cancelableCall3!!.cancel()
        }

        if (cancelableCall4 != null) {
            cancelableCall4!!.cancel()
        }

        if (cancelableCall5 != null) {
            cancelableCall5!!.cancel()
        }

        if (cancelableCall6 != null) {
            cancelableCall6!!.cancel()
        }
        super.onDestroy()
    }

    /**
     * This hook is called whenever an item in your options menu is selected.
     *
     * @param item: a item inside a menu
     *
     * @return true if item id is IC_BACK
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // ic_back shows the logout icon on the main grid and the back icon elsewhere; both go
        // through handleBackNavigation.
        when (item.getItemId()) {
            R.id.ic_back -> {
                handleBackNavigation()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Stops the scanner camera when the activity is paused
     */
    override fun onPause() {
        super.onPause()
        // The camera is stopped on each pause; onResume starts it again while the scanner view
        // exists.
        if (barcodeScannerView != null)
            barcodeScannerView!!.stopCamera()
    }

    /**
     * this method prepare options menu
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {

        // Sets the logout icon whenever the menu is prepared; setToolbarState changes it
        // afterwards for sub-screens.
        val item = menu.findItem(R.id.ic_back)
        item.setIcon(getResources().getDrawable(R.mipmap.ic_logout))
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     *
     * The method which called after the user has responded to your permission request.
     *
     * @param requestCode: the integer request code originally supplied to requestPermissions()
     * @param permissions: contains the requested permissions
     * @param grantResults: it will be either PERMISSION_GRANTED or PERMISSION_DENIED
     *
     * @see initScanner
     * @see showPermissionDeniedDialog
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Other request codes are ignored here.
        if (requestCode == cameraPermissionRequestCode) {
            // An empty result array, as when the request is interrupted, counts as a denial and
            // shows the denied dialog.
            if (grantResults.size != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initScanner()
            } else {
                showPermissionDeniedDialog()
            }
        }
    }

    /**
     * Checks the app signature and the device, then restarts the scanner if it exists.
     *
     * @see [BaseActivity] onResume method
     */
    override fun onResume() {
        // The first signing certificate, as a hex string, must equal one of two accepted values;
        // if neither matches, exitApp runs before anything else in this method.
        val pm = AppContext.get().packageManager
        val packageInfo = pm.getPackageInfo(AppContext.get().packageName, PackageManager.GET_SIGNATURES)

        if (packageInfo.signatures[0].toCharsString() != "308201dd30820146020101300d06092a864886f70d010105050030373116301406035504030c0d416e64726f69642044656275673110300e060355040a0c07416e64726f6964310b3009060355040613025553301e170d3139303231323130343634355a170d3439303230343130343634355a30373116301406035504030c0d416e64726f69642044656275673110300e060355040a0c07416e64726f6964310b300906035504061302555330819f300d06092a864886f70d010101050003818d0030818902818100b950bfadf43dc0f42f218e77ba26ff879e921aa98113db4caec1d137db58316490efaecbcf97f78b9aaa05dc2d8ae78d66823dabe480f28cdb63826a8a9844dcdb618171fbac3da8c7cad2260fcb2e962d2d93fbee81e946e5b221e381aad45ca35e4275c02a2d72d303169510f63c8690431770a47dd738f7b8cd0eb9debeeb0203010001300d06092a864886f70d0101050500038181004782b9d7bf305c3715fa942ebc4602afddbf2322fee979e2e4dadf1c519e19fefa59867d6a2da3739b41c87a40b0a9e972cd640043051da590d855e444ae5909278002ad8c265ca89bd5f03699512e01cdce4d29b73f0e4857adedc0c7b14a6834bb392d2c0c39420eaeafdb03f1897f7a7bebc42323c7952c96e728af4416d5"
                && packageInfo.signatures[0].toCharsString() != "308202d9308201c1a00302010202043fe31bbf300d06092a864886f70d01010b0500301d310b3009060355040613024952310e300c06035504031305506179616d301e170d3138313231353133313132345a170d3433313230393133313132345a301d310b3009060355040613024952310e300c06035504031305506179616d30820122300d06092a864886f70d01010105000382010f003082010a0282010100a69409f3a1df619eee0a79ab7478a5f537a53d00824e06c26b523d85795cea184a74b6f998b4818428dbf617e12ba4f8ffb2f6ed00c64d2ed4ac2cdd0736b6ea4f9ad8d43a737f4ced35c0ebc0f909bfbbb330cd9744b4e639735c8c90521ae4da222e2f89a17a99388e991489817e0b805a1e05e1f5dfb77edae451ac1dbb0dd6e4b0c67338b2c0c700295e4b66e1ad0e03cccb67f167c8fba9f1a2f1ca8fea4d948592d0a561506fcad305022414cef5b0d318f352745799ecfe0d1fbf0a2279de994011a073aa38a4ab34060fbf900ec045abbdf7ef0a31cd8f4b280348039abbea807667bcf8fddc42472463b140f28f281b159099773cb8379fe8d4337f0203010001a321301f301d0603551d0e041604145cb00fe7147c73e87d550ff4075f644358ef2472300d06092a864886f70d01010b050003820101000397520bbcb94108bfb64fb9d28e44b6944bf1dc472958a2ce2ea25dc5d3dd1b751b70d9daf007205b9eb643585d6ff5d7e47e4ad172df035c31895597e00faacb80b809fc3d7b89463381bb98738d8e1e8478b8c83bdfb056153fba094e787c5407326cdb757409ada2d820a28d95ca5d6ed3bdb3edbc71549322a295ca173a2cfd316f684e8e4d62768bf2ff9137579b72591e4e5fd31b2d3ffcc87b59d1a80559ad524ce7bc046f14f3831e37eb5d8d0604af3e47adca8b7e38efee25f5124c4a3299bb094b0d5e2503e884f37ebb04765837a5a186a8ca2b642ce9c4847649347c1f98c6b80f4550fc13f3f4286c63c9b04acc1064be084f44273216e5a5") {
            exitApp()
        }

        // Checked on every resume; a flagged device gets the root dialog, and the method still
        // continues.
        if (RootAndEmulatorDetector.isDeviceCompromised()) {
            showRootDialog()
        }
        super.onResume()
        hideKeyboard(this)
        // The language is reapplied to "fa" on each resume, after super.onResume.
        setLanguage("fa")

        if (barcodeScannerView != null) {
            // The result handler is attached again before the camera restarts.
            barcodeScannerView!!.setResultHandler(this)
            barcodeScannerView!!.startCamera()
        }
    }

    /**
     * Registers this activity for events.
     */
    override fun onStart() {
        super.onStart()
        // Registration lasts from onStart to onStop, so sheet taps made while the screen is
        // visible reach the getMessage handlers; events posted while stopped do not reach this
        // activity.
        EventBus.getDefault().register(this)
    }

    /**
     * Unregisters this activity from events.
     */
    override fun onStop() {
        super.onStop()
        // Paired with the register call in onStart, so the activity is never registered twice.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Resets the back press flag after two seconds.
     */
    override fun showBiometricPrompt() {
        // Zero initial delay, a one-second period and two ticks; only completion matters, and it
        // clears backPressedOnce to close the double-press window.
        val builder = CountdownTimer.builder()
        builder.initialDelay(0)
        builder.period(1)
        builder.take(2)
        builder.unit(TimeUnit.SECONDS)
        builder.onTick { }
        builder.onError { }
        builder.onComplete { backPressedOnce = false }

        builder.build().start()
    }

    /**
     * initializer of [checkAccountsAndOpen]
     */
    fun reloadAccountState() {
        // Mode 0 never takes the cached-dialog path in checkAccountsAndOpen, so this always asks
        // for a fresh account list.
        checkAccountsAndOpen(0)
    }

    /**
     * this method manage menu and spinner of the registered cards.
     *
     * @param mode: it is the method mode which is used on conditional statement
     */
    private fun loadCardMenu(mode: Int) {

        // Recorded before any request so that the card observer fills the right dialog's spinner.
        selectedMenuMode = mode

        // "state2" makes the card observer fill a spinner instead of opening the select dialog.
        cardState = "state2"
        if (cardListViewModel.hasCardList(apiHelper.decrypt(PreferenceHelper.getString(AppContext.get(), "cid")!!)!!))
            loadCardSpinner(mode)
        else {
            showProgressDialog()
            cardListViewModel.requestCardList()
        }
    }

    /**
     * this method sets the following values into the variables
     * - color
     * - image
     * - state
     *
     * @param mode: it is the method mode which is used on conditional statement
     */
    private fun setToolbarState(mode: Int) {

        // The color is set for every mode; only modes 0 and 1 change the icon and
        // currentMenuState.
        toolbar.setBackgroundColor(getResources().getColor(R.color.color_orange_light))

        if (mode == 0) {

            // Needs the toolbar menu to contain ic_back; if findItem returns null, setIcon throws.
            toolbar.getMenu().findItem(R.id.ic_back).setIcon(R.mipmap.ic_logout)
            currentMenuState = 0
        }
        if (mode == 1) {
            toolbar.getMenu().findItem(R.id.ic_back).setIcon(R.mipmap.ic_back)
            currentMenuState = 1

        }
    }

    /**
     * this method manage menu and spinner of the registered accounts.
     *
     * @param mode: it is the method mode which is used on conditional statement
     */
    private fun loadAccountSpinner(mode: Int) {
        // cardSpinnerItems and accountSpinnerIds are cleared here before the refill.
        cardSpinnerItems.clear()
        accountSpinnerIds.clear()

        // First entry, paired with "0" in both parallel lists; the adapter below disables position
        // 0.
        cardSpinnerItems.add("\u062d\u0633\u0627\u0628 \u0645\u0628\u062f\u0627")
        accountSpinnerIds.add("0")
        accountSpinnerTypes.add("0")

        val accounts = accountListViewModel.getAccountList(apiHelper.decrypt(PreferenceHelper.getString(AppContext.get(), "cid")!!)!!).accounts!!
        for (i in 0 until accounts.size) {
            if (accounts[i].active) {
                // Example: two active accounts give four labels, the first entry, "id_description"
                // for each account, and the trailing entry; inactive accounts add nothing.
                cardSpinnerItems.add(accounts[i].accountId.toString()
                        + "_" + accounts[i].description)
                accountSpinnerIds.add(accounts[i].creditLimit.toString())
                accountSpinnerTypes.add(accounts[i].accountType)
            }
        }

        // Trailing entry after the accounts; its type is "NO_TYPE".
        cardSpinnerItems.add("\u0647\u0645\u0647\u200c\u06cc \u062d\u0633\u0627\u0628\u0647\u0627")
        accountSpinnerTypes.add("NO_TYPE")

        val spinnerItems = cardSpinnerItems.toTypedArray()
        val spinnerAdapter = object : ArrayAdapter<CharSequence>(applicationContext, android.R.layout.simple_spinner_item, spinnerItems) {
            override fun isEnabled(position: Int): Boolean = position != 0
        }
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        // Mode 1 fills the charge dialog and mode 2 the bill dialog; any other mode builds the
        // adapter but attaches it to nothing.
        if (mode == 1) {
            chargeReportDialog!!.secondSpinner!!.setPaddingSafe(0, 0, 0, 0)
            chargeReportDialog!!.secondSpinner!!.setAdapter(spinnerAdapter)
            chargeReportDialog!!.secondSpinner!!.setFloatingLabelText("\u0634\u0645\u0627\u0631\u0647 \u062d\u0633\u0627\u0628")
            // Starts on the disabled first entry, so the OK button reads that label until the user
            // picks an account.
            chargeReportDialog!!.secondSpinner!!.setSelection(0)
            chargeReportDialog!!.secondSpinner!!.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            })
        } else if (mode == 2) {
            billReportDialog!!.secondSpinner!!.setPaddingSafe(0, 0, 0, 0)
            billReportDialog!!.secondSpinner!!.setAdapter(spinnerAdapter)
            billReportDialog!!.secondSpinner!!.setFloatingLabelText("\u0634\u0645\u0627\u0631\u0647 \u062d\u0633\u0627\u0628")
            billReportDialog!!.secondSpinner!!.setSelection(0)
            billReportDialog!!.secondSpinner!!.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            })
        }
    }

    /**
     * loads the menu items in main menu
     *
     * @param mode: it is the menu mode which is used on conditional statement
     */
    private fun loadMenuItems(mode: Int) {
        // Mode 0 builds the nine main services with ids 1 to 6 and 8 to 10 (7 is absent) in a
        // two-column grid.
        if (mode == 0) {
            menuItems = ArrayList()

            menuItems.add(ListItem("1", getResources().getString(R.string.Depositary_services), R.mipmap.depositary_services, ""))
            menuItems.add(ListItem("2", getResources().getString(R.string.money_transfer), R.mipmap.money_transfer, ""))
            menuItems.add(ListItem("3", getResources().getString(R.string.card_services), R.mipmap.card_services, ""))
            menuItems.add(ListItem("4", getResources().getString(R.string.payment), R.mipmap.payment, ""))
            menuItems.add(ListItem("5", getResources().getString(R.string.buy_credit), R.mipmap.buy_credit, ""))
            menuItems.add(ListItem("6", getResources().getString(R.string.facility_services), R.mipmap.facility_services, ""))
            menuItems.add(ListItem("8", getResources().getString(R.string.reports), R.mipmap.reports, ""))
            menuItems.add(ListItem("9", getResources().getString(R.string.facture), R.mipmap.facture, ""))
            menuItems.add(ListItem("10", getResources().getString(R.string.easy_pay_m), R.mipmap.easy_pay, ""))

            menuAdapter = SettingAdapter(menuItems)
            val linearLayoutManager2 = GridLayoutManager(this, 2)
            linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL)
            recyclerView.setLayoutManager(linearLayoutManager2)
            recyclerView.setAdapter(menuAdapter)

        } else if (mode == 1) {

            // Mode 1 builds the four money-transfer entries; their clicks come back as
            // RequestEvent with indexes 0 to 3.
            menuItems = ArrayList()

            menuItems.add(ListItem("1", getResources().getString(R.string.account_to_account_money_transfer), R.mipmap.account_to_account_money_transfer, ""))
            menuItems.add(ListItem("2", getResources().getString(R.string.account_to_card_money_transfer), R.mipmap.account_to_card_money_transfer, ""))
            menuItems.add(ListItem("3", getResources().getString(R.string.account_to_other_banks_money_transfer_satena), R.mipmap.account_to_other_banks_money_transfer_satena, ""))
            menuItems.add(ListItem("4", getResources().getString(R.string.account_to_other_banks_money_transfer_paya), R.mipmap.account_to_other_banks_money_transfer_paya, ""))

            moneyTransferAdapter = RequestAdapter(menuItems)
            val linearLayoutManager2 = GridLayoutManager(this, 2)
            linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL)
            recyclerView.setLayoutManager(linearLayoutManager2)
            recyclerView.setAdapter(moneyTransferAdapter)

            try {
                // When the toolbar menu has no ic_back item yet, as when this runs during
                // onCreate, findItem returns null and setIcon throws; the catch absorbs it and the
                // delayed call below sets the back state again after 300 ms.
                setToolbarState(1)
            } catch (e1: Exception) {
                    e1.printStackTrace()
            }
            try {
                Handler().postDelayed({ setToolbarState(1) }, 300)
            } catch (e1: Exception) {
                    e1.printStackTrace()
            }
        }
    }

    /**
     * loads the list of accounts that are registered with the username
     *
     * @param mode: it is the account mode which is used on conditional statement
     */
    private fun loadAccountList(mode: Int) {
        // Fills the spinner at once when cached. Otherwise it requests without a progress dialog,
        // and the account observer calls back here with selectedMenuMode, not with this mode.
        if (accountListViewModel.hasAccountList(apiHelper.decrypt(PreferenceHelper.getString(AppContext.get(), "cid")!!)!!))
            loadAccountSpinner(mode)
        else {
            accountListViewModel.requestAccountList()
        }
    }

    /**
     * this method manage menu of account and prepares state of the information of account
     *
     * @param mode: it is the account mode which is used on conditional statement
     */
    fun checkAccountsAndOpen(mode: Int) {
        // Trace: mode 1 with a cached list opens the dialog now. Mode 1 without one goes to
        // loadAccountState(1), which requests and lets the observer open it. Mode 0 always
        // refreshes.
        if (accountListViewModel.hasAccountList(apiHelper.decrypt(PreferenceHelper.getString(AppContext.get(), "cid")!!)!!)
                && mode == 1) {
            showAccountSelectDialog()
        } else {
            loadAccountState(mode)
        }
    }

    /**
     * this method loads state of account
     *
     * @param mode: it is the account mode which is used on conditional statement
     */
    fun loadAccountState(mode: Int) {
        // "state1" is set first; for mode 0, loadAccountsState immediately replaces it with
        // "state2".
        accountState = "state1"
        if (mode == 0) {

            loadAccountsState()

        } else if (mode == 1) {
            if (accountListViewModel.hasAccountList(apiHelper.decrypt(PreferenceHelper.getString(AppContext.get(), "cid")!!)!!))
                showAccountDialog()
            else {
                // The account observer closes this progress dialog and, seeing "state1", opens the
                // account dialog.
                showProgressDialog()
                accountListViewModel.requestAccountList()
            }
        }
    }

    /**
     * this method manage menu and spinner of the card.
     *
     * @param mode: it is the method mode which is used on conditional statement
     */
    fun loadCardSpinner(mode: Int) {
        // Only cardSpinnerItems is cleared; the parallel account lists are left as
        // loadAccountSpinner set them.
        cardSpinnerItems.clear()


        // Heading entry at position 0, disabled by the adapter below.
        cardSpinnerItems.add(getString(R.string.origin_card_3))

        val cards = cardListViewModel.findCardList(apiHelper.decrypt(PreferenceHelper.getString(AppContext.get(), "cid")!!)!!).cards!!
        for (i in 0 until cards.size) {
            if (cards[i].active)
                // Active cards only, each as "<dashed number>_<description>".
                cardSpinnerItems.add(StringUtil.formatDashedCardNumber(cards[i].cardNumber.toString())
                        + "_" + cards[i].description)
        }

        val spinnerItems = cardSpinnerItems.toTypedArray()
        val spinnerAdapter = object : ArrayAdapter<CharSequence>(applicationContext, android.R.layout.simple_spinner_item, spinnerItems) {
            override fun isEnabled(position: Int): Boolean = position != 0
        }
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        // Same targets as loadAccountSpinner: 1 is the charge dialog, 2 the bill dialog, and other
        // modes attach nothing.
        if (mode == 1) {
            chargeReportDialog!!.secondSpinner!!.setPaddingSafe(0, 0, 0, 0)
            chargeReportDialog!!.secondSpinner!!.setAdapter(spinnerAdapter)
            chargeReportDialog!!.secondSpinner!!.setFloatingLabelText(getString(R.string.card_number2))
            // Starts on the disabled heading entry until a card is picked.
            chargeReportDialog!!.secondSpinner!!.setSelection(0)
            chargeReportDialog!!.secondSpinner!!.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            })

        } else if (mode == 2) {
            billReportDialog!!.secondSpinner!!.setPaddingSafe(0, 0, 0, 0)
            billReportDialog!!.secondSpinner!!.setAdapter(spinnerAdapter)

            billReportDialog!!.secondSpinner!!.setFloatingLabelText(getString(R.string.card_number2))
            billReportDialog!!.secondSpinner!!.setSelection(0)
            billReportDialog!!.secondSpinner!!.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            })
        }
    }

    /**
     * Create button click listeners and load dialog when
     * previous action activated
     */
    private fun showBillReportDialog() {
        // Built anew on each BillReportEvent; the first spinner works as in the charge dialog but
        // with mode 2.
        billReportDialog = AllBillsReportDialog(this, getString(R.string.bill_dialog_title), "")
        billReportDialog!!.show()

        val firstSpinnerItems = resources.getStringArray(R.array.account_types)
        val firstSpinnerAdapter: ArrayAdapter<CharSequence> = TypefaceSpinnerAdapter(this, firstSpinnerItems)
        firstSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        billReportDialog!!.firstSpinner!!.setPaddingSafe(0, 0, 0, 0)
        billReportDialog!!.firstSpinner!!.setAdapter(firstSpinnerAdapter)
        billReportDialog!!.firstSpinner!!.setSelection(0)
        billReportDialog!!.firstSpinner!!.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                selectedSourceType = parent?.getItemAtPosition(position)?.toString()
                // Any position other than 1 lists cards; position 1 lists accounts, both into this
                // dialog's second spinner.
                if (position != 1)
                    loadCardMenu(2)
                else
                    loadAccountList(2)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        })

        billReportDialog!!.okButton!!.setOnClickListener {
            // The account is stored and the dialog dismissed before the report listener runs, so
            // it reads them through the companion getters.
            selectedAccountNumber = billReportDialog!!.secondSpinner!!.selectedItem?.toString()
            billReportDialog!!.dismiss()
            // The chosen source and account open the paid-bill report.
            AllBillReportsOpenClickListener(this).onClick(it)
        }
    }

    /**
     * Opens the activity of the scanned QR code.
     */
    override fun handleResult(rawResult: Result?) {
        // Camera decodes go to the same screen and extra key as gallery images in
        // onActivityResult.
        val intent = Intent(AppContext.get(), EasyMoneyTransferActrivity::class.java)
        if (barcodeScannerView != null)
            // The camera stops but the scanner view stays, so onResume restarts scanning on
            // return; `!!` assumes a non-null result.
            barcodeScannerView!!.stopCamera()
        intent.putExtra("QRCODE", rawResult!!.contents)
        startActivity(intent)
    }

    /**
     * loads the activity which it's id
     *
     * @event setting of clicked
     */
    @Subscribe
    fun getMessage(event: FacilityEvent) {
        // The id comes from the event, 1 or 2 from the facility sheet callbacks.
        val intent = FacilityActivity.createIntent(this, event.id)
        hideKeyboard(this)
        startActivity(intent)
    }

    /**
     * handles the following actions for click on items of request
     * - MoneyTransfer > Account to account
     * - MoneyTransfer > Card to account
     * - MoneyTransfer > Satna
     * - MoneyTransfer > Paya
     *
     * @event setting of clicked
     */
    @Subscribe
    fun getMessage(event: RequestEvent) {
        // Indexes 0 to 3 match the four money-transfer grid entries. Each target gets
        // "accountNumber" only when this activity was started with it; other indexes do nothing.
        if (event.index == 0) {
            val myIntent = Intent(this, AccountToAccountMoneyTransferSepahCentralizedActivity::class.java)
            myIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            if (getIntent().hasExtra("accountNumber"))
                myIntent.putExtra("accountNumber", getIntent().getStringExtra("accountNumber"))
            startActivity(myIntent)
        } else if (event.index == 1) {
            val myIntent = Intent(this, AccountToSepahCardActivity::class.java)
            myIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            if (getIntent().hasExtra("accountNumber"))
                myIntent.putExtra("accountNumber", getIntent().getStringExtra("accountNumber"))
            startActivity(myIntent)
        } else if (event.index == 2) {
            val myIntent = Intent(this, SatnaMoneyTransferActivity::class.java)
            myIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            if (getIntent().hasExtra("accountNumber"))
                myIntent.putExtra("accountNumber", getIntent().getStringExtra("accountNumber"))
            startActivity(myIntent)
        } else if (event.index == 3) {
            val myIntent = Intent(this, PayaMoneyTransferActivity::class.java)
            myIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            if (getIntent().hasExtra("accountNumber"))
                myIntent.putExtra("accountNumber", getIntent().getStringExtra("accountNumber"))
            startActivity(myIntent)
        }
    }

    /**
     * shows the money transfer menu
     *
     * @event setting of clicked
     */
    @Subscribe
    fun getMessage(event: AccountTransferEvent) {
        // loadMenuItems(1) also switches the toolbar to its back state, so the next back press
        // returns to the main grid.
        loadMenuItems(1)
        title_main_manu.setText(R.string.account_money_transfer)
    }

    /**
     * loads the activity which it's id
     *
     * @event setting of clicked
     */
    @Subscribe
    fun getMessage(event: EasyRecieveEvent) {
        val intent = Intent(this, EasyRecieveActivity::class.java)
        startActivity(intent)
    }

    /**
     * opens the QR scanner, checking the camera permission on API 23 and above
     *
     * @event setting of clicked
     */
    @Subscribe
    fun getMessage(event: PermissionEvent) {

        // Runtime permissions exist from API 23; below that, the camera permission is granted at
        // install and the scanner starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkCameraPermission()
        } else {
            initScanner()
        }
    }

    /**
     * loads the activity which it's id
     *
     * @event setting of clicked
     */
    @Subscribe
    fun getMessage(event: NormalChargeEvent) {
        val intent = Intent(this, NormalChargeActivity::class.java)
        startActivity(intent)
    }

    /**
     * loads the activity which it's id
     *
     * @event setting of clicked
     */
    @Subscribe
    fun getMessage(event: DirectChargeEvent) {
        val intent = Intent(this, DirectChargeActivity::class.java)
        startActivity(intent)
    }

    /**
     * loads the activity which it's id
     *
     * @event setting of clicked
     */
    @Subscribe
    fun getMessage(event: DepositaryTowEvent) {
        val myIntent = Intent(this, DepositaryServicesActivity::class.java)
        // Both depositary events open the same activity, told apart only by the "identifier"
        // extra, "TOW" here and "ONE" in the other handler.
        myIntent.putExtra("identifier", "TOW")
        startActivity(myIntent)
    }

    /**
     * checks the accounts and loads their state
     *
     * @event setting of clicked
     */
    @Subscribe
    fun getMessage(event: ChargeEvent) {
        // Mode 0 always requests a fresh account list, which then refills a spinner instead of
        // opening a dialog.
        checkAccountsAndOpen(0)
    }

    /**
     * loads the activity which it's id
     *
     * @event setting of clicked
     */
    @Subscribe
    fun getMessage(event: DepositaryOneEvent) {
        val myIntent = Intent(this, DepositaryServicesActivity::class.java)
        myIntent.putExtra("identifier", "ONE")
        startActivity(myIntent)
    }

    /**
     * loads the activity which it's id
     *
     * @event setting of clicked
     */
    @Subscribe
    fun getMessage(event: OriginCardEvent) {
        val myIntent = Intent(this, OriginCardMoneyTransferActivity::class.java)

        myIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        startActivity(myIntent)
    }

    /**
     * loads the activity which it's id
     *
     * @event setting of clicked
     */
    @Subscribe
    fun getMessage(event: CardServicesEvent) {
        val myIntent = Intent(this, CardServicesActivity::class.java)
        myIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        startActivity(myIntent)
    }

    /**
     * checks the accounts and loads their state
     *
     * @event setting of clicked
     */
    @Subscribe
    fun getMessage(event: MenuResetEvent) {
        // Same refresh as ChargeEvent, through reloadAccountState.
        reloadAccountState()
    }

    /**
     * loads the activity which it's id
     *
     * @event setting of clicked
     */
    @Subscribe
    fun getMessage(event: PayingBillEvent) {
        val myIntent = Intent(this, PayingTheBillActivity::class.java)
        startActivity(myIntent)
    }

    /**
     * loads the activity which it's id
     *
     * @event setting of clicked
     */
    @Subscribe
    fun getMessage(event: SocialServicesEvent) {
        val myIntent = Intent(this, SocialServicesActivity::class.java)
        myIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        startActivity(myIntent)
    }

    /**
     * creates an error type message
     *
     * @event setting of clicked
     */
    @Subscribe
    fun getMessage(event: ServiceNotFoundEvent) {
        // ServiceNotFoundEvent and ServiceNotFoundEvent2 show the same service_not_found toast.
        ToastMaker.info(applicationContext, getResources().getString(R.string.service_not_found), Toast.LENGTH_SHORT).show()
    }


    /**
     * dismisses the account select dialog
     */
    @Subscribe
    fun getMessage(event: DismissDialogEvent) {
        // Dismissing can throw, for example when the dialog's window is no longer attached; the
        // exception is printed and not rethrown.
        try {
            if (accountSelectDialog != null)
                accountSelectDialog!!.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * rechecks the account and opens it
     */
    @Subscribe
    fun getMessage(event: AccountSelectEvent) {
        // Mode 1 opens the account select dialog, from the cache or after a request.
        checkAccountsAndOpen(1)
    }

    /**
     * rechecks state of the card
     */
    @Subscribe
    fun getMessage(event: CardStateEvent) {
        // Opens the card select dialog, from the cache or after a request.
        checkCardsAndShow()
    }

    /**
     * shows the charge report dialog
     */
    @Subscribe
    fun getMessage(event: ChargeReportEvent) {
        showChargeReportDialog()
    }

    /**
     * shows the bill report dialog
     */
    @Subscribe
    fun getMessage(event: BillReportEvent) {
        showBillReportDialog()
    }

    /**
     * opens the bill report activity
     */
    @Subscribe
    fun getMessage(event: GetBillEvent) {
        val myIntent = Intent(this, GetBillReportActivity::class.java)
        startActivity(myIntent)
    }

    /**
     * creates an error type message
     *
     * @event setting of clicked
     */
    @Subscribe
    fun getMessage(event: ServiceNotFoundEvent2) {
        ToastMaker.info(applicationContext, getResources().getString(R.string.service_not_found), Toast.LENGTH_SHORT).show()
    }


    // The nine sheets call their host; each row posts the event whose handler above opens its screen.
    override fun onDeposits() = EventBus.getDefault().post(DepositaryOneEvent())
    /**
     * With EventBus's default posting mode, the matching handler runs on this thread before post
     * returns.
     */
    override fun onReceive() = EventBus.getDefault().post(DepositaryTowEvent())
    /**
     * onUpdate and onFifteenClicked post ServiceNotFoundEvent, while onUpdateClicked posts
     * ServiceNotFoundEvent2; all three end in the same toast.
     */
    override fun onUpdate() = EventBus.getDefault().post(ServiceNotFoundEvent())
    override fun onAllAccountsBalanceRequest() = EventBus.getDefault().post(AccountTransferEvent())
    override fun onOriginCardRequest() = EventBus.getDefault().post(OriginCardEvent())
    override fun onCardsClicked() = EventBus.getDefault().post(CardServicesEvent())
    override fun onUpdateClicked() = EventBus.getDefault().post(ServiceNotFoundEvent2())
    override fun onTenClicked() = EventBus.getDefault().post(PayingBillEvent())
    override fun onElevenClicked() = EventBus.getDefault().post(SocialServicesEvent())
    override fun onCharge3Clicked() = EventBus.getDefault().post(NormalChargeEvent())
    override fun onCharge4Clicked() = EventBus.getDefault().post(DirectChargeEvent())
    /**
     * The two facility callbacks differ only in the id, 1 or 2, that reaches
     * FacilityActivity.createIntent.
     */
    override fun onFacilityOneClicked() = EventBus.getDefault().post(FacilityEvent(1))
    override fun onFacilityTwoClicked() = EventBus.getDefault().post(FacilityEvent(2))
    override fun onTwelveClicked() = EventBus.getDefault().post(ChargeReportEvent())
    override fun onThirteenClicked() = EventBus.getDefault().post(BillReportEvent())
    override fun onFourteenClicked() = EventBus.getDefault().post(GetBillEvent())
    override fun onFifteenClicked() = EventBus.getDefault().post(ServiceNotFoundEvent())
    /**
     * The last four callbacks start the account dialog flow, the card dialog flow, the scanner's
     * permission check and the receive screen.
     */
    override fun onDClicked() = EventBus.getDefault().post(AccountSelectEvent())
    override fun onFClicked() = EventBus.getDefault().post(CardStateEvent())
    override fun onKClicked() = EventBus.getDefault().post(PermissionEvent())
    override fun onJClicked() = EventBus.getDefault().post(EasyRecieveEvent())
}
