/*
 * Collects activation data from either an Iranian customer (national code plus birth date) or a
 * foreign customer (universal id), checks it, and sends it as an encrypted Retrofit request.
 * onCreate wires the views to separate listener classes, whose work reaches this activity's
 * private members through the companion's static entry points. Valid input moves from a submit
 * method to a request method to a file-level enqueue helper that attaches the matching callback.
 * The birth date reaches the text views as DateParts events while the screen is started.
 * startSaveKey builds a SaveKeyRequest with device details and an encrypted secret key and sends
 * it the same way, and the device is checked for root or emulator on every resume.
 */
package bravetia.com.hamrahbanksepah.activityActivation

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.ui.dialog.ErrorDialog2
import app.ui.dialog.LoadingDialog
import app.ui.dialog.PersianDatePickerWithDayLimitedDialog
import app.text.watcher.addAfterTextChangedListener
import app.text.watcher.setReferencedViewsClickListener
import common.ui.toast.ToastMaker
import com.google.firebase.iid.FirebaseInstanceId
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_enter_personal_data.*
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject
import retrofit2.Call
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.activity.BaseActivity
import bravetia.com.hamrahbanksepah.activity.getPublicKey
import bravetia.com.hamrahbanksepah.base.HamrahBankApp
import bravetia.com.hamrahbanksepah.retrofit.base.CryptoHelper
import bravetia.com.hamrahbanksepah.retrofit.base.KeyEncryptor
import bravetia.com.hamrahbanksepah.retrofit.request.SaveKeyRequest
import bravetia.com.hamrahbanksepah.retrofit.request.SendForeignPersonalDataRequest
import bravetia.com.hamrahbanksepah.retrofit.request.SendIranianPersonalDataRequest
import bravetia.com.hamrahbanksepah.utils.RootAndEmulatorDetector
import bravetia.com.hamrahbanksepah.utils.events.DateParts
import org.greenrobot.eventbus.EventBus
import bravetia.com.hamrahbanksepah.utils.persiancalendar.PersianDatePickerSheet
import bravetia.com.hamrahbanksepah.utils.validation.isNationalCodePattern
import bravetia.com.hamrahbanksepah.utils.validation.isUniversalIdPattern
import bravetia.com.hamrahbanksepah.utils.validation.isValidNationalCode
import kotlin.system.exitProcess

/**
 * Hands the Iranian personal-data call to Retrofit's asynchronous enqueue with an
 * IranianCheckCallback bound to the activity, so the reply is handled there and not here.
 */
private fun Call<String>.enqueueIranianCall(root: EnterPersonalDataActivity) {
    val safeCall = this
    safeCall.enqueue(IranianCheckCallback(root))
}

/**
 * Same pattern for the foreign-customer call, whose reply goes to ForeignCheckCallback.
 */
private fun Call<String>.enqueueForeignCall(root: EnterPersonalDataActivity) {
    val safeCall = this
    safeCall.enqueue(ForeignCheckCallback(root))
}

/**
 * Passes the case string and customer JSON that buildSaveKeyRequest received into
 * UserInfoCallback, so the callback gets them back with the reply.
 */
private fun Call<String>.enqueueSaveKeyCall(root: EnterPersonalDataActivity, status: String, codes: JSONObject) {
    val safeCall = this
    safeCall.enqueue(UserInfoCallback(root, status, codes))
}

class EnterPersonalDataActivity : AppCompatActivity(), PersianDatePickerSheet.DatePickedListener {

    /**
     * Built in setupBirthDateFields during onCreate; showBirthDatePicker reads it, so calling that
     * earlier would throw on the lateinit access.
     */
    lateinit var dialog: PersianDatePickerWithDayLimitedDialog

    private lateinit var loadingDialog: LoadingDialog
    /**
     * Assigned only through setErrorDialog; reading it through getErrorDialog before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var errorDialog: ErrorDialog2

    private var rooted: Boolean = false

    /**
     * Each field keeps the latest call of its kind so onDestroy can cancel it; it stays null until
     * that request is first sent.
     */
    private var sendIranianCall: Call<String>? = null
    private var sendForeignCall: Call<String>? = null
    private var saveKeyCall: Call<String>? = null

    private val persianDatePicker = PersianDatePickerSheet()

