/*
 * Runs the login screen. On creation and on every resume it compares the app's first signing
 * certificate against two expected values and exits the process if it matches neither. It then
 * applies a Persian locale, wires the screen's listeners to a LoginViewModel and arms fingerprint
 * authentication with an AES key kept in the Android keystore. Network requests go through
 * Retrofit calls stored in fields so onDestroy can cancel them, and each call is enqueued with a
 * callback object that receives this activity. Between onStart and onStop an EventBus registration
 * delivers FingerprintEvent, which logs in with stored credentials, and MessageData, which
 * triggers a refresh on the main thread.
 */
package bravetia.com.hamrahbanksepah.activity

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.hardware.fingerprint.FingerprintManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Log
import android.view.View
import android.widget.ImageView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders

import com.google.firebase.iid.FirebaseInstanceId
import com.google.gson.Gson

import java.security.KeyStore
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.util.Locale
import java.util.concurrent.TimeUnit

import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKey

import kotlin.system.exitProcess
import kotlinx.android.synthetic.main.activity_login.*

import org.greenrobot.eventbus.Subscribe

import retrofit2.Call

import app.ui.dialog.CheckForUpdateDialog
import app.ui.dialog.ErrorDialog2
import app.ui.dialog.LoadingDialog
import app.account.destination.LoginViewModel
import app.AppContext
import common.ui.toast.ToastMaker
import lib.timer.countdown.CountdownTimer
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.base.HamrahBankApp
import bravetia.com.hamrahbanksepah.retrofit.base.CryptoHelper
import bravetia.com.hamrahbanksepah.retrofit.base.KeyEncryptor
import bravetia.com.hamrahbanksepah.retrofit.request.CheckUpdateRequest
import bravetia.com.hamrahbanksepah.retrofit.request.MessagesRequest
import bravetia.com.hamrahbanksepah.retrofit.request.SaveKeyRequest
import bravetia.com.hamrahbanksepah.roomdatabase.AppDatabase
import bravetia.com.hamrahbanksepah.roomdatabase.message.MessageRepository
import bravetia.com.hamrahbanksepah.utils.events.MessageData
import bravetia.com.hamrahbanksepah.utils.events.FingerprintEvent
import org.greenrobot.eventbus.EventBus
import bravetia.com.hamrahbanksepah.utils.FontHelper
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper
import bravetia.com.hamrahbanksepah.utils.RootAndEmulatorDetector
import bravetia.com.hamrahbanksepah.utils.StatusBarUtils
import bravetia.com.hamrahbanksepah.utils.fingerprint.FingerprintCallback
import bravetia.com.hamrahbanksepah.activityActivation.ActivationInitActivity
import retrofit2.Callback

/**
 * Holds the fingerprint cipher and keystore, the in-flight calls and dialog references that the
 * callback and listener classes reach through the activity instance they are given.
 */
class LoginActivity : FragmentActivity() {
    /**
     * Alias under which generateKey creates the AES key and from which initCipher reads it back;
     * both must use the same value or initCipher finds no key.
     */
    private val keyAlias = "androidHive"
    /**
     * Set by initCipher and wrapped into the CryptoObject that checkFingerprint hands to the
     * fingerprint callback.
     */
    private var cipher: Cipher? = null
    /**
     * Assigned only in generateKey; initCipher dereferences it with !!, so generateKey must run
     * first, as checkFingerprint does.
     */
    private var keyStore: KeyStore? = null
    private var keyguardManager: KeyguardManager? = null
    /**
     * The authentication session currently listening; it is stopped before being replaced and in
     * onPause, so at most one session started here stays active.
     */
    private var fingerprintCallback: FingerprintCallback? = null
    val crypto = CryptoHelper()
    /**
     * After the first back press this stays true, and every later press sends the user to the home
     * screen.
     */
    var backPressedOnce: Boolean = false
    private var keyEncryptor = KeyEncryptor()
    var loadingDialog: LoadingDialog? = null
    private var fontHelper = FontHelper()
    var updateDialog: ErrorDialog2? = null
    lateinit var checkForUpdateDialog: CheckForUpdateDialog
    /**
     * Checked together with the fingerprintState preference before a FingerprintEvent may trigger
     * a login.
     */
    var fingerprintAllowed: Boolean = true
    private var pendingCall : Call<String>? = null
    /**
     * Kept so onDestroy can cancel a version check still in flight.
     */
    private var checkVersionCall : Call<String>? = null
    /**
     * Shared by the message, message-id and secret-key requests; each assignment replaces the
     * previous one, so onDestroy cancels only the most recently started of them.
     */
    private var requestCall : Call<String>? = null

