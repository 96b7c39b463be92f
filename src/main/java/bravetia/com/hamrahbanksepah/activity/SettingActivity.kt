/*
 * Runs the settings screen. It builds a two-column grid of options and handles SettingEvent
 * messages posted through EventBus. Each event either opens another activity, refreshes account or
 * card data through two ViewModels, or shows a yes/no dialog before toggling fingerprint or
 * notification state. EventBus delivery is tied to onStart and onStop, so events are handled only
 * while the screen is visible. onCreate must run initSettingViewModels and initViews before
 * buildSettingItems. Notification toggling encrypts a JSON request with CryptoHelper and sends it
 * through a Retrofit Call kept in a field so onDestroy can cancel it.
 */
package bravetia.com.hamrahbanksepah.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.hardware.fingerprint.FingerprintManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.iid.FirebaseInstanceId
import com.google.gson.Gson
import com.bravetia.customuicomponent.views.CTextView
import org.greenrobot.eventbus.Subscribe
import retrofit2.Call
import retrofit2.Callback
import common.ui.toast.ToastMaker
import app.AppContext
import app.ViewIds
import app.account.destination.AccountListViewModel
import app.account.destination.CardListViewModel
import app.services.adapters.SettingAdapter
import app.ui.dialog.ErrorDialog
import app.ui.dialog.ErrorDialog2
import app.ui.dialog.LoadingDialog
import app.ui.dialog.WarningDialogYesNo
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.base.HamrahBankApp
import bravetia.com.hamrahbanksepah.retrofit.base.CryptoHelper
import bravetia.com.hamrahbanksepah.retrofit.base.HttpBinApi
import bravetia.com.hamrahbanksepah.retrofit.request.ActivateNotificationRequest
import bravetia.com.hamrahbanksepah.retrofit.request.GetAccountListRequest
import bravetia.com.hamrahbanksepah.utils.BottomNavigationHelper
import bravetia.com.hamrahbanksepah.utils.FontHelper
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper
import bravetia.com.hamrahbanksepah.utils.RootAndEmulatorDetector
import bravetia.com.hamrahbanksepah.utils.StatusBarUtils
import org.greenrobot.eventbus.EventBus
import bravetia.com.hamrahbanksepah.utils.events.SettingEvent
import bravetia.com.hamrahbanksepah.utils.item.ListItem

/**
 * Settings screen: credential changes, account and card list refresh,
 * favorites, fingerprint and notification options.
 */
@SuppressLint("Registered")
class SettingActivity : BaseActivity() {

    /**
     * Assigned in initSettingViewModels and read by refreshAccountList, so that method must run
     * first or the lateinit access throws.
     */
    private lateinit var getAccountListViewModel: AccountListViewModel
    private lateinit var getCardListViewModel: CardListViewModel
    /**
     * Holds whichever yes/no dialog getMessage last showed. sendActivateNotification dismisses it,
     * so it must be set before that call.
     */
    var confirmDialog: WarningDialogYesNo? = null
    private var recyclerView: RecyclerView? = null
    private lateinit var adapter: SettingAdapter
    /**
     * Rebuilt from scratch on each buildSettingItems call and handed to SettingAdapter.
     */
    private lateinit var settingItems: ArrayList<ListItem>
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Set on the first back press and never cleared in this class, so every later press opens
     * LoginActivity.
     */
    private var backPressedOnce = false
    var pendingDialog: ErrorDialog2? = null
    /**
     * The notification calls are kept so onDestroy can cancel any still in flight. Each new
     * request replaces the stored one of the same kind.
     */
    private var enableNotificationCall: Call<String>? = null
    private var disableNotificationCall: Call<String>? = null
    private var pendingTransactionCall: Call<String>? = null
    /**
     * Decrypts stored preference values (names, nickname, cid) and encrypts outgoing JSON bodies.
     */
    val cryptoHelper: CryptoHelper = CryptoHelper()

