/*
 * Shows a settings-tab screen where the user re-enters a username and password, then sends an
 * encrypted login request. onCreate sets up the toolbar, bottom navigation and views and prefills
 * the username from an encrypted preference. Listener and callback classes in this package reach
 * the fields through the companion accessors and the JvmName getters, and the companion login
 * forwards to the private performLogin. performLogin saves the username, builds a LoginRequest,
 * serializes and encrypts it, and enqueues it with FingerPrintCallback. The pending Call is kept
 * in loginCall so onDestroy can cancel it.
 */
package bravetia.com.hamrahbanksepah.activity

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.crashlytics.android.Crashlytics
import com.bravetia.customuicomponent.views.CEditText
import com.bravetia.customuicomponent.views.CTextView
import retrofit2.Call
import retrofit2.Callback
import app.ViewIds
import app.ui.dialog.ErrorDialog2
import app.ui.dialog.LoadingDialog
import app.AppContext
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.base.HamrahBankApp
import bravetia.com.hamrahbanksepah.retrofit.base.CryptoHelper
import bravetia.com.hamrahbanksepah.retrofit.request.LoginRequest
import bravetia.com.hamrahbanksepah.utils.BottomNavigationHelper
import bravetia.com.hamrahbanksepah.utils.FontHelper
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper
import bravetia.com.hamrahbanksepah.utils.StatusBarUtils

@SuppressLint("Registered")
class FingerPrintActivity : BaseActivity() {

    var passwordEdit: CEditText? = null
    var usernameEdit: CEditText? = null
    private var title1: CTextView? = null
    var dialog: ErrorDialog2? = null
    var title2: CTextView? = null
    var title3: CTextView? = null
    private var saveButton: Button? = null
    private var loadingDialog: LoadingDialog? = null

    /**
     * Used for the name labels, the username prefill and performLogin, so stored values are read
     * back through the same helper that wrote them.
     */
    private val cryptoHelper = CryptoHelper()
    private var fontUtils = FontHelper()

    /**
     * Assigned by requestLogin and null until the first login attempt, which is why onDestroy
     * checks it.
     */
    private var loginCall: Call<String>? = null

    private val navListener = FingerPrintNavListener(this)