    /**
     * The default back handling, which would finish the activity, is never called, so back presses
     * never close this screen directly.
     */
    override fun onBackPressed() {
        handleBackPress()
    }


    @SuppressLint("ServiceCast")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Close the app when it is not signed with one of the known certificates
        val pm = AppContext.get().packageManager
        // GET_SIGNATURES fills info.signatures, and only the first entry is compared, as a hex
        // character string produced by toCharsString.
        val info = pm.getPackageInfo(AppContext.get().packageName, PackageManager.GET_SIGNATURES)
        // The two comparisons are nested, so closeApp runs only when the string differs from both
        // expected values; an exact match with either lets startup continue.
        if (info.signatures[0].toCharsString() != "308201dd30820146020101300d06092a864886f70d010105050030373116301406035504030c0d416e64726f69642044656275673110300e060355040a0c07416e64726f6964310b3009060355040613025553301e170d3139303231323130343634355a170d3439303230343130343634355a30373116301406035504030c0d416e64726f69642044656275673110300e060355040a0c07416e64726f6964310b300906035504061302555330819f300d06092a864886f70d010101050003818d0030818902818100b950bfadf43dc0f42f218e77ba26ff879e921aa98113db4caec1d137db58316490efaecbcf97f78b9aaa05dc2d8ae78d66823dabe480f28cdb63826a8a9844dcdb618171fbac3da8c7cad2260fcb2e962d2d93fbee81e946e5b221e381aad45ca35e4275c02a2d72d303169510f63c8690431770a47dd738f7b8cd0eb9debeeb0203010001300d06092a864886f70d0101050500038181004782b9d7bf305c3715fa942ebc4602afddbf2322fee979e2e4dadf1c519e19fefa59867d6a2da3739b41c87a40b0a9e972cd640043051da590d855e444ae5909278002ad8c265ca89bd5f03699512e01cdce4d29b73f0e4857adedc0c7b14a6834bb392d2c0c39420eaeafdb03f1897f7a7bebc42323c7952c96e728af4416d5") {
            if (info.signatures[0].toCharsString() != "308202d9308201c1a00302010202043fe31bbf300d06092a864886f70d01010b0500301d310b3009060355040613024952310e300c06035504031305506179616d301e170d3138313231353133313132345a170d3433313230393133313132345a301d310b3009060355040613024952310e300c06035504031305506179616d30820122300d06092a864886f70d01010105000382010f003082010a0282010100a69409f3a1df619eee0a79ab7478a5f537a53d00824e06c26b523d85795cea184a74b6f998b4818428dbf617e12ba4f8ffb2f6ed00c64d2ed4ac2cdd0736b6ea4f9ad8d43a737f4ced35c0ebc0f909bfbbb330cd9744b4e639735c8c90521ae4da222e2f89a17a99388e991489817e0b805a1e05e1f5dfb77edae451ac1dbb0dd6e4b0c67338b2c0c700295e4b66e1ad0e03cccb67f167c8fba9f1a2f1ca8fea4d948592d0a561506fcad305022414cef5b0d318f352745799ecfe0d1fbf0a2279de994011a073aa38a4ab34060fbf900ec045abbdf7ef0a31cd8f4b280348039abbea807667bcf8fddc42472463b140f28f281b159099773cb8379fe8d4337f0203010001a321301f301d0603551d0e041604145cb00fe7147c73e87d550ff4075f644358ef2472300d06092a864886f70d01010b050003820101000397520bbcb94108bfb64fb9d28e44b6944bf1dc472958a2ce2ea25dc5d3dd1b751b70d9daf007205b9eb643585d6ff5d7e47e4ad172df035c31895597e00faacb80b809fc3d7b89463381bb98738d8e1e8478b8c83bdfb056153fba094e787c5407326cdb757409ada2d820a28d95ca5d6ed3bdb3edbc71549322a295ca173a2cfd316f684e8e4d62768bf2ff9137579b72591e4e5fd31b2d3ffcc87b59d1a80559ad524ce7bc046f14f3831e37eb5d8d0604af3e47adca8b7e38efee25f5124c4a3299bb094b0d5e2503e884f37ebb04765837a5a186a8ca2b642ce9c4847649347c1f98c6b80f4550fc13f3f4286c63c9b04acc1064be084f44273216e5a5" ) {
                closeApp()
            }
        }

