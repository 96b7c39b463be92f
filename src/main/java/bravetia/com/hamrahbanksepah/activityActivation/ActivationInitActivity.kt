/*
 * Runs the start of device activation: it asks for the SMS and phone-state permissions, checks the
 * app signature and the device state on every resume, and validates the phone number the user
 * types. A valid number leads to requestPublicKey, which shows the loading dialog and enqueues the
 * public-key call with PublicKeyCallback. The later steps, sending the encrypted phone number and
 * saving the secret key, are started from the callbacks through the trigger methods and companion
 * functions. Network calls are kept in fields so onDestroy can cancel them. setupViews in onCreate
 * must build loadingDialog before any call starts.
 */
package bravetia.com.hamrahbanksepah.activityActivation

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.provider.Settings
import android.telephony.TelephonyManager
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.ui.dialog.ErrorDialog2
import app.ui.dialog.LoadingDialog
import app.ui.dialog.WarningDialogYesNo
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_activation_init.*
import common.ui.toast.ToastMaker
import app.AppContext
import java.security.SecureRandom
import kotlin.system.exitProcess
import retrofit2.Call
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.activity.LoginActivity
import bravetia.com.hamrahbanksepah.base.HamrahBankApp
import bravetia.com.hamrahbanksepah.retrofit.base.CryptoHelper
import bravetia.com.hamrahbanksepah.retrofit.base.KeyEncryptor
import bravetia.com.hamrahbanksepah.retrofit.request.SaveKeyRequest
import bravetia.com.hamrahbanksepah.retrofit.request.SendPhoneNumberRequest
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper
import bravetia.com.hamrahbanksepah.utils.RootAndEmulatorDetector
import bravetia.com.hamrahbanksepah.utils.StringUtil
import bravetia.com.hamrahbanksepah.utils.validation.isPhoneNumberValid

class ActivationInitActivity : AppCompatActivity() {
    /**
     * Created in setupViews. requestPublicKey dereferences it with !!, so no request may start
     * before onCreate has run setupViews.
     */
    var loadingDialog: LoadingDialog? = null
        private set
    /**
     * Rebuilt each time showSmsPermissionDialog runs. The private setter keeps replacement inside
     * this class.
     */
    var smsPermissionDialog: WarningDialogYesNo? = null
        private set
    var phoneStatePermissionDialog: WarningDialogYesNo? = null
        private set
    /**
     * Set through the companion setErrorDialog. Reading it before any assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var errorDialog: ErrorDialog2
    /**
     * Holds the trimmed raw text from onGetCodeClicked, not the converted form. getPhoneNumber
     * before the first click throws UninitializedPropertyAccessException.
     */
    lateinit var phoneNumber: String
    /**
     * Both sendPhoneNumber and saveSecretKey assign this field, so it holds whichever of those two
     * calls started last, and onDestroy cancels that one.
     */
    private var pendingCall: Call<String>? = null
    private var publicKeyCall: Call<String>? = null

    val cryptoHelper  = CryptoHelper()
    /**
     * Stays "0" unless readImei gets an identifier. This is also the value stored when the
     * phone-state permission is refused.
     */
    private var imei: String = "0"