    @SuppressLint("ResourceType", "SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_finger_print)
        loadingDialog = LoadingDialog(this)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        val title_name_account = findViewById<CTextView>(R.id.title_name_account)
        // Both preferences must exist, because a missing firstname or lastname makes the !! throw.
        // The two decrypted names are joined with a single space.
        title_name_account.text =
            cryptoHelper.decrypt(
                PreferenceHelper.instance.getString(
                    applicationContext,
                    "firstname"
                )!!
            ) + ' ' + cryptoHelper.decrypt(
                PreferenceHelper.instance.getString(
                    applicationContext,
                    "lastname"
                )!!
            )
        setSupportActionBar(toolbar)
        toolbar.setBackgroundColor(resources.getColor(R.color.color_orange_light))
        // Context.getColor(int) exists only from API 23, so older devices keep the default status
        // bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtils.applyStatusBarColor(getColor(R.color.color_orange_statusbar), this)
        }
        // The listener is attached before the selected item is set, so the settngs selection made
        // on the next line is also delivered to it.
        findViewById<BottomNavigationView>(ViewIds.navigation).setOnNavigationItemSelectedListener(navListener)
        findViewById<BottomNavigationView>(ViewIds.navigation).selectedItemId = R.id.settngs
        initViews()
        BottomNavigationHelper.instance.disableShiftMode(findViewById<BottomNavigationView>(ViewIds.navigation))
        fontUtils.setBottomNavFont(
            "IRANSansMobile_Light_F.ttf",
            findViewById<BottomNavigationView>(ViewIds.navigation),
            this
        )
        // supportActionBar is non-null here because setSupportActionBar ran above.
        supportActionBar!!.setDisplayHomeAsUpEnabled(false)
    }

    private fun initViews() {
        title1 = findViewById<CTextView>(R.id.title1)
        title2 = findViewById<CTextView>(R.id.title_2)
        title3 = findViewById<CTextView>(R.id.title_3)
        // The stored username was written by performLogin through encryptWithKey, so it is read
        // back with the matching decryptWithKey.
        usernameEdit = findViewById<CEditText>(R.id.t3)
        usernameEdit!!.setText(
            cryptoHelper.decryptWithKey(
                PreferenceHelper.instance.getString(
                    AppContext.get(), "username"

                ),
                AppContext.get()
            )
        )
        passwordEdit = findViewById<CEditText>(R.id.ed_password2)
        saveButton = findViewById<Button>(R.id.btn_save)
        fontUtils.setButtonFont(
            "IRANSansMobile_Bold_F.ttf",
            saveButton!!,
            resources.getString(R.string.activate), this
        )
        title1!!.text = resources.getText(R.string.fingerprint_error)
        saveButton!!.setOnClickListener(FingerPrintClickListener(this))
        val usernameWatcher = FingerPrintPrimaryTextWatcher(this)
        // setText ran before any watcher was attached, so the watcher never sees the prefilled
        // value, and this check shows title2 for it instead.
        if (usernameEdit!!.text.toString().isNotEmpty())
            title2!!.visibility = View.VISIBLE
        usernameEdit!!.addTextChangedListener(usernameWatcher)
        val passwordWatcher = FingerPrintSecondaryTextWatcher(this)
        if (passwordEdit!!.text.toString().isNotEmpty())
            title3!!.visibility = View.VISIBLE
        passwordEdit!!.addTextChangedListener(passwordWatcher)
    }


    override fun onBackPressed() {
        super.onBackPressed()
        if (isBackAllowed())
            return
        else
            return


    }

    private fun isBackAllowed(): Boolean {
        return true
    }

    /**
     * Cancels the outstanding login request, if there is one, before the activity is torn down.
     */
    override fun onDestroy() {
        if (loginCall != null)
            loginCall!!.cancel()
        super.onDestroy()
    }

    /**
     * Lets classes holding a FingerPrintActivity read title2 and title3 and start a login; login
     * is the way in from outside to the private performLogin.
     */
    companion object {
        fun getTitle2(activity: FingerPrintActivity): CTextView?
        {
            return activity.title2
        }
        fun getTitle3(activity: FingerPrintActivity): CTextView?
        {
            return activity.title3
        }
        fun login(activity: FingerPrintActivity, usernameS:String, passwordS:String)
        {
            activity.performLogin(usernameS, passwordS)
        }
    }


    fun getCryptoHelper(): CryptoHelper {
        return cryptoHelper
    }

    /**
     * passwordEdit is a public var, so Kotlin already emits a JVM getPasswordEdit(). The JvmName
     * gives this function a different JVM name to avoid a signature clash.
     */
    @JvmName("getPasswordEdit2")
    fun getPasswordEdit(): CEditText? {
        return passwordEdit
    }

    /**
     * Same clash as above, with the generated getter of the public usernameEdit property.
     */
    @JvmName("getUsernameEdit2")
    fun getUsernameEdit(): CEditText? {
        return usernameEdit
    }

    /**
     * Same clash, with the generated getter of the public dialog property.
     */
    @JvmName("getDialog2")
    fun getDialog(): ErrorDialog2? {
        return dialog
    }

    @JvmName("getProgressDialog2")
    fun getProgressDialog(): LoadingDialog? {
        return loadingDialog
    }

    /**
     * Must run after onCreate, since loadingDialog is used with !!. The loading dialog is shown
     * here but not dismissed in this method.
     */
    @SuppressLint("HardwareIds")
    private fun performLogin(usernameS: String, passwordS: String) {
        loadingDialog!!.show()


        // Any exception from these two calls is only printed, so the login continues.
        try {
            Crashlytics.b(usernameS)
            Crashlytics.a(usernameS)
        } catch (e: Exception) {
            e.printStackTrace()
        }


        val loginRequest = LoginRequest()
        val manager = this.packageManager
        val info = manager.getPackageInfo(
            this.packageName, 0
        )

        loginRequest.clientVersion = info.versionName
        loginRequest.confirmType = "STATIC_PIN"
        loginRequest.deviceModel = Build.MANUFACTURER + " " + Build.MODEL
        loginRequest.nickname = usernameS
        // Example: SDK_INT 29 gives "android 29".
        loginRequest.osVersion = "android " + Build.VERSION.SDK_INT.toString()
        loginRequest.password = passwordS
        loginRequest.phoneNumber = ""
        loginRequest.pushToken = ""
        // The username is saved before the request is sent, so it is stored even if this login
        // fails. initViews reads it back on the next visit.
        PreferenceHelper.instance.putString(
            this, "username",
            cryptoHelper.encryptWithKey(usernameS, this)
        )
        loginRequest.udId =
            Settings.Secure.getString(this.contentResolver, Settings.Secure.ANDROID_ID)
        // Gson serializes the whole request, which is then encrypted as one string and becomes the
        // single argument to loginService.
        val request = Gson().toJson(loginRequest).toString()
        requestLogin(cryptoHelper.encrypt(request))
    }

    private fun requestLogin(loginRequest: String) {
        val primaryService = HamrahBankApp.primaryApi
        // Stored in loginCall so onDestroy can cancel it while it is still pending.
        loginCall = primaryService.loginService(loginRequest)
        enqueueCall(loginCall!!)
    }

    /**
     * The public dialog property already has a JVM setDialog setter. Nullability is not part of
     * the JVM signature, so this needs its own name.
     */
    @JvmName("setDialog2")
    fun setDialog(dialog: ErrorDialog2) {
        this.dialog = dialog
    }

    private fun <T> enqueueCall(call: Call<T>) {
        // The response arrives asynchronously in FingerPrintCallback, which holds this activity to
        // update its views and dialogs.
        val callback = FingerPrintCallback(this)
        call.enqueue(callback as Callback<T>)
    }
}