    private var fontManager: FontHelper = FontHelper()
    /**
     * Built when the activity object is created and holds a reference to it. It is attached to the
     * bottom navigation in onCreate.
     */
    private val navigationListener: BottomNavigationView.OnNavigationItemSelectedListener =
        SettingNavListener(this)

    /**
     * ViewModelProviders.of(this) scopes both ViewModels to this activity, so they are reused
     * across configuration changes. Their LiveData emits to the observers registered here for as
     * long as the activity's lifecycle allows.
     */
    fun initSettingViewModels() {
        getCardListViewModel = ViewModelProviders.of(this).get(CardListViewModel::class.java)
        getAccountListViewModel = ViewModelProviders.of(this).get(AccountListViewModel::class.java)
        // Both observers follow this activity's lifecycle.
        getCardListViewModel.cardList.observe(this, SettingUpdateObserver(this))
        getAccountListViewModel.statusLiveData.observe(this, SettingAccountUpdateObserver<Any>(this))
    }

    private fun refreshAccountList() {
        // Shows the loading dialog before the ViewModel starts the request. The result comes back
        // through the account status observer.
        progressDialog!!.show()
        getAccountListViewModel.requestAccountList()
    }

    private fun refreshCardList() {
        progressDialog!!.show()
        getCardListViewModel.requestCardList()
    }

