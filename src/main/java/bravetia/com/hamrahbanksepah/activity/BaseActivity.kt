/*
 * Base for the app's screens. onCreate sets up the toolbar, status bar colour, loading dialog,
 * fingerprint helper and view models, and onResume checks the signing certificate and forces the
 * "fa" locale. The companion holds process-wide state shared by every subclass: date pickers, view
 * models, charge list, flags and the public key. The view model fields are rewritten by whichever
 * activity last ran initViewModels. Subclasses must let onCreate finish before calling the
 * progress dialog, fingerprint or relogin methods, because those use fields set there.
 */
package bravetia.com.hamrahbanksepah.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProviders
import app.card.billing.SoldChargesViewModel
import app.ui.dialog.LoadingDialog
import app.ui.dialog.LoginDialog
import app.account.destination.LoginViewModel
import app.account.destination.ReversalViewModel
import co.infinum.goldfinger.Goldfinger
import co.infinum.goldfinger.rx.RxGoldfinger
import app.AppContext
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.system.exitProcess
import lib.timer.countdown.CountdownTimer
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.retrofit.base.CryptoHelper
import bravetia.com.hamrahbanksepah.retrofit.response.ChargeListResponse
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper
import bravetia.com.hamrahbanksepah.utils.StatusBarUtils
import bravetia.com.hamrahbanksepah.utils.persiancalendar.PersianMonthPickerSheet
import bravetia.com.hamrahbanksepah.utils.persiancalendar.PersianDatePickerDialog
import common.ui.toast.ToastMaker

/**
 * Lint's "Registered" check is suppressed because this class is only used through subclasses.
 */