        // Each time the login screen is created, BaseActivity.verified is reset to false.
        clearBaseState()
        // Must be assigned before checkFingerprint, which reads it with !! when checking for a
        // secure lock screen.
        keyguardManager = getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        try {
            // Failures from the keystore setup, such as the RuntimeException thrown by
            // generateKey, are only logged so the screen still opens without fingerprint support.
            checkFingerprint()
        } catch (e: Exception) {
            Log.e("Exception", e.message.toString())
        }
        // Applied before setContentView so the layout is inflated with the Persian resources.
        setAppLanguage("fa")
        setContentView(R.layout.activity_login)
        // Runs after setContentView because the synthetic view properties need the inflated
        // layout.
        initViews()
        checkUpdate()

        // The SERVER_TOW_KEY flag defaults to false, so the key is only sent when the flag has
        // been stored as true.
        if (PreferenceHelper.instance.getBoolean(this, "SERVER_TOW_KEY", false)!!) {
            try {
                // Any exception while building the request, for example a missing client_number
                // preference, is printed and does not stop startup.
                saveKeyToServer()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // LAST_ID defaults to -1, and requestMessagesForNotification adds one, so a fresh install
        // asks for notification id 0.
        requestMessagesForNotification(PreferenceHelper.instance.getInt(this, "LAST_ID", -1)!!)
        PreferenceHelper.instance.putInt(AppContext.get(), "lastPage", 1)
    }

    override fun onDestroy() {
        pendingCall?.cancel()
        checkVersionCall?.cancel()
        requestCall?.cancel()
        super.onDestroy()
    }

    override fun onResume() {
        try {
            val phoneNumber = PreferenceHelper.instance.getString(AppContext.get(), "phone_number")

            // The decrypted value is discarded; the call only tests whether the stored phone
            // number can be decrypted. A missing value (the !! on null) or a failed decryption
            // lands in the catch and forces a new activation.
            crypto.decrypt(phoneNumber!!)!!
        } catch (e: Exception) {
            e.printStackTrace()
            // Clearing first_lunch marks the app as needing activation again.
            PreferenceHelper.instance.putBoolean(AppContext.get(), "first_lunch", false)
            ToastMaker.makeText(
                this
                , getString(R.string.new_activation)
                , 1
            ).show()
            // The 2000 ms delay lets the toast show before ActivationInitActivity opens and this
            // activity finishes.
            Handler().postDelayed({
                val intent = Intent(this, ActivationInitActivity::class.java)
                startActivity(intent)
                finish()
            }, 2000)
        }
        // The same certificate check as in onCreate is repeated on every resume.
        val pm = AppContext.get().packageManager
        val info = pm.getPackageInfo(AppContext.get().packageName, PackageManager.GET_SIGNATURES)
        if (info.signatures[0].toCharsString() != "308201dd30820146020101300d06092a864886f70d010105050030373116301406035504030c0d416e64726f69642044656275673110300e060355040a0c07416e64726f6964310b3009060355040613025553301e170d3139303231323130343634355a170d3439303230343130343634355a30373116301406035504030c0d416e64726f69642044656275673110300e060355040a0c07416e64726f6964310b300906035504061302555330819f300d06092a864886f70d010101050003818d0030818902818100b950bfadf43dc0f42f218e77ba26ff879e921aa98113db4caec1d137db58316490efaecbcf97f78b9aaa05dc2d8ae78d66823dabe480f28cdb63826a8a9844dcdb618171fbac3da8c7cad2260fcb2e962d2d93fbee81e946e5b221e381aad45ca35e4275c02a2d72d303169510f63c8690431770a47dd738f7b8cd0eb9debeeb0203010001300d06092a864886f70d0101050500038181004782b9d7bf305c3715fa942ebc4602afddbf2322fee979e2e4dadf1c519e19fefa59867d6a2da3739b41c87a40b0a9e972cd640043051da590d855e444ae5909278002ad8c265ca89bd5f03699512e01cdce4d29b73f0e4857adedc0c7b14a6834bb392d2c0c39420eaeafdb03f1897f7a7bebc42323c7952c96e728af4416d5") {
            if (info.signatures[0].toCharsString() != "308202d9308201c1a00302010202043fe31bbf300d06092a864886f70d01010b0500301d310b3009060355040613024952310e300c06035504031305506179616d301e170d3138313231353133313132345a170d3433313230393133313132345a301d310b3009060355040613024952310e300c06035504031305506179616d30820122300d06092a864886f70d01010105000382010f003082010a0282010100a69409f3a1df619eee0a79ab7478a5f537a53d00824e06c26b523d85795cea184a74b6f998b4818428dbf617e12ba4f8ffb2f6ed00c64d2ed4ac2cdd0736b6ea4f9ad8d43a737f4ced35c0ebc0f909bfbbb330cd9744b4e639735c8c90521ae4da222e2f89a17a99388e991489817e0b805a1e05e1f5dfb77edae451ac1dbb0dd6e4b0c67338b2c0c700295e4b66e1ad0e03cccb67f167c8fba9f1a2f1ca8fea4d948592d0a561506fcad305022414cef5b0d318f352745799ecfe0d1fbf0a2279de994011a073aa38a4ab34060fbf900ec045abbdf7ef0a31cd8f4b280348039abbea807667bcf8fddc42472463b140f28f281b159099773cb8379fe8d4337f0203010001a321301f301d0603551d0e041604145cb00fe7147c73e87d550ff4075f644358ef2472300d06092a864886f70d01010b050003820101000397520bbcb94108bfb64fb9d28e44b6944bf1dc472958a2ce2ea25dc5d3dd1b751b70d9daf007205b9eb643585d6ff5d7e47e4ad172df035c31895597e00faacb80b809fc3d7b89463381bb98738d8e1e8478b8c83bdfb056153fba094e787c5407326cdb757409ada2d820a28d95ca5d6ed3bdb3edbc71549322a295ca173a2cfd316f684e8e4d62768bf2ff9137579b72591e4e5fd31b2d3ffcc87b59d1a80559ad524ce7bc046f14f3831e37eb5d8d0604af3e47adca8b7e38efee25f5124c4a3299bb094b0d5e2503e884f37ebb04765837a5a186a8ca2b642ce9c4847649347c1f98c6b80f4550fc13f3f4286c63c9b04acc1064be084f44273216e5a5" ) {
                closeApp()
            }
        }

        super.onResume()

        // A compromised device gets the root dialog, which counts down for ten seconds once shown.
        if (RootAndEmulatorDetector.isDeviceCompromised()){
            showRootDialog()
        }

        // The locale is reapplied on each resume.
        setAppLanguage("fa")
        // The badge is recomputed from the database on each resume, so messages stored while away
        // are counted.
        updateMessageBadge()
        try {
            // Authentication is restarted here because onPause stops it.
            checkFingerprint()
        } catch (e: Exception) {
            Log.e("Exception", e.message.toString())
        }
        // When the force flag is stored as true, the update check runs again on every resume, not
        // only at creation.
        if (PreferenceHelper.instance.getBoolean(applicationContext,"force",false)!!){
            checkUpdate()
        }
    }

    override fun onStart() {
        super.onStart()
        // Paired with the unregister in onStop, so events reach this activity only while it is
        // started.
        EventBus.getDefault().register(this)
    }

    override fun onPause() {
        // Stops fingerprint listening while the screen is not in front; onResume starts it again.
        fingerprintCallback?.stopAuthentication()
        super.onPause()
    }

    override fun onStop() {
        // Sets session_state to true every time the screen stops.
        PreferenceHelper.instance.putBoolean(applicationContext, "session_state", true)
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Sets IS_PERSIAN to true whatever language is passed, then replaces the default locale and
     * updates the base context's resources so later lookups use that locale.
     */
    private fun setAppLanguage(input: String) {
        val locale = Locale(input)
        PreferenceHelper.instance.putBoolean(this, "IS_PERSIAN", true)
        Locale.setDefault(locale)
        val config = Configuration()
        config.locale = locale
        baseContext.resources.updateConfiguration(config, baseContext.resources.displayMetrics)
    }

    /**
     * Counts the stored messages whose state is exactly "active". For example, with three messages
     * of which two are active, the open icon is shown with the text "2". With none active, the
     * closed icon is used and the counter is made INVISIBLE, so it keeps its place in the layout.
     */
    fun updateMessageBadge() {
        val messages = MessageRepository.getMessages(AppDatabase.getInstance(this))

        var badge = 0
        for (i in messages.indices) {
            if (messages[i].state == "active") badge += 1
        }

        if (badge > 0) {
            messages_imaage.setImageResource(R.drawable.message_o)
            notification_image.text = "$badge"
            notification_image.visibility = View.VISIBLE
        } else {
            messages_imaage.setImageResource(R.drawable.message_c)
            notification_image.text = "0"
            notification_image.visibility = View.INVISIBLE
        }
    }

    /**
     * Sends the installed version name, the OS type "android", the manufacturer and model, and the
     * SDK level as JSON, encrypted with crypto before it goes to requestCheckVersion.
     */
    @SuppressLint("HardwareIds")
    private fun checkUpdate() {
        val requestCheckUpdate = CheckUpdateRequest()
        requestCheckUpdate.setClientVersion(packageManager.getPackageInfo(packageName, 0).versionName)
        requestCheckUpdate.setOsType("android")
        requestCheckUpdate.setDeviceModel(Build.MANUFACTURER + " " + Build.MODEL)
        requestCheckUpdate.setOsVersion(Build.VERSION.SDK_INT.toString())
        requestCheckVersion(crypto.encrypt(Gson().toJson(requestCheckUpdate).toString()))
    }


    private fun clearBaseState() {
        BaseActivity.verified = false
    }

    /**
     * Declared to return Nothing because exitProcess never returns, so no code after a call to
     * closeApp runs; finishAffinity first finishes the activities in this task.
     */
    fun closeApp(): Nothing {

        finishAffinity()

        exitProcess(0)
    }

    private fun initViews() {
        // The view model is scoped to this activity, so the instance fetched again in
        // getMessage(FingerprintEvent) is the same one these listeners use.
        val viewModel = ViewModelProviders.of(this).get(LoginViewModel::class.java)
        call.setOnClickListener(PrimaryActionClickListener(viewModel))

        internet.setOnClickListener(SecondaryActionClickListener(viewModel))
        val showHide: ImageView? = findViewById(R.id.showHide)
        // The !! fails if the layout has no showHide view.
        showHide!!.setOnClickListener(PasswordToggleListener(this, showHide))
        sepahYar.setOnClickListener(LoginToSepahYarClickListener(this))

        // loadingDialog is null until this runs, so anything that uses it must not run before
        // initViews.
        loadingDialog = LoadingDialog(this)
        // getColor(int) on Context needs API 23, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtils.applyStatusBarColor(getColor(R.color.color_orange_statusbar), this)
        }
        imgClient.setOnClickListener(ClientNumberDialogListener(this))
        messages_imaage.setOnClickListener(ShowMessagesClickListener(this))
        btn_login.setOnClickListener(LoginButtonClickListener(this, viewModel))
        // The fingerprint button is shown and wired only when fingerprintState is stored as true;
        // otherwise it keeps its layout visibility and has no click listener.
        if (PreferenceHelper.instance.getBoolean(AppContext.get(), "fingerprintState", false)!!) {
            touch_id.visibility = View.VISIBLE
            touch_id.setOnClickListener(LoginFingerprintClickListener(this))
        }

        fontHelper.setButtonFont("IRANSansMobile_Bold_F.ttf", btn_login, resources.getString(R.string.app_login), this)
        fontHelper.setButtonFont("IRANSansMobile_Bold_F.ttf", notification_image, "0", this)
    }

    /**
     * Builds a SaveKeyRequest from the client number, the push token, device details and
     * ANDROID_ID, and attaches the stored secret key after decrypting it and encrypting it again
     * with BaseActivity's public key.
     */
    @SuppressLint("HardwareIds")
    private fun saveKeyToServer() {
        val request = SaveKeyRequest()
        request.setClientVersion(packageManager.getPackageInfo(packageName, 0).versionName)
        try {
            val clientNumber = PreferenceHelper.instance.getString(AppContext.get(), "client_number")
            // The client number is normally stored encrypted; if decrypting it fails, the catch
            // sends the stored string unchanged. A missing preference makes the !! in the catch
            // throw, which onCreate's try catches.
            request.setCId(crypto.decrypt(clientNumber!!))
        } catch (e: Exception) {
            // Fall back to the stored value as it is
            val clientNumber = PreferenceHelper.instance.getString(AppContext.get(), "client_number")
            request.setCId(clientNumber!!)
        }
        try {
            val firebaseInstanceId = FirebaseInstanceId.getInstance()
            // A failure to get the push token is printed and the request is sent without it.
            request.setPushToken(firebaseInstanceId.getToken())
        } catch (e: Exception) {
            e.printStackTrace()
        }

        request.setDeviceModel(Build.MANUFACTURER + " " + Build.MODEL)
        request.setOsVersion("android " + Build.VERSION.SDK_INT)
        request.setUdId(Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID))
        val secretKey = PreferenceHelper.instance.getString(AppContext.get(), "appeeescheck")
        // The appeeescheck preference is decrypted with a key derived through the app context and
        // then encrypted with keyEncryptor for the server. The request's secret key is the
        // toString of that result.
        val decryptedSecretKey = crypto.decryptWithKey(secretKey, AppContext.get())
        val encryptedSecretKey = keyEncryptor.encrypt(decryptedSecretKey, BaseActivity.getPublicKey())
        request.setSecretKey(encryptedSecretKey.toString())
        // This JSON is not passed through crypto.encrypt like the other requests; only the secret
        // key field inside it is encrypted.
        requestSaveSecretKey(Gson().toJson(request).toString())
    }