    /**
     * One CryptoHelper instance encrypts the outgoing personal-data requests and is also handed to
     * other classes through getCipher.
     */
    private val cipher = CryptoHelper()
    private var secretHelper = KeyEncryptor()



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_enter_personal_data)
        // The synthetic view properties used by these setup calls only resolve after
        // setContentView, so they must follow it.
        setupNationalCodeFields()
        setupBirthDateFields()
        setupSubmitButton()
        applyTypefaces()
    }

    override fun onDestroy() {
        // Stops any request still pending; a cancelled enqueued Retrofit call ends in its
        // callback's onFailure rather than onResponse.
        sendIranianCall?.cancel()
        sendForeignCall?.cancel()
        saveKeyCall?.cancel()
        super.onDestroy()
    }

    override fun onResume() {
        // The check runs on every resume, so the warning can appear again each time the screen
        // returns to the foreground.
        if (RootAndEmulatorDetector.isDeviceCompromised()) {
            showRootWarning()
        }
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
        // Registration lasts only from onStart to onStop, so DateParts events posted while stopped
        // are not delivered here; pairing the two keeps EventBus from seeing the same subscriber
        // registered twice, which it rejects with an exception.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Show dialog job.
     */
    private fun showBirthDatePicker() {
        // Devices whose Build.MANUFACTURER contains this substring get the bottom-sheet picker and
        // all others the day-limited dialog; the dialog's OK listener is set again after each
        // show, replacing the previous one.
        if (!Build.MANUFACTURER.contains("iaom")) {
            dialog.show()

            dialog.okButton.setOnClickListener(DatePickerConfirmListener(this@EnterPersonalDataActivity))
        } else {
            persianDatePicker.show(this@EnterPersonalDataActivity.supportFragmentManager, "datePickerBottomSheet")
        }
    }

    private fun showRootWarning() {
        val builder = AlertDialog.Builder(this)
        builder.setMessage(R.string.root_device_dialog)
        builder.setTitle(R.string.dialog_alert_str)
        builder.setCancelable(true)

        val root = builder.create()
        root.show()
        // Back press can still cancel the dialog because setCancelable is true, while touches
        // outside are ignored; cancel and dismiss are each handled by their own listener class.
        root.setOnCancelListener(PersonalDataCancelListener(this))
        root.setOnDismissListener(PersonalDataDismissListener(this))
        root.setCanceledOnTouchOutside(false)

        // Started with 10000 ms and 1000 ms alongside the warning; what happens when it runs out
        // is decided in PersonalDataCountDownTimer.
        PersonalDataCountDownTimer(this, 10000L, 1000L).start()

    }

    private fun setupNationalCodeFields() {
        edtNationalCode.addAfterTextChangedListener(NationalCodeInputListener(this))
        changeUserNationalityGroup.setReferencedViewsClickListener(NationalityToggleListener(this))
    }

    private fun setupBirthDateFields() {
        dialog = PersianDatePickerWithDayLimitedDialog(this, getString(R.string.birth_date), "پیام")

        birthDateGroup.setReferencedViewsClickListener(SubmitClickListener(this))

        // The national-code field now has both the text watcher from setupNationalCodeFields and
        // this keyboard-action listener.
        edtNationalCode.setOnEditorActionListener(PersonalDataEditorActionListener(this))

    }

    private fun setupSubmitButton() {
        loadingDialog = LoadingDialog(this)
        btnSendPersonalData.setOnClickListener(PersonalDataClickListener(this))
    }

    /**
     * Request handlers.
     */

    private fun submitIranianData(nationalCode: String) {
        // Shown before the request is built; nothing in this class dismisses it, and other classes
        // reach it through getLoadingDialog.
        loadingDialog.show()

        val requestDTO = SendIranianPersonalDataRequest().apply {
            this.setNationalCode(nationalCode)
            // The three text parts are joined with no separator, e.g. "1370", "05" and "09" give
            // "13700509"; the parts come from getMessage.
            this.setBirthDate(txtYear.text.toString() +
                    txtMonth.text.toString() + txtDay.text.toString())
            // ANDROID_ID goes to the server as udId; the foreign and save-key requests send the
            // same value.
            udId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        }

        // The DTO is serialized with Gson and the whole JSON is encrypted by CryptoHelper before
        // it becomes the call argument.
        requestIranianPersonalData(cipher.encrypt(Gson().toJson(requestDTO).toString()))

    }

    private fun requestIranianPersonalData(encryptedRequest: String) {
        // Stored before enqueueing so onDestroy can cancel it.
        sendIranianCall = HamrahBankApp.secondaryApi.sendIranianPersonalData(encryptedRequest)

        sendIranianCall!!.enqueueIranianCall(this)
    }

    private fun submitForeignData(foreignNationalCode: String) {
        loadingDialog.show()

        val requestDTO = SendForeignPersonalDataRequest().apply {
            // toLong throws NumberFormatException for text that is not a decimal number within
            // Long range; checkForeignId runs isUniversalIdPattern before calling this.
            universalId = foreignNationalCode.toLong()
            udId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        }

        requestForeignPersonalData(cipher.encrypt(Gson().toJson(requestDTO)
            .toString()))
    }

    private fun requestForeignPersonalData(encryptedRequest: String) {
        sendForeignCall = HamrahBankApp.secondaryApi.sendForeignPersonalData(encryptedRequest)

        sendForeignCall!!.enqueueForeignCall(this)
    }

    private fun saveSecretKeyToServer(encryptedKey: String, codes: JSONObject, status: String) {
        // Unlike the two personal-data requests, this body is Gson JSON that is not passed through
        // CryptoHelper; only its secretKey field was encrypted, in buildSaveKeyRequest.
        saveKeyCall = HamrahBankApp.tertiaryApi.saveSecretKeyInServerTwo(encryptedKey)

        saveKeyCall!!.enqueueSaveKeyCall(this, status, codes)
    }


    /**
     * The lint suppression covers the Settings.Secure.ANDROID_ID read below.
     */
    @SuppressLint("HardwareIds")
    private fun buildSaveKeyRequest(originalSecretKey: String, cid: JSONObject, case: String) {
        val saveKneykTamperingRequest = SaveKeyRequest()
        val versionName = this.packageManager
                .getPackageInfo(this.packageName, 0).versionName
        saveKneykTamperingRequest.clientVersion = versionName

        // Only the exact string "forigin" selects foreignRealCustomer, and any other value reads
        // realCustomer; getJSONObject and get throw JSONException if the chosen object or its cId
        // is missing.
        if (case == "forigin") {
            saveKneykTamperingRequest.cId = cid.getJSONObject("foreignRealCustomer").get("cId").toString()
        } else {
            saveKneykTamperingRequest.cId = cid.getJSONObject("realCustomer").get("cId").toString()
        }
        // A failure while getting the Firebase token is only logged, so pushToken keeps whatever
        // SaveKeyRequest starts with and the request is still sent.
        try {
            val _token = FirebaseInstanceId.getInstance()
            saveKneykTamperingRequest.pushToken = _token.token
        } catch (pushEx: Exception) {
            pushEx.printStackTrace()
        }

        saveKneykTamperingRequest.deviceModel = "${Build.MANUFACTURER} ${Build.MODEL}"
        // For example, SDK_INT 29 gives "android 29".
        saveKneykTamperingRequest.osVersion = "android ${Build.VERSION.SDK_INT}"
        saveKneykTamperingRequest.udId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)

        // The key is encrypted with the server's public key before it goes into the request.
        val builtSecretKey = secretHelper.encryptSecretKey(originalSecretKey, BaseActivity.getPublicKey())

        saveKneykTamperingRequest.secretKey = builtSecretKey.toString()

        // The case string and customer JSON are passed on unchanged so the save-key callback
        // receives them.
        saveSecretKeyToServer(Gson().toJson(saveKneykTamperingRequest).toString(), cid, case)
    }

    private fun checkForeignId() {
        // Checks run top to bottom and the first failing one shows its toast and stops; only input
        // that passes both reaches submitForeignData.
        when {
            edtInternationalID.text.isNullOrEmpty() -> ToastMaker.error(
                this@EnterPersonalDataActivity,
                this@EnterPersonalDataActivity.getString(R.string.enter_your_international_id),
                Toast.LENGTH_LONG
            ).show()
            !isUniversalIdPattern(edtInternationalID.text.toString()) -> ToastMaker.error(
                this@EnterPersonalDataActivity,
                this@EnterPersonalDataActivity.getString(R.string.enter_correct_universal_id),
                Toast.LENGTH_LONG
            ).show()
            else /* is valid foreign code */ -> submitForeignData(edtInternationalID.text.toString())
        }
    }

    private fun checkIranianDetails() {
        // The order is: year present, national code present, pattern on the trimmed code, then
        // isValidNationalCode; only when all four pass is the trimmed code submitted.
        when {
            txtYear.text.isNullOrEmpty() -> ToastMaker.error(
                this@EnterPersonalDataActivity,
                this@EnterPersonalDataActivity.getString(R.string.enter_your_birth_date),
                Toast.LENGTH_LONG
            ).show()
            edtNationalCode.text.isNullOrEmpty() -> ToastMaker.error(
                this@EnterPersonalDataActivity,
                this@EnterPersonalDataActivity.getString(R.string.enter_your_national_id),
                Toast.LENGTH_LONG
            ).show()
            !isNationalCodePattern(edtNationalCode.text.toString()
                .trim()) -> ToastMaker.error(
                this@EnterPersonalDataActivity,
                this@EnterPersonalDataActivity.getString(R.string.enter_ten_digits),
                Toast.LENGTH_LONG
            ).show()
            !isValidNationalCode(edtNationalCode.text.toString()
                .trim()) -> ToastMaker.error(
                this@EnterPersonalDataActivity,
                this@EnterPersonalDataActivity.getString(R.string.enter_correct_national_code),
                Toast.LENGTH_LONG
            ).show()
            else /* all fields are accomplished properly */ -> submitIranianData(edtNationalCode.text.toString().trim())
        }
    }

    private fun applyTypefaces() {
        // Each view loads the font asset separately through createFromAsset, which throws if the
        // file is absent from assets.
        txtDay.typeface =
            Typeface.createFromAsset(this.assets, "IRANSansMobile_Light_F.ttf")
        txtMonth.typeface =
            Typeface.createFromAsset(this.assets, "IRANSansMobile_Light_F.ttf")
        txtYear.typeface =
            Typeface.createFromAsset(this.assets, "IRANSansMobile_Light_F.ttf")
        edtNationalCode.typeface =
            Typeface.createFromAsset(this.assets, "IRANSansMobile_Light_F.ttf")
        edtInternationalID.typeface =
            Typeface.createFromAsset(this.assets, "IRANSansMobile_Light_F.ttf")
    }

    /**
     * With the default thread mode the handler runs on the posting thread, so DateParts must be
     * posted from the main thread for these view updates.
     */
    @Subscribe
    fun getMessage(event: DateParts) {
        txtYear.text = event.year
        txtMonth.text = event.month
        txtDay.text = event.day
    }

    /**
     * finishAffinity closes this task's activities and then exitProcess ends the process; the
     * Nothing return type lets callers treat the call as never returning.
     */
    private fun terminateProcess(): Nothing {
        finishAffinity()
        exitProcess(0)
    }

    companion object {
        fun createIntent(context: Context): Intent {
            val intent = Intent(context, EnterPersonalDataActivity::class.java)
            // NO_ANIMATION suppresses the window transition when this screen is started.
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            return intent
        }

        // Entry points for the listeners and callbacks of this screen.
        @JvmStatic
        fun getLoadingDialog(activity: EnterPersonalDataActivity): LoadingDialog = activity.loadingDialog

        @JvmStatic
        fun getCipher(activity: EnterPersonalDataActivity): CryptoHelper = activity.cipher

        @JvmStatic
        fun getErrorDialog(activity: EnterPersonalDataActivity): ErrorDialog2 = activity.errorDialog

        @JvmStatic
        fun setErrorDialog(activity: EnterPersonalDataActivity, errorDialog: ErrorDialog2) {
            activity.errorDialog = errorDialog
        }

        /** True while the form asks for a foreign customer's universal id. */
        @JvmStatic
        fun isRooted(activity: EnterPersonalDataActivity): Boolean = activity.rooted

        @JvmStatic
        fun setRooted(activity: EnterPersonalDataActivity, rooted: Boolean) {
            activity.rooted = rooted
        }

        @JvmStatic
        fun showBirthDateOptions(activity: EnterPersonalDataActivity) = activity.showBirthDatePicker()

        @JvmStatic
        fun validateForeignId(activity: EnterPersonalDataActivity) = activity.checkForeignId()

        @JvmStatic
        fun validateIranianId(activity: EnterPersonalDataActivity) = activity.checkIranianDetails()

        @JvmStatic
        fun startSaveKey(activity: EnterPersonalDataActivity, secretKey: String, customer: JSONObject, case: String) =
            activity.buildSaveKeyRequest(secretKey, customer, case)

        @JvmStatic
        fun exitApp(activity: EnterPersonalDataActivity): Nothing = activity.terminateProcess()
    }
}
