/*
 * Shows a user's details taken from intent extras and sends the activation confirmation. The
 * companion's IntentFactory builds the intents. onCreate reads the required "user_type" extra and
 * fills the rows in either the Iranian or the international layout. sendActivationRequest builds a
 * SendConfirmActivation from the "cid" extra, the device ID, the app version, the decrypted stored
 * phone number and device details. It serialises the request with Gson, encrypts it and enqueues
 * it on primaryApi with a ShowInfoCallback. The pending call is kept so onDestroy can cancel it.
 */
package bravetia.com.hamrahbanksepah.activityActivation

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.ViewIds
import app.ui.dialog.ErrorDialog2
import app.ui.dialog.LoadingDialog
import com.google.gson.Gson
import app.AppContext
import retrofit2.Call
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.base.HamrahBankApp
import bravetia.com.hamrahbanksepah.retrofit.base.CryptoHelper
import bravetia.com.hamrahbanksepah.retrofit.request.SendConfirmActivation
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper

class ShowInfoActivity : AppCompatActivity() {
    /**
     * Created in setupViews during onCreate; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var loadingDialog: LoadingDialog
    /**
     * Not assigned in this class; reading it before another class sets it throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var errorDialog: ErrorDialog2
    /**
     * Null until the first request; it holds the latest call so onDestroy can cancel it.
     */
    private var activationCall: Call<String>? = null
    /**
     * One helper both decrypts the stored phone number and encrypts the outgoing request.
     */
    internal val cryptor = CryptoHelper()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_show_info)
        // A missing "user_type" extra throws here, and an unknown value throws
        // IllegalArgumentException in showUserInfoByType.
        val userType = intent.getStringExtra("user_type")!!
        setupViews()
        showUserInfoByType(userType)
        applyFonts()
    }

    override fun onDestroy() {
        // Cancels any request still in flight; the ?. skips this when no request was sent.
        activationCall?.cancel()
        super.onDestroy()
    }

    private fun setupViews() {
        loadingDialog = LoadingDialog(this)
        findViewById<ImageView>(ViewIds.imgBack).setOnClickListener(FinishShowInfoClickListener(this))
        findViewById<Button>(ViewIds.btnConfirm).setOnClickListener(ShowInfoClickListener(this))
    }

    private fun applyFonts() {
        // The font is loaded from assets on every onCreate, and only these four rows use it.
        val boldFont = Typeface.createFromAsset(assets, "IRANSansMobile_Bold_F.ttf")
        findViewById<TextView>(ViewIds.txtName).typeface = boldFont
        findViewById<TextView>(ViewIds.txtFatherName).typeface = boldFont
        findViewById<TextView>(ViewIds.txtNationalCode).typeface = boldFont
        findViewById<TextView>(ViewIds.txtBirthDate).typeface = boldFont
    }

    /**
     * Ties every enqueued call to a ShowInfoCallback bound to this activity.
     */
    private fun Call<String>.enqueueCall() {
        enqueue(ShowInfoCallback(this@ShowInfoActivity))
    }

    private fun showInternationalUserInfo() {
        // International users have no name or father-name data, so those rows are hidden.
        findViewById<TextView>(ViewIds.txtName).visibility = View.GONE
        findViewById<TextView>(ViewIds.txtFatherName).visibility = View.GONE

        // A missing extra gives null, which the string templates below print as "null".
        val universalId = intent.getStringExtra("universal_id")
        val name = intent.getStringExtra("name")

        // International users show their universal id and name in the national-code and birth-date rows
        findViewById<TextView>(ViewIds.txtNationalCode).text = "کد فراگیر: $universalId"
        findViewById<TextView>(ViewIds.txtBirthDate).text = "نام و نام\u200cخانوادگی: $name"
    }

    private fun showUserInfoByType(type: String) {
        // Only the two literal values below are accepted; they must match the userType the caller
        // put in the intent.
        when (type) {
            "iranian_user" -> showIranianUserInfo()
            "international_user" -> showInternationalUserInfo()
            else -> throw IllegalArgumentException("wrong type of users")
        }
    }

    private fun showIranianUserInfo() {
        val nationalCode    = intent.getStringExtra("national_code")
        // For example, "13700512" is shown as "1370/05/12"; a value shorter than six characters
        // makes substring throw.
        val birthDate       = intent.getStringExtra("birth_date")!!
        val name            = intent.getStringExtra("name")
        val fatherName      = intent.getStringExtra("father_name")

        findViewById<TextView>(ViewIds.txtNationalCode).text = "کد ملی: $nationalCode"
        // Birth date arrives as yyyyMMdd and is shown as yyyy/MM/dd
        findViewById<TextView>(ViewIds.txtBirthDate).text = "تاریخ تولد: ${birthDate.substring(0, 4)}/${birthDate.substring(4, 6)}/${birthDate.substring(6)}"
        findViewById<TextView>(ViewIds.txtName).text = "نام و نام\u200cخانوادگی: $name"
        findViewById<TextView>(ViewIds.txtFatherName).text = "نام پدر: $fatherName"
    }

    internal fun sendActivationRequest() {
        loadingDialog.show()
        val activation = SendConfirmActivation()
        // Package info is read only for versionName.
        val packageInfo = packageManager.getPackageInfo(packageName, 0)
        activation.cId = intent.getStringExtra("cid")
        // ANDROID_ID serves as the device identifier in the request.
        activation.udId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        activation.clientVersion = packageInfo.versionName
        // The phone number is stored encrypted and must exist, since the !! throws otherwise; it
        // is decrypted before it is sent.
        val phoneNumber = PreferenceHelper.instance.getString(AppContext.get(), "phone_number")!!
        activation.mobile = cryptor.decrypt(phoneNumber)
        activation.deviceModel = "${Build.MANUFACTURER} ${Build.MODEL}"
        activation.osVersion = "android ${Build.VERSION.SDK_INT}"
        // The whole JSON request is encrypted as one string before it is enqueued.
        val sendActivation = Gson().toJson(activation).toString()
        enqueueActivation(cryptor.encrypt(sendActivation))
    }

    private fun enqueueActivation(request: String) {
        // Each request replaces the stored call, so only the most recent one is cancelled in
        // onDestroy.
        activationCall = HamrahBankApp.primaryApi.sendConfirmActivation(request)
        activationCall!!.enqueueCall()
    }

    companion object IntentFactory {

        /**
         * Builds an intent with no birth date, national code or father name, so userType must be
         * "international_user" for the screen to show it.
         */
        fun createInternationalIntent(
                context: Context,
                userType: String,
                cId: String,
                name: String,
                universalId: String
        ): Intent {
            return Intent(context, ShowInfoActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
                putExtra("user_type", userType)
                putExtra("cid", cId)
                putExtra("name", name)
                putExtra("universal_id", universalId)
            }
        }

        /**
         * Builds an intent that carries all the Iranian-user fields; birthDate must be in yyyyMMdd
         * form to display correctly.
         */
        fun createIranianIntent(
                context: Context,
                userType: String,
                cId: String,
                name: String,
                birthDate: String,
                nationalCode: String,
                fatherName: String
        ): Intent {
            return Intent(context, ShowInfoActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
                putExtra("user_type", userType)
                putExtra("cid", cId)
                putExtra("name", name)
                putExtra("birth_date", birthDate)
                putExtra("national_code", nationalCode)
                putExtra("father_name", fatherName)
            }
        }

        @JvmStatic
        fun submitActivation(activity: ShowInfoActivity) = activity.sendActivationRequest()
    }
}