    /**
     * Picks the identifier call by API level. From O it uses getImei, from M getDeviceId, and
     * below M the deviceId property. On phones reporting two slots it asks for slot 0. A
     * SecurityException and a null result both become "0", and the result is saved under "imei" in
     * either case.
     */
    @SuppressLint("MissingPermission")
    private fun readImei() {
        val tm = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        imei = try { if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (tm.phoneCount == 2) { tm.getImei(0) } else { tm.imei }
            } else {
                if (tm.phoneCount == 2) { tm.getDeviceId(0) } else { tm.deviceId }
            }
        } else {
            tm.deviceId
        } } catch (e: SecurityException) { null } ?: "0"
        PreferenceHelper.putString(applicationContext, "imei", imei)
    }

    /**
     * Stores a fresh 16-character random string, encrypted by cryptoHelper.encryptWithKey, under
     * "appeeescheck" before asking the server for its public key. The call is kept in
     * publicKeyCall for onDestroy, and PublicKeyCallback handles the reply.
     */
    private fun requestPublicKey() {
        loadingDialog!!.show()
        PreferenceHelper.putString(applicationContext, "appeeescheck",
            cryptoHelper.encryptWithKey(generateRandomString(), applicationContext))
        publicKeyCall = HamrahBankApp.primaryApi.getPublicKey()
        enqueuePublicKeyCallback(publicKeyCall!!)
    }

    /**
     * Used only by saveKey, to encrypt the activation code with the server's public key.
     */
    private val keyGenerator = KeyEncryptor()

    private fun hasPhoneStatePermission(): Boolean {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) ==
                PackageManager.PERMISSION_GRANTED
    }

    private fun hasReadSmsPermission(): Boolean {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.READ_SMS) ==
                PackageManager.PERMISSION_GRANTED
    }

    /**
     * Appends 16 characters, since i runs over 0..15. Each character code is nextInt(96) + 32, so
     * codes fall between 32 and 127. For example, a draw of 33 gives code 65, the letter A.
     */
    private fun generateRandomString(): String {
        val rnd = SecureRandom()
        val s = StringBuilder()
        for (i in 0..15)
            s.append((rnd.nextInt(96) + 32).toChar())
        return s.toString()
    }

    /**
     * Both permissions go in one request under code 101, READ_SMS first and READ_PHONE_STATE
     * second. onRequestPermissionsResult reads grantResults in that same order.
     */
    private fun requestPermissions() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_SMS) ||
            ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)) {
            // No rationale is shown; the permissions are requested either way.
        }

        ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_SMS, Manifest.permission.READ_PHONE_STATE),
            MY_PERMISSIONS_REQUEST_READ_PHONE_STATE)
    }

    /**
     * Must run before any network step because it creates loadingDialog. It also wires the button
     * and the keyboard action of the input field to their listener classes, each given this
     * activity.
     */
    private fun setupViews() {
        loadingDialog = LoadingDialog(this)
        edtNationalCode.typeface = Typeface.createFromAsset(assets, "IRANSansMobile_Light_F.ttf")
        btnGetCode.setOnClickListener(ActivationInitClickListener(this))
        edtNationalCode.setOnEditorActionListener(ActivationInitEditorActionListener(this))
    }

    /**
     * Converts the number to its international form and pairs it with ANDROID_ID. The whole
     * request is serialized by Gson and encrypted with cryptoHelper before sendPhoneNumber
     * enqueues it.
     */
    private fun sendPhoneNumberRequest() {
        val sendPhoneNumberRequest: SendPhoneNumberRequest = SendPhoneNumberRequest()
        sendPhoneNumberRequest.mobile = StringUtil.toIranMobileInternational(phoneNumber)
        sendPhoneNumberRequest.udId = Settings.Secure.getString(this.contentResolver,
            Settings.Secure.ANDROID_ID)

        sendPhoneNumber(cryptoHelper.encrypt(Gson().toJson(sendPhoneNumberRequest).toString()))
    }

    // Closes the app when the warning is cancelled or dismissed, or after ten seconds.
    private fun showRootWarning() {
        val alertDialog = AlertDialog.Builder(this)
        alertDialog.setMessage(R.string.root_device_dialog)
        alertDialog.setTitle(R.string.dialog_alert_str)
        alertDialog.setCancelable(true)
        alertDialog.create().also { alertDialog ->
            alertDialog.show()
            // The listeners are attached after show. Cancelling a dialog also dismisses it, so
            // both listeners can fire, but the first exitApp already ends the process.
            alertDialog.setOnCancelListener {
                exitApp()
            }
            alertDialog.setOnDismissListener {
                exitApp()
            }
            // Touches outside do not cancel the dialog. The back key still can, because the dialog
            // is cancelable, and that path also ends in exitApp.
            alertDialog.setCanceledOnTouchOutside(false)
            // Ends the app after 10000 ms even if the user never touches the dialog. onTick is
            // empty because only the finish matters.
            object : CountDownTimer(10000, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                }

                override fun onFinish() {
                    exitApp()
                }
            }.start()
        }
    }

    /**
     * Permissions are requested before the first-launch check. setupViews runs in every case,
     * including when LoginActivity is started.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val intent: Intent
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_activation_init)

        // Request the permissions if either one is missing
        if (!hasReadSmsPermission() || !hasPhoneStatePermission())
        {
            requestPermissions()
        }

        when{

            // The flag defaults to false, so a fresh install stays on this screen. With true,
            // LoginActivity is started, but this activity is not finished here.
            PreferenceHelper.getBoolean(AppContext.get(), "first_lunch", false) ->
            {
                intent = Intent(this, LoginActivity::class.java)
                startActivity(intent)
            }
        }



        setupViews()
    }

    /**
     * Retrofit reports a cancelled call through onFailure, where callbacks can tell this case
     * apart with call.isCanceled.
     */
    override fun onDestroy() {
        pendingCall?.cancel()
        publicKeyCall?.cancel()
        super.onDestroy()
    }


    /**
     * finishAffinity closes this task's activities, then exitProcess(0) ends the process. The
     * Nothing return type marks that control never comes back, as onResume relies on.
     */
    private fun exitApp() : Nothing {
        this.finishAffinity()
        exitProcess(0)
    }

    /**
     * grantResults follows the request order: index 0 is READ_SMS and index 1 is READ_PHONE_STATE.
     * For example, [GRANTED, DENIED] skips the SMS dialog, shows the phone-state dialog and stores
     * the current imei, normally "0". [DENIED, GRANTED] shows the SMS dialog and then reads the
     * identifier. An empty array shows both dialogs.
     */
    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            MY_PERMISSIONS_REQUEST_READ_PHONE_STATE -> {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    showSmsPermissionDialog()
                }
                if (grantResults.isNotEmpty() && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    readImei()
                } else {
                    showPhoneStatePermissionDialog()
                    PreferenceHelper.putString(applicationContext,
                        "imei", imei)
                }
            }

            else -> {
                // Ignore all other requests.
            }
        }
    }

    /**
     * Runs on every return to the foreground. The signature check comes first, and exitApp never
     * returns, so a mismatch ends the process before showRootWarning or super.onResume is reached.
     */
    override fun onResume() {
        val pInfo = AppContext.get().packageManager.getPackageInfo(AppContext.get().packageName,
            PackageManager.GET_SIGNATURES)
        // Exit when the first signature is not one of the known certificates
        val signature = pInfo.signatures[0]
        // Both inequalities must hold to exit, so an exact match of the hex text from
        // toCharsString with either fixed string lets the screen continue.
        if(signature.toCharsString() != "308201dd30820146020101300d06092a864886f70d010105050030373116301406035504030c0d416e64726f69642044656275673110300e060355040a0c07416e64726f6964310b3009060355040613025553301e170d3139303231323130343634355a170d3439303230343130343634355a30373116301406035504030c0d416e64726f69642044656275673110300e060355040a0c07416e64726f6964310b300906035504061302555330819f300d06092a864886f70d010101050003818d0030818902818100b950bfadf43dc0f42f218e77ba26ff879e921aa98113db4caec1d137db58316490efaecbcf97f78b9aaa05dc2d8ae78d66823dabe480f28cdb63826a8a9844dcdb618171fbac3da8c7cad2260fcb2e962d2d93fbee81e946e5b221e381aad45ca35e4275c02a2d72d303169510f63c8690431770a47dd738f7b8cd0eb9debeeb0203010001300d06092a864886f70d0101050500038181004782b9d7bf305c3715fa942ebc4602afddbf2322fee979e2e4dadf1c519e19fefa59867d6a2da3739b41c87a40b0a9e972cd640043051da590d855e444ae5909278002ad8c265ca89bd5f03699512e01cdce4d29b73f0e4857adedc0c7b14a6834bb392d2c0c39420eaeafdb03f1897f7a7bebc42323c7952c96e728af4416d5" &&
            signature.toCharsString() != "308202d9308201c1a00302010202043fe31bbf300d06092a864886f70d01010b0500301d310b3009060355040613024952310e300c06035504031305506179616d301e170d3138313231353133313132345a170d3433313230393133313132345a301d310b3009060355040613024952310e300c06035504031305506179616d30820122300d06092a864886f70d01010105000382010f003082010a0282010100a69409f3a1df619eee0a79ab7478a5f537a53d00824e06c26b523d85795cea184a74b6f998b4818428dbf617e12ba4f8ffb2f6ed00c64d2ed4ac2cdd0736b6ea4f9ad8d43a737f4ced35c0ebc0f909bfbbb330cd9744b4e639735c8c90521ae4da222e2f89a17a99388e991489817e0b805a1e05e1f5dfb77edae451ac1dbb0dd6e4b0c67338b2c0c700295e4b66e1ad0e03cccb67f167c8fba9f1a2f1ca8fea4d948592d0a561506fcad305022414cef5b0d318f352745799ecfe0d1fbf0a2279de994011a073aa38a4ab34060fbf900ec045abbdf7ef0a31cd8f4b280348039abbea807667bcf8fddc42472463b140f28f281b159099773cb8379fe8d4337f0203010001a321301f301d0603551d0e041604145cb00fe7147c73e87d550ff4075f644358ef2472300d06092a864886f70d01010b050003820101000397520bbcb94108bfb64fb9d28e44b6944bf1dc472958a2ce2ea25dc5d3dd1b751b70d9daf007205b9eb643585d6ff5d7e47e4ad172df035c31895597e00faacb80b809fc3d7b89463381bb98738d8e1e8478b8c83bdfb056153fba094e787c5407326cdb757409ada2d820a28d95ca5d6ed3bdb3edbc71549322a295ca173a2cfd316f684e8e4d62768bf2ff9137579b72591e4e5fd31b2d3ffcc87b59d1a80559ad524ce7bc046f14f3831e37eb5d8d0604af3e47adca8b7e38efee25f5124c4a3299bb094b0d5e2503e884f37ebb04765837a5a186a8ca2b642ce9c4847649347c1f98c6b80f4550fc13f3f4286c63c9b04acc1064be084f44273216e5a5") {
            exitApp()
        }
        // super.onResume still runs while the warning is up. The dialog and its timer are what end
        // the app.
        if (RootAndEmulatorDetector.isDeviceCompromised()){
            showRootWarning()
        }
        super.onResume()
    }

    /**
     * Shows the SMS warning before looking up its buttons inside it. Confirm gets
     * ResendCodeClickListener and cancel gets DismissDialogClickListener, both bound to this
     * activity.
     */
    private fun createSmsPermissionDialog(ok: Boolean) {
        smsPermissionDialog = WarningDialogYesNo(this, getString(R.string.request_permission_alert),
            getString(R.string.request_sms_permission_alert_description) )
        smsPermissionDialog!!.show()
        val yesBtn: Button = smsPermissionDialog!!.findViewById(R.id.ok)
        yesBtn.setOnClickListener(ResendCodeClickListener(this))
        val noBtn: Button = smsPermissionDialog!!.findViewById(R.id.Cancel)
        noBtn.setOnClickListener(DismissDialogClickListener(this))
    }

    private fun showSmsPermissionDialog() = createSmsPermissionDialog(true)

    /**
     * Uses the same dialog type as the SMS warning, with the phone-state text. Its buttons get
     * ResendCodeConfirmClickListener and DismissConfirmDialogClickListener.
     */
    private fun createPhoneStatePermissionDialog(ok: Boolean) {
        phoneStatePermissionDialog = WarningDialogYesNo(this,
            getString(R.string.request_permission_alert),
            getString(R.string.request_phone_state_permission_alert_description) )
        phoneStatePermissionDialog!!.show()
        val yesBtn: Button = phoneStatePermissionDialog!!.findViewById(R.id.ok)
        yesBtn.setOnClickListener(ResendCodeConfirmClickListener(this))
        val noBtn: Button = phoneStatePermissionDialog!!.findViewById(R.id.Cancel)
        noBtn.setOnClickListener(DismissConfirmDialogClickListener(this))
    }

    private fun showPhoneStatePermissionDialog() = createPhoneStatePermissionDialog(true)

    /**
     * Two checks each end in a long toast: an empty entry, and an entry that fails
     * isPhoneNumberValid after conversion to the international form. Only a number passing both
     * checks calls requestPublicKey. sendPhoneNumberRequest converts the stored raw text again
     * later.
     */
    private fun onGetCodeClicked() {
        phoneNumber = edtNationalCode.text.toString().trim()
        when {
            phoneNumber.isEmpty() ->
                ToastMaker.makeText(
                    this, getString(R.string.enter_your_phone_number),
                    Toast.LENGTH_LONG
                ).show()
            !isPhoneNumberValid(StringUtil.toIranMobileInternational(phoneNumber)) ->
                ToastMaker.makeText(
                    this, getString(R.string.enter_correct_phone_number),
                    Toast.LENGTH_LONG
                ).show()
            else ->
                requestPublicKey()
        }
    }

    /**
     * Replaces pendingCall and enqueues it, with ActivationInitCallback handling the reply.
     */
    private fun sendPhoneNumber(sendPhoneNumberReq: String) {
        pendingCall = HamrahBankApp.primaryApi.sendPhoneNumber(sendPhoneNumberReq)
        enqueueSendPhoneCallback(pendingCall!!)
    }

    private fun enqueueSendPhoneCallback(call: Call<String>) = call.enqueue(ActivationInitCallback(this))

    /**
     * Also replaces pendingCall, here with ActivationConfirmCallback handling the reply.
     */
    private fun saveSecretKey(saveSecretKeyRequest: String) {
        pendingCall = HamrahBankApp.primaryApi.saveSecretKey(saveSecretKeyRequest)
        enqueueSaveKeyCallback(pendingCall!!)
    }

    private fun enqueuePublicKeyCallback(call: Call<String>) = call.enqueue(PublicKeyCallback(this))

    /**
     * Unlike sendPhoneNumberRequest, the JSON here is not passed through cryptoHelper. Only
     * secretKey is encrypted, by keyGenerator with the given public key. For a maker "X" and model
     * "Y1" on SDK 29, deviceModel is "X Y1" and osVersion is "android 29".
     */
    @SuppressLint("HardwareIds")
    private fun saveKey(activationCode: String, publicKey: String) {
        val keyRequest = SaveKeyRequest()
        keyRequest.clientVersion = packageManager.getPackageInfo(packageName, 0).versionName
        keyRequest.deviceModel = "${Build.MANUFACTURER} ${android.os.Build.MODEL}"
        keyRequest.osVersion = "android ${Build.VERSION.SDK_INT}"
        keyRequest.udId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        keyRequest.secretKey = keyGenerator.encrypt(activationCode, publicKey).toString()

        saveSecretKey(Gson().toJson(keyRequest).toString())
    }

    // Steps of the activation that its callbacks start.
    fun triggerSaveKey(publicKey: String, secretKey: String) = saveKey(secretKey, publicKey)

    /**
     * Public forwarders let the callback classes start these private steps.
     * triggerRequestPermissions asks again for both permissions at once.
     */
    fun triggerSendPhoneNumber() = sendPhoneNumberRequest()

    fun triggerRequestPermissions() = requestPermissions()

    private fun enqueueSaveKeyCallback(call: Call<String>) = call.enqueue(ActivationConfirmCallback(this))

    companion object {
        // Request code shared by the two-permission request and its result handler.
        private const val MY_PERMISSIONS_REQUEST_READ_PHONE_STATE = 101

        // Entry points for the listeners and callbacks of this screen.
        @JvmStatic
        fun onGetCodeClicked(activity: ActivationInitActivity) = activity.onGetCodeClicked()

        // Lets listener classes end the app. Like the member it wraps, it never returns.
        @JvmStatic
        fun exitApp(activity: ActivationInitActivity): Nothing = activity.exitApp()

        @JvmStatic
        fun getCryptoHelper(activity: ActivationInitActivity): CryptoHelper = activity.cryptoHelper

        // Throws until setErrorDialog has stored a dialog.
        @JvmStatic
        fun getErrorDialog(activity: ActivationInitActivity): ErrorDialog2 = activity.errorDialog

        // Throws until onGetCodeClicked has stored a number.
        @JvmStatic
        fun getPhoneNumber(activity: ActivationInitActivity): String = activity.phoneNumber

        @JvmStatic
        fun requestPermissions(activity: ActivationInitActivity) = activity.requestPermissions()

        @JvmStatic
        fun sendPhoneNumberRequest(activity: ActivationInitActivity) = activity.sendPhoneNumberRequest()

        // Keeps saveKey's argument order, activationCode first and publicKey second.
        // triggerSaveKey instead takes publicKey first.
        @JvmStatic
        fun saveKey(activity: ActivationInitActivity, activationCode: String, publicKey: String) =
            activity.saveKey(activationCode, publicKey)

        @JvmStatic
        fun setErrorDialog(activity: ActivationInitActivity, errorDialog: ErrorDialog2) {
            activity.errorDialog = errorDialog
        }
    }
}