    /**
     * Creates the options in display order: eight fixed entries, then the fingerprint entry, then
     * the notification entry only when the notification_status preference is true. The first
     * argument is an id string and the fourth a status label.
     */
    fun buildSettingItems() {
        settingItems = ArrayList()
        settingItems.add(
            ListItem(
                "1",
                resources.getString(R.string.change_username),
                R.mipmap.change_username,
                ""
            )
        )
        settingItems.add(
            ListItem(
                "2",
                resources.getString(R.string.change_password),
                R.mipmap.change_password,
                ""
            )
        )
        settingItems.add(
            ListItem(
                "3",
                resources.getString(R.string.change_profile),
                R.mipmap.change_profile,
                ""
            )
        )
        settingItems.add(
            ListItem(
                "4",
                resources.getString(R.string.change_confirm_password),
                R.mipmap.change_confirm_password,
                ""
            )
        )
        settingItems.add(
            ListItem(
                "5",
                resources.getString(R.string.update_account_list),
                R.mipmap.update_account_list,
                ""
            )
        )
        settingItems.add(
            ListItem(
                "6",
                resources.getString(R.string.update_card_list),
                R.mipmap.update_card_list,
                ""
            )
        )
        settingItems.add(
            ListItem(
                "7",
                resources.getString(R.string.favorate_accounts),
                R.mipmap.favorate_accounts,
                ""
            )
        )
        settingItems.add(
            ListItem(
                "8",
                resources.getString(R.string.favorate_cards),
                R.mipmap.favorate_cards,
                ""
            )
        )
        settingItems.add(
            ListItem(
                "11", resources.getString(R.string.change_fingerprint),
                R.mipmap.change_fingerprint,
                "غیرفعال"
            )
        )

        // Example: with notification_status false the list has nine items. With it true it has
        // ten, and the notification entry comes last.
        if (PreferenceHelper.instance.getBoolean(AppContext.get(), "notification_status", false)) {
            settingItems.add(
                ListItem(
                    "9", resources.getString(R.string.notification),
                    R.mipmap.notification,
                    "غیرفعال"
                )
            )
        }

        // Drops an entry when the device has no fingerprint hardware; failures are ignored
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val fingerprintManager: FingerprintManager =
                    AppContext.get().getSystemService(Context.FINGERPRINT_SERVICE) as FingerprintManager
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    throw NotImplementedError("An operation is not implemented: VERSION.SDK_INT < M")
                }
                if (!fingerprintManager.isHardwareDetected()) {
                    settingItems.removeAt(10)
                }
            } else {
                settingItems.removeAt(10)
                throw NotImplementedError("An operation is not implemented: VERSION.SDK_INT < M")
            }
        } catch (ex: Exception) {

        }


        adapter = SettingAdapter(settingItems)
        // Two columns, and orientation 1 is RecyclerView.VERTICAL. Nine items give five rows, with
        // one item in the last row.
        val layoutManager = GridLayoutManager(this, 2)
        layoutManager.setOrientation(1)

        // Uses the RecyclerView found in initViews. The !! throws if initViews has not run.
        recyclerView!!.setLayoutManager(layoutManager)

        recyclerView!!.setAdapter(adapter)


    }

    /**
     * whatType 1 refreshes the card list, and any other value refreshes the account list.
     */
    private fun handleSendResult(model: String, whatType: Int) {
        HamrahBankApp.primaryApi
        if (whatType == 1) {
            refreshCardList()
        } else {
            refreshAccountList()
        }
    }


    /**
     * Builds a request carrying the decrypted nickname, serialises it with Gson and encrypts it,
     * then calls handleSendResult. Event index 4 passes 2 (account list) and index 5 passes 1
     * (card list).
     */
    @SuppressLint("HardwareIds")
    private fun requestAccountList(whatType: Int) {
        progressDialog!!.show()

        val request =  GetAccountListRequest()
        request.setNickname(cryptoHelper.decrypt(PreferenceHelper.instance.getString(AppContext.get(), "nickname")!!))
        var s=Gson().toJson(request).toString()

        val model: String = (cryptoHelper.encrypt(s))

        handleSendResult(model, whatType)
    }

    /**
     * Dispatches on event.index. Indexes 0 to 3 open credential or profile screens, 4 and 5
     * refresh lists, 6 and 7 open the favorites editors, 8 toggles fingerprint and 9 toggles
     * notifications. Any other index does nothing.
     */
    @Subscribe
    fun getMessage(event: SettingEvent) {
        event.consume()

        if (event.index == 0) {
            // Indexes 0, 1 and 3 all open ChangeUserPassesActivity, with USER_PASS_STATE "0", "1"
            // and "2". The extra is the only thing that tells these cases apart.
            val intent = Intent(baseContext, ChangeUserPassesActivity::class.java)
            intent.putExtra("USER_PASS_STATE", "0")
            startActivity(intent)
        } else if (event.index == 1) {
            val intent = Intent(baseContext, ChangeUserPassesActivity::class.java)
            intent.putExtra("USER_PASS_STATE", "1")
            startActivity(intent)
        } else if (event.index == 2) {
            val intent = Intent(baseContext, EditMyServicesActivity::class.java)
            intent.putExtra("USER_PASS_STATE", "1")
            startActivity(intent)
        } else if (event.index == 3) {
            val intent = Intent(baseContext, ChangeUserPassesActivity::class.java)
            intent.putExtra("USER_PASS_STATE", "2")
            startActivity(intent)
        } else if (event.index == 4) {
            requestAccountList(2)
        } else if (event.index == 5) {
            requestAccountList(1)
        } else if (event.index == 6) {
            val intent = Intent(this, EditMyAccountsActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)

            startActivity(intent)
        } else if (event.index == 7) {
            val intent = Intent(this, EditMyCardsActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)

            startActivity(intent)
        } else if (event.index == 8) {
            // When fingerprintState is true, a confirmation dialog is shown before anything
            // changes. Otherwise FingerPrintActivity opens directly, with no dialog.
            if (PreferenceHelper.instance.getBoolean(
                    AppContext.get(),
                    "fingerprintState",
                    false
                )
            ) {
                confirmDialog = WarningDialogYesNo(
                    this,
                    resources.getString(R.string.change_fingerprint_deactivate_title),
                    resources.getString(R.string.change_fingerprint_deactivate)
                )

                confirmDialog!!.show()
                // Ok runs FingerprintDisableClickListener and Cancel runs
                // SettingDialogDismissListener, both built with this activity.
                confirmDialog!!.findViewById<Button>(R.id.ok).setOnClickListener(FingerprintDisableClickListener(this))
                confirmDialog!!.findViewById<Button>(R.id.Cancel).setOnClickListener(SettingDialogDismissListener(this))
            } else {
                val intent = Intent(this, FingerPrintActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)

                startActivity(intent)

            }
        } else if (event.index == 9) {
            // The notificationState preference picks the prompt: true offers to turn notifications
            // off, false offers to turn them on. The Ok and Cancel buttons get the matching
            // listener pair.
            if (PreferenceHelper.instance.getBoolean(
                    AppContext.get(),
                    "notificationState",
                    false
                )
            ) {
                confirmDialog = WarningDialogYesNo(
                    this,
                    "دریافت پیغام",
                    "آیا میخواهید دریافت پیغام را غیرفعال کنید؟"
                )

                confirmDialog!!.show()
                confirmDialog!!.findViewById<Button>(R.id.ok)
                    .setOnClickListener(NotificationOffClickListener(this))
                confirmDialog!!.findViewById<Button>(R.id.Cancel)
                    .setOnClickListener(NotificationOffCancelClickListener(this))
            } else {
                confirmDialog = WarningDialogYesNo(
                    this,
                    "دریافت پیغام",
                    "آیا میخواهید دریافت پیغام را فعال کنید؟"
                )

                confirmDialog!!.show()
                confirmDialog!!.findViewById<Button>(R.id.ok)
                    .setOnClickListener(NotificationOnClickListener(this))
                confirmDialog!!.findViewById<Button>(R.id.Cancel)
                    .setOnClickListener(NotificationOnCancelClickListener(this))

            }
        }
    }


    /**
     * The first press shows a toast and sets backPressedOnce, and every later press starts
     * LoginActivity. showBiometricPrompt runs on every press.
     */
    override fun onBackPressed() {
        if (backPressedOnce) {
            val intent = Intent(this, LoginActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            startActivity(intent)

        }
        if (!backPressedOnce)
            ToastMaker.makeText(
                applicationContext,
                resources.getString(R.string.back_twice), 1
            )
                .show()
        backPressedOnce = true
        showBiometricPrompt()


    }

    /**
     * setContentView must come before each findViewById. The ViewModels and the RecyclerView must
     * exist before buildSettingItems runs.
     */
    @SuppressLint("ResourceType", "SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)
        progressDialog = LoadingDialog(this)
        hideKeyboard(this)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        val title_name_account = findViewById<CTextView>(R.id.title_name_account)
        val title_main_manu = findViewById<CTextView>(R.id.title_main_manu)
        title_main_manu.setText(R.string.setting)


        // Shows the decrypted first and last names joined by one space, so "A" and "B" give "A B".
        // A missing preference makes the !! throw.
        title_name_account.text = (
                cryptoHelper
                    .decrypt(
                    PreferenceHelper.instance.getString(
                        applicationContext,
                        "firstname")!!
                    ) +
                        " "
                    + cryptoHelper.decrypt(
                        PreferenceHelper.instance.getString(
                            applicationContext,
                            "lastname"
                        )!!
                    ))


        setSupportActionBar(toolbar)
        toolbar.setBackgroundColor(resources.getColor(R.color.color_orange_light))
        // Context.getColor(int) exists only from API 23, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtils.applyStatusBarColor(getColor(R.color.color_orange_statusbar), this)
        }

        // navigation, bottomNavigationViewEx, navigation22 and navigation2 all look up the same
        // view id, so they refer to one BottomNavigationView.
        val navigation = findViewById<View>(ViewIds.navigation) as BottomNavigationView

        navigation.setOnNavigationItemSelectedListener(navigationListener)
        val bottomNavigationViewEx = findViewById<View>(ViewIds.navigation) as BottomNavigationView
        // The listener is attached first, so setting the selected item here also notifies
        // SettingNavListener.
        bottomNavigationViewEx.selectedItemId = R.id.settngs

        initSettingViewModels()
        initViews()
        buildSettingItems()

        val navigation22 = findViewById<View>(ViewIds.navigation) as BottomNavigationView
        BottomNavigationHelper.disableShiftMode(navigation22)
        val navigation2 = findViewById<View>(ViewIds.navigation) as BottomNavigationView
        fontManager.setBottomNavFont("IRANSansMobile_Light_F.ttf", navigation2, this)

        val actionBar = supportActionBar
        actionBar!!.setDisplayHomeAsUpEnabled(false)
    }


    /**
     * Cancels pending Retrofit calls so their callbacks do not run against a destroyed activity.
     * Cancelling a call that has already finished has no effect.
     */
    override fun onDestroy() {

        enableNotificationCall?.cancel()
        disableNotificationCall?.cancel()

        pendingTransactionCall?.cancel()

        super.onDestroy()
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val i = item.getItemId()
        if (i == R.id.ic_back) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }


    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val back = menu.findItem(R.id.ic_back)
        // Replaces the ic_back item's icon with ic_logout each time the menu is prepared.
        back.setIcon(resources.getDrawable(R.mipmap.ic_logout))
        return super.onPrepareOptionsMenu(menu)
    }


    override fun onResume() {
        // The root and emulator check runs on every resume, before super.onResume, and shows a
        // dialog when the device is flagged.
        if (RootAndEmulatorDetector.isDeviceCompromised())
            showRootDialog()
        super.onResume()
        hideKeyboard(this)
    }

    override fun onStart() {
        super.onStart()
        // Registering here and unregistering in onStop gives each register exactly one unregister,
        // so getMessage fires only while the activity is started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }


    private fun initViews() {
        recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        layoutManager = LinearLayoutManager(this)
    }


    /**
     * whichState 1 calls enableSendMessages and any other value calls desableSendMessages. The
     * Call is stored in the matching field before it is enqueued, so onDestroy can cancel it.
     */
    private fun requestNotificationState(model: String, whichState: Int) {
        val inter: HttpBinApi = HamrahBankApp.primaryApi
        if (whichState == 1) {
            enableNotificationCall = inter.enableSendMessages(model)
            enqueueRequest(enableNotificationCall!!, whichState)
        } else {
            disableNotificationCall = inter.desableSendMessages(model)
            enqueueRequest(disableNotificationCall!!, whichState)

        }
    }


    /**
     * Dismisses confirmDialog first, so that dialog must already exist. Fills the request with app
     * version, decrypted cid and nickname, manufacturer and model, OS level, push token and
     * ANDROID_ID. For example, SDK 30 gives the osVersion "android 30".
     */
    fun sendActivateNotification(whichState: Int) {
        confirmDialog!!.dismiss()
        progressDialog!!.show()
        val request = ActivateNotificationRequest()
        request.setClientVersion(packageManager.getPackageInfo(packageName, 0).versionName)
        request.setCId(
            cryptoHelper.decrypt(
                PreferenceHelper.instance.getString(
                    AppContext.get(),
                    "cid"
                )!!
            )
        )
        request.setNickname(
            cryptoHelper.decrypt(
                PreferenceHelper.instance.getString(
                    applicationContext,
                    "nickname"
                )!!
            )
        )

        request.setDeviceModel(Build.MANUFACTURER + " " + Build.MODEL)
        request.setOsVersion("android " + Build.VERSION.SDK_INT.toString())

        // If getting the Firebase token fails, the error is only logged, and the request is sent
        // without a push token.
        try {
            val instanceID = FirebaseInstanceId.getInstance()
            request.setPushToken(instanceID.token)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        request.setUdId(
            Settings.Secure.getString(
                contentResolver,
                Settings.Secure.ANDROID_ID
            )
        )

        // cid and nickname are decrypted one by one; the whole JSON body is then encrypted
        // for sending.
        val model: String = cryptoHelper.encrypt(
            Gson().toJson(request).toString()
        )
        requestNotificationState(model, whichState)
    }


    /**
     * Enqueues the call asynchronously, and the response goes to a SettingCallback built with this
     * activity. The unchecked cast lets one callback type serve any T; in this class T is always
     * String.
     */
    private fun <T> enqueueRequest(call: Call<T>, whichState: Int) {


        call.enqueue(SettingCallback(this) as Callback<T>)
    }

}