@SuppressLint("Registered")
open class BaseActivity : AppCompatActivity(),
        PersianDatePickerDialog.DateSelectListener, PersianMonthPickerSheet.PersianCalendarListener {

    /**
     * Companion members are static, so they live for the whole process and are shared by all
     * BaseActivity instances.
     */
    companion object {
        /**
         * Both pickers are single instances held statically and reused by every screen.
         */
        @SuppressLint("StaticFieldLeak")
        val persianCalendar = PersianDatePickerDialog()
        @SuppressLint("StaticFieldLeak")
        val calendarUtils = PersianMonthPickerSheet()
        /**
         * Reading this before any activity has run initViewModels throws
         * UninitializedPropertyAccessException.
         */
        lateinit var cacheViewModel: SoldChargesViewModel
        lateinit var shetab7ViewModel: ReversalViewModel
        var chargeListResponse: ChargeListResponse? = null

        var verified = false
        /**
         * This is nullable, although setPending only ever stores a non-null value.
         */
        var pending: Boolean? = false
        var message = ""
        var mode: String = "one"

        @JvmStatic
        fun setPending(value: Boolean) {
            pending = value
        }

        /**
         * This acts on the view model bound by the most recent initViewModels call and throws if
         * none has run yet.
         */
        fun refreshShetab7ViewModel() {
            shetab7ViewModel.requestUniqueSequence()
        }

        /**
         * This is null until showLoginAgain has run on that activity.
         */
        fun getLoginAgainDialog(activity: BaseActivity) = activity.loginAgainDialog

        /**
         * This gives code outside the class a route to the private handleFingerprintResult.
         */
        fun forwardFingerprintResult(activity: BaseActivity, result: Goldfinger.Result) =
                activity.handleFingerprintResult(result)

        /**
         * In-memory cache of the key, where empty means nothing has been set in this process.
         */
        private var publicKey = ""

        /**
         * Updates both the cache and the "public_key" preference, so the value survives a process
         * restart.
         */
        @JvmStatic fun setPublicKey(key: String) {
            publicKey = key
            PreferenceHelper.putString(AppContext.get(), "public_key", key)
        }

        /**
         * Uses the cache first, then the preference, then "". After a restart the cache is empty,
         * so the stored value is returned but not written back to the cache.
         */
        @JvmStatic fun getPublicKey(): String =
                if (publicKey.isNotEmpty()) publicKey else PreferenceHelper.getString(AppContext.get(), "public_key") ?: ""
    }

    var isActive: Boolean = false

    /**
     * Each activity has its own CryptoHelper, which is used to decrypt the stored fingerprint
     * credentials.
     */
    val encryptor: CryptoHelper = CryptoHelper()

    var loginAgainDialog: LoginDialog? = null
    lateinit var goldfinger: RxGoldfinger
    var progressDialog: LoadingDialog? = null
    private lateinit var loginViewModel: LoginViewModel
    /**
     * Ensures that repeated showLoginAgain calls register only one LoadingDismissObserver on this
     * activity.
     */
    private var loginStateObserved = false

    /**
     * Both view models are scoped to this activity but stored in the static companion, so the last
     * activity to call this wins. rrnLiveData!! throws if it is null, and the shared
     * SequenceObserver is tied to this activity's lifecycle.
     */
    fun initViewModels() {
        cacheViewModel = ViewModelProviders.of(this).get(SoldChargesViewModel::class.java)

        shetab7ViewModel = ViewModelProviders.of(this).get(ReversalViewModel::class.java)
        shetab7ViewModel.rrnLiveData!!.observe(this, SequenceObserver.instance)
    }

    fun initGoldfinger() {
        Goldfinger.Builder(applicationContext)
                .build()
        // Builds the Rx wrapper for this activity with logging off. startFingerprintAuth and
        // showLoginAgain depend on it.
        val builder = RxGoldfinger.Builder(this)
        builder.logEnabled(false)
        goldfinger = builder.build()
    }

    /**
     * Requires initGoldfinger to have run. Results go to a BaseGoldfingerObserver for this
     * activity, and the subscription is not kept.
     */
    open fun startFingerprintAuth() {
        goldfinger.authenticate(Goldfinger.PromptParams.Builder(this).title(R.string.login_again).negativeButtonText(R.string.cancel).build())
                .subscribe(BaseGoldfingerObserver(this))
    }

    /**
     * finishAffinity closes this task's activities, and exitProcess(0) then ends the process, so
     * this call never returns normally.
     */
    fun exitApp() {
        finishAffinity()
        exitProcess(0)
    }

    /**
     * The !! throws if onCreate has not yet created the dialog.
     */
    open fun dismissProgressDialog() = progressDialog!!.dismiss()

    /**
     * setContentView must come before findViewById. The loading dialog and loginViewModel are
     * created before initGoldfinger and initViewModels run.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.base_activity)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        this.setSupportActionBar(toolbar)
        toolbar.setBackgroundColor(this.resources.getColor(R.color.color_orange_light))
        // Context.getColor(Int) only exists from API 23, so on older devices the status bar keeps
        // its default colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val color = this.getColor(R.color.color_orange_statusbar)
            StatusBarUtils.applyStatusBarColor(color, this)
        }
        this.supportActionBar!!.setDisplayShowTitleEnabled(false)

        progressDialog = LoadingDialog(this)
        loginViewModel = ViewModelProviders.of(this).get(LoginViewModel::class.java)

        initGoldfinger()
        initViewModels()

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.base_toolbar, menu)

        return true
    }

    /**
     * The back icon from base_toolbar behaves like the system back action. Other items go to the
     * superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        R.id.ic_back -> {
            this.onBackPressed()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    fun showProgressDialog() = progressDialog!!.show()

    /**
     * The check runs before super.onResume. Only the first signature is compared, as a hex string
     * from toCharsString, against two fixed values. On a mismatch exitApp ends the process, so the
     * lines after it never run.
     */
    override fun onResume() {
        val packageInfo: PackageInfo
        val packageManager: PackageManager = AppContext.get().packageManager
        packageInfo = packageManager.getPackageInfo(AppContext.get().packageName, PackageManager.GET_SIGNATURES)
        // Quit unless the app is signed with one of the expected certificates
        if (packageInfo.signatures[0].toCharsString() != "308201dd30820146020101300d06092a864886f70d010105050030373116301406035504030c0d416e64726f69642044656275673110300e060355040a0c07416e64726f6964310b3009060355040613025553301e170d3139303231323130343634355a170d3439303230343130343634355a30373116301406035504030c0d416e64726f69642044656275673110300e060355040a0c07416e64726f6964310b300906035504061302555330819f300d06092a864886f70d010101050003818d0030818902818100b950bfadf43dc0f42f218e77ba26ff879e921aa98113db4caec1d137db58316490efaecbcf97f78b9aaa05dc2d8ae78d66823dabe480f28cdb63826a8a9844dcdb618171fbac3da8c7cad2260fcb2e962d2d93fbee81e946e5b221e381aad45ca35e4275c02a2d72d303169510f63c8690431770a47dd738f7b8cd0eb9debeeb0203010001300d06092a864886f70d0101050500038181004782b9d7bf305c3715fa942ebc4602afddbf2322fee979e2e4dadf1c519e19fefa59867d6a2da3739b41c87a40b0a9e972cd640043051da590d855e444ae5909278002ad8c265ca89bd5f03699512e01cdce4d29b73f0e4857adedc0c7b14a6834bb392d2c0c39420eaeafdb03f1897f7a7bebc42323c7952c96e728af4416d5"
                && packageInfo.signatures[0].toCharsString() != "308202d9308201c1a00302010202043fe31bbf300d06092a864886f70d01010b0500301d310b3009060355040613024952310e300c06035504031305506179616d301e170d3138313231353133313132345a170d3433313230393133313132345a301d310b3009060355040613024952310e300c06035504031305506179616d30820122300d06092a864886f70d01010105000382010f003082010a0282010100a69409f3a1df619eee0a79ab7478a5f537a53d00824e06c26b523d85795cea184a74b6f998b4818428dbf617e12ba4f8ffb2f6ed00c64d2ed4ac2cdd0736b6ea4f9ad8d43a737f4ced35c0ebc0f909bfbbb330cd9744b4e639735c8c90521ae4da222e2f89a17a99388e991489817e0b805a1e05e1f5dfb77edae451ac1dbb0dd6e4b0c67338b2c0c700295e4b66e1ad0e03cccb67f167c8fba9f1a2f1ca8fea4d948592d0a561506fcad305022414cef5b0d318f352745799ecfe0d1fbf0a2279de994011a073aa38a4ab34060fbf900ec045abbdf7ef0a31cd8f4b280348039abbea807667bcf8fddc42472463b140f28f281b159099773cb8379fe8d4337f0203010001a321301f301d0603551d0e041604145cb00fe7147c73e87d550ff4075f644358ef2472300d06092a864886f70d01010b050003820101000397520bbcb94108bfb64fb9d28e44b6944bf1dc472958a2ce2ea25dc5d3dd1b751b70d9daf007205b9eb643585d6ff5d7e47e4ad172df035c31895597e00faacb80b809fc3d7b89463381bb98738d8e1e8478b8c83bdfb056153fba094e787c5407326cdb757409ada2d820a28d95ca5d6ed3bdb3edbc71549322a295ca173a2cfd316f684e8e4d62768bf2ff9137579b72591e4e5fd31b2d3ffcc87b59d1a80559ad524ce7bc046f14f3831e37eb5d8d0604af3e47adca8b7e38efee25f5124c4a3299bb094b0d5e2503e884f37ebb04765837a5a186a8ca2b642ce9c4847649347c1f98c6b80f4550fc13f3f4286c63c9b04acc1064be084f44273216e5a5")
            exitApp()
        super.onResume()
        // The locale is re-applied on every resume, not just once at creation.
        setLanguage("fa")
    }

    /**
     * When nothing has focus, a new detached View stands in so that a token can still be
     * requested.
     */
    open fun hideKeyboard(activity: Activity) {
        val imm = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        //Find the currently focused view, so we can grab the correct window token from it.
        var view = activity.currentFocus
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = View(activity)
        }
        imm.hideSoftInputFromWindow(view!!.windowToken, 0)
    }

    /**
     * For the first result type, the relogin dialog is closed. The stored credentials are used
     * only when "fingerprintState" is true. A null from decrypt throws at the !!. For the second
     * type, an error toast is shown. Any other result, or null, is ignored.
     */
    private fun handleFingerprintResult(result: Goldfinger.Result?) {
        if (result?.type() == Goldfinger.Type.SUCCESS) {

            // The relogin dialog is closed before the credential check, so it closes even when
            // "fingerprintState" is false.
            if (loginAgainDialog != null) {
                loginAgainDialog!!.dismiss()
            }

            if (PreferenceHelper.getBoolean(AppContext.get(), "fingerprintState", false)) {
                // ViewModelProviders.of(this) returns the same activity-scoped instance that
                // onCreate stored in loginViewModel.
                val viewModel = ViewModelProviders.of(this).get(LoginViewModel::class.java)

                // The user name is decrypted with this activity as context, while the password
                // uses the application context.
                val userName = encryptor.decryptWithKey(
                        PreferenceHelper.getString(this, "fingerprintU"),
                        this
                )!!

                val encryptedPassword = PreferenceHelper.getString(this, "fingerprintP")
                val context = AppContext.get()
                val password = encryptor.decryptWithKey(encryptedPassword, context)!!

                viewModel.login(userName, password, this, "getNewSession")
            }

        } else if (result?.type() == Goldfinger.Type.ERROR) {
            // The application context is used so the toast does not depend on this activity's
            // lifetime.
            ToastMaker
                    .error(
                            AppContext.get(),
                            AppContext.get().resources.getString(R.string.change_fingerprint_error),
                            Toast.LENGTH_LONG
                    )
                    .show()
        }
    }

    /**
     * Locale.setDefault changes the process-wide default. The fresh Configuration sets only the
     * locale before updating the base context's resources.
     */
    fun setLanguage(lang: String) {
        val myLocale = Locale(lang)
        Locale.setDefault(myLocale)
        val conf = Configuration()
        conf.locale = myLocale
        baseContext.resources.updateConfiguration(conf, baseContext.resources.displayMetrics)
    }

    /**
     * The dialog can be cancelled with back but not by touching outside it. The listeners are
     * attached after show() and still fire on later cancel or dismiss. The timer runs for 10000 ms
     * and ticks every 1000 ms.
     */
    open fun showRootDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setMessage(R.string.root_device_dialog)
        builder.setTitle(R.string.dialog_alert_str)
        builder.setCancelable(true)

        val dialog = builder.create()
        dialog.show()

        dialog.setOnCancelListener(BaseCancelListener(this))
        dialog.setOnDismissListener(BaseDismissListener(this))

        dialog.setCanceledOnTouchOutside(false)
        BaseActivityCountdownTimer(this, 10000L, 1000L)
                .start()
    }

    /**
     * Fingerprint auth starts only when hardware is present, a fingerprint is enrolled and
     * "fingerprintState" is true. The dialog is shown in every case, so both can be open at once.
     */
    open fun showLoginAgain() {
        if (this.goldfinger.hasFingerprintHardware()) {
            if (this.goldfinger.hasEnrolledFingerprint()) {
                if (PreferenceHelper.getBoolean(this.applicationContext, "fingerprintState", false)) {
                    this.startFingerprintAuth()
                }
            }
        }

        // Each call replaces the stored reference. An earlier dialog is not dismissed here.
        loginAgainDialog = LoginDialog(this, getString(R.string.login_again), getString(R.string.login_again_message))
        loginAgainDialog!!.show()
        loginAgainDialog!!
                .okButton
                .setOnClickListener(LoginClickListener(this))

        // This is the same instance as loginViewModel, because it comes from the same owner.
        val tmpLogin = ViewModelProviders.of(this).get(LoginViewModel::class.java)
        if (!loginStateObserved) {
            loginStateObserved = true
            tmpLogin.getLoginStateLiveData().observe(this, LoadingDismissObserver<Boolean>(this))
        }

        loginAgainDialog!!
                .cancelButton
                .setOnClickListener(BaseLoginRedirectClickListener(this))
    }

    /** @return false if not installed   */
    private fun isPackageInstalled(packageName: String, packageManager: PackageManager): Boolean {
        try {
            packageManager.getPackageInfo(packageName, 0)
            return true
        } catch (e: PackageManager.NameNotFoundException) {
            return false
        }
    }

    /**
     * The target package name comes from the otp_package_name string resource.
     */
    open fun launchOtpApp() {
        val packageName: String
        val packageManager: PackageManager
        val launchIntent: Intent

        packageName = getString(R.string.otp_package_name)
        packageManager = getPackageManager()
        if (isPackageInstalled(packageName, packageManager)) {
            launchIntent = getPackageManager().getLaunchIntentForPackage(getString(R.string.otp_package_name))
            // setPackage(null) removes the package restriction, leaving the launch intent's
            // component to pick the activity.
            launchIntent.setPackage(null)
            // NEW_TASK with RESET_TASK_IF_NEEDED opens the other app in its own task instead of on
            // top of this one.
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
            startActivity(launchIntent)
        } else {
            ToastMaker.info(getApplicationContext(), getResources().getString(R.string.otp_not_installed), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * This only delegates, so subclasses can override either entry point separately.
     */
    open fun openOtp() {
        launchOtpApp()
    }

    /**
     * With an initial delay of 0, a 1-second period and take(2), the timer completes after about
     * one second. Ticks and errors are ignored, and on completion BaseHideLoaderAction runs.
     */
    open fun showBiometricPrompt() {
        val builder = CountdownTimer.builder()
        builder.initialDelay(0)
        builder.period(1)
        builder.take(2)
        builder.unit(TimeUnit.SECONDS)
        builder.onTick(SilentLongConsumer.INSTANCE)
        builder.onError(IgnoredThrowableConsumer.INSTANCE)
        builder.onComplete(BaseHideLoaderAction(this))
        builder.build()
                .start()
    }

}

/** The server's public key from getPublicKey, kept for the key exchanges after activation. */
fun BaseActivity.Companion.setPublicKey(publicKey: String) {
    // Writes only the preference and leaves the companion's cached publicKey unchanged.
    PreferenceHelper.putString(AppContext.get(), "public_key", publicKey)
}

/**
 * Reads only the preference and returns "" when nothing is stored.
 */
fun BaseActivity.Companion.getPublicKey(): String = PreferenceHelper.getString(AppContext.get(), "public_key") ?: ""