    /**
     * The dialog can be cancelled with back but not by touching outside. Its cancel and dismiss
     * listeners and a ten second countdown with one second steps all receive this activity.
     */
    private fun showRootDialog(){
        val builder = AlertDialog.Builder(this)
        builder.setMessage(R.string.root_device_dialog)
        builder.setTitle(R.string.dialog_alert_str)
        builder.setCancelable(true)
        val dialog = builder.create()
        dialog.show()
        dialog.setOnCancelListener(LoginCancelListener(this))
        dialog.setOnDismissListener(LoginDismissListener(this))
        dialog.setCanceledOnTouchOutside(false)
        LoginCountdownTimer(this, 10000L, 1000L).start()
    }

    /**
     * Logs in only when fingerprint login is enabled in preferences and fingerprintAllowed is
     * true. The stored username and PIN are decrypted with the key-based decryption and passed to
     * the view model with the mode "normal"; the !! calls throw if either cannot be decrypted.
     */
    @Subscribe
    fun getMessage(event: FingerprintEvent) {
        if (PreferenceHelper.instance.getBoolean(AppContext.get(), "fingerprintState", false)!! && fingerprintAllowed) {
            val viewModel = ViewModelProviders.of(this).get(LoginViewModel::class.java)
            val userName = PreferenceHelper.instance.getString(this, "fingerprintU")
            val decryptedUsername = crypto.decryptWithKey(userName, this)!!
            val passwordKey = PreferenceHelper.instance.getString(this, "fingerprintP")
            val decryptedPin = crypto.decryptWithKey(passwordKey, AppContext.get())!!
            viewModel.login(decryptedUsername, decryptedPin, this, "normal")
        }
    }

    /**
     * EventBus delivers on the posting thread by default, so UI work is handed to
     * refreshOnMainThread.
     */
    @Subscribe
    fun getMessage(event: MessageData) {
        refreshOnMainThread()
    }

    /**
     * Starts fingerprint listening only when every check passes: hardware is present,
     * USE_FINGERPRINT is granted, fingerprints are enrolled and the lock screen is secure. Any
     * failed check ends the method silently, leaving the previous session untouched.
     */
    @SuppressLint("WrongConstant")
    fun checkFingerprint()
    {
        var fingerprintManager: FingerprintManager? = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            fingerprintManager = getSystemService(FINGERPRINT_SERVICE) as FingerprintManager
        }
        var error = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!fingerprintManager!!.isHardwareDetected()) {
                error = true
            }
        }
        if (!error) {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !fingerprintManager!!.hasEnrolledFingerprints()) {
                    error = true
                }
                if (!error) {
                    // A secure lock screen is needed because generateKey asks for a key that
                    // requires user authentication, which cannot be created without one.
                    if (keyguardManager!!.isKeyguardSecure) {
                        // A key is generated under keyAlias on every call, before initCipher reads
                        // it back.
                        generateKey()
                        // If the cipher cannot be initialized, initCipher returns false and no
                        // authentication starts.
                        if (initCipher()) {
                            val cryptoObject = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                FingerprintManager.CryptoObject(cipher)
                            } else {
                                TODO("VERSION.SDK_INT < M")
                            }
                            val helper = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                FingerprintCallback(this)
                            } else {
                                TODO("VERSION.SDK_INT < M")
                            }
                            // The previous session is stopped before the reference is replaced, so
                            // an older session is not left listening.
                            fingerprintCallback?.stopAuthentication()
                            fingerprintCallback = helper
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                helper.startAuthentication(fingerprintManager!!, cryptoObject)
                            }
                        }

                    }
                }
            }
        }
    }


    /**
     * Builds an AES/CBC/PKCS7 cipher and initializes it for encryption with the keystore key. A
     * missing algorithm or padding is rethrown as RuntimeException. Any failure while loading the
     * keystore or the key, including a missing key whose cast to SecretKey fails, is logged and
     * gives false.
     */
    @TargetApi(23)
    fun initCipher(): Boolean {
        try {
            cipher = Cipher.getInstance(
                KeyProperties.KEY_ALGORITHM_AES + "/"
                        + KeyProperties.BLOCK_MODE_CBC + "/"
                        + KeyProperties.ENCRYPTION_PADDING_PKCS7
            )
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException("Failed to get Cipher", e)
        } catch (e: NoSuchPaddingException) {
            throw RuntimeException("Failed to get Cipher", e)
        }

        try {
            // Passing null loads the Android keystore, which has no input stream or password.
            keyStore!!.load(null)
            val key = keyStore!!.getKey(keyAlias, null) as SecretKey
            cipher!!.init(Cipher.ENCRYPT_MODE, key)

            //return true if the cipher has been initialized successfully
            return true
        } catch (e: Exception) {
            Log.e("Exception", e.message.toString())
        }

        return false
    }

    /**
     * Creates an AES key under keyAlias for encryption and decryption with CBC and PKCS7 padding.
     * setUserAuthenticationRequired means the key only works after the user authenticates, which
     * is why its cipher is wrapped in a fingerprint CryptoObject.
     */
    @TargetApi(23)
    protected fun generateKey() {
        try {
            // A failure here is only printed; keyStore then stays null and the !! in the later try
            // throws, which is rethrown as RuntimeException.
            keyStore = KeyStore.getInstance("AndroidKeyStore")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val keyGenerator: KeyGenerator
        try {
            keyGenerator = KeyGenerator.getInstance(
                KeyProperties.KEY_ALGORITHM_AES,
                "AndroidKeyStore"
            )
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException("Failed to get KeyGenerator instance", e)
        } catch (e: NoSuchProviderException) {
            throw RuntimeException("Failed to get KeyGenerator instance", e)
        }

        try {
            keyStore!!.load(null)
            keyGenerator.init(
                KeyGenParameterSpec.Builder(
                    keyAlias,
                    KeyProperties.PURPOSE_ENCRYPT or
                            KeyProperties.PURPOSE_DECRYPT
                )
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(
                        KeyProperties.ENCRYPTION_PADDING_PKCS7
                    )
                    .build()
            )
            // Generation failures, such as a lock screen that is not secure, are wrapped in
            // RuntimeException for checkFingerprint's caller to catch.
            keyGenerator.generateKey()
        } catch (e: Exception) {
            throw RuntimeException(e)
        }

    }

    /**
     * Returns without any request when no cid is stored. The cid and nickname are decrypted, and a
     * failure in either is caught by the outer try, so nothing is sent. The id sent is one past
     * the last one seen: LAST_ID 41 asks for 42, and -1 asks for 0. The JSON is encrypted before
     * requestGetMessages sends it.
     */
    fun requestMessagesForNotification(lastId: Int) {
        try {
            if (PreferenceHelper.instance.getString(AppContext.get(), "cid") == null) {
                return
            }
            val requestMessages = MessagesRequest()
            requestMessages.setCId(crypto.decrypt(PreferenceHelper.instance.getString(AppContext.get(), "cid")!!))
            requestMessages.setNotificationID(lastId + 1)
            requestMessages.setClientVersion(packageManager.getPackageInfo(packageName, 0).versionName)
            requestMessages.setNickname(
                crypto.decrypt(PreferenceHelper.instance.getString(applicationContext, "nickname")!!)
            )
            requestMessages.setDeviceModel(Build.MANUFACTURER + " " + Build.MODEL)
            requestMessages.setOsVersion("android " + Build.VERSION.SDK_INT)
            try {
                val firebaseInstanceId = FirebaseInstanceId.getInstance()
                requestMessages.setPushToken(firebaseInstanceId.getToken())
            } catch (e: Exception) {
                e.printStackTrace()
            }

            requestMessages.setUdId(Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID))
            val requestMessage = Gson().toJson(requestMessages).toString()
            val encryptedRequestMessage = crypto.encrypt(requestMessage)
            requestGetMessages(encryptedRequestMessage)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * The first press shows the back_twice toast and sets the flag; once the flag is set, a press
     * goes to the home screen instead. Every press also starts the countdown in showLoginAgain.
     * The true result is not used by onBackPressed.
     */
    private fun handleBackPress(): Boolean {
        if (backPressedOnce) {
            goToHomeScreen()
        }
        if (!backPressedOnce) {
            ToastMaker.makeText(applicationContext, resources.getString(R.string.back_twice), 1).show()
        }
        backPressedOnce = true
        showLoginAgain()

        return true
    }

    /**
     * Opens the launcher home in a new, cleared task that is excluded from recents; this activity
     * itself is not finished.
     */
    fun goToHomeScreen() {
        val i = Intent(Intent.ACTION_MAIN)
        i.addCategory(Intent.CATEGORY_HOME)
        i.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        i.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
        startActivity(i)
    }

    // Starts a short countdown after a back press
    fun showLoginAgain() {
        // Configured for two ticks with no initial delay and a one second period. Ticks and errors
        // are ignored, and on completion LoginHideProgressAction runs with this activity.
        val builder = CountdownTimer.builder()
        builder.initialDelay(0)
        builder.period(1)
        builder.take(2)
        builder.unit(TimeUnit.SECONDS)
        builder.onTick(LongNoOpConsumer.INSTANCE)
        builder.onError(ThrowableNoOpConsumerC.INSTANCE)
        builder.onComplete(LoginHideProgressAction(this))
        builder.build().start()
    }

    private fun requestCheckVersion(requestCheckUpdate: String) {

        // Stored in checkVersionCall so onDestroy can cancel it, and answered through
        // LoginResponseCallback.
        checkVersionCall = HamrahBankApp.primaryApi
            .checkVersion(requestCheckUpdate)

        enqueueRequest(checkVersionCall!!)
    }
    private fun <T> enqueueRequest(call: Call<T>) {
        // The unchecked cast lets one callback class serve any Call type; the only caller passes a
        // Call<String>.
        call.enqueue(LoginResponseCallback(this) as Callback<T>)
    }
    private fun refreshOnMainThread() {
        // Posting to the main looper lets LoginLastIdRunnable touch the UI whatever thread
        // delivered the event.
        Handler(Looper.getMainLooper()).post(LoginLastIdRunnable(this))
    }
    private fun requestGetMessages(message: String) {

        // The message list is requested from tertiaryApi, and LoginCallback receives the result.
        requestCall = HamrahBankApp.tertiaryApi
            .getMessages(message)

        enqueueMessages(requestCall!!)

    }
    private fun <T> enqueueMessages(call: Call<T>) {
        call.enqueue(LoginCallback(this) as Callback<T>)
    }

    /**
     * Builds the same request as requestMessagesForNotification except for the id: -1 becomes 0,
     * and any other value is sent unchanged, so 41 stays 41. The request goes to updateMessageId,
     * not getMessages, and the same early return and exception handling apply.
     */
    @SuppressLint("HardwareIds")
    fun requestMessagesById(lastId: Int) {
        try {
            if (PreferenceHelper.instance.getString(AppContext.get(), "cid") == null) {
                return
            }
            val requestMessages = MessagesRequest()
            requestMessages.setCId(crypto.decrypt(PreferenceHelper.instance.getString(AppContext.get(), "cid")!!))
            if (lastId == -1) {
                requestMessages.setNotificationID(lastId + 1)
            } else {
                requestMessages.setNotificationID(lastId)
            }
            requestMessages.setClientVersion(packageManager.getPackageInfo(packageName, 0).versionName)
            requestMessages.setNickname(
                crypto.decrypt(PreferenceHelper.instance.getString(applicationContext, "nickname")!!)
            )
            requestMessages.setDeviceModel(Build.MANUFACTURER + " " + Build.MODEL)
            requestMessages.setOsVersion("android " + Build.VERSION.SDK_INT)
            try {
                val firebaseInstanceId = FirebaseInstanceId.getInstance()
                requestMessages.setPushToken(firebaseInstanceId.getToken())
            } catch (e: Exception) {
                e.printStackTrace()
            }

            requestMessages.setUdId(Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID))
            val requestMessage = Gson().toJson(requestMessages).toString()
            val encryptedRequestMessage = crypto.encrypt(requestMessage)
            requestUpdateMessageId(encryptedRequestMessage)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun requestSaveSecretKey(secretKey: String) {

        // Overwrites requestCall, so a message request still pending is no longer the one
        // onDestroy cancels.
        requestCall = HamrahBankApp.tertiaryApi
            .saveSecretKeyInServerTwo(secretKey)

        enqueueSecretKey(requestCall!!)

    }

    private fun <T> enqueueSecretKey(call: Call<T>) {
        // LoginSecretKeyCallback receives the save-key response; the cast has the same purpose as
        // in enqueueRequest.
        call.enqueue(LoginSecretKeyCallback(this) as Callback<T>)
    }

    private fun requestUpdateMessageId(message: String) {

        // The message-id update is answered through LoginMessageIdCallback, and it also takes over
        // requestCall.
        requestCall = HamrahBankApp.tertiaryApi
            .updateMessageId(message)

        enqueueMessageId(requestCall!!)

    }
    private fun <T> enqueueMessageId(call: Call<T>) {
        call.enqueue(LoginMessageIdCallback(this) as Callback<T>)
    }
}
