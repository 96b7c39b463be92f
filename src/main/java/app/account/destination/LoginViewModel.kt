/*
 * Builds and sends an encrypted login request, then turns the customer data of a reply into stored
 * preferences and a choice of the next screen. login fills a LoginRequest kept in a field,
 * serializes it with Gson, encrypts it and enqueues the call through ApiHolderQ with a
 * LoginCallback. The nickname check in handleCustomerInfo reads that same field, so login must
 * have run first on this instance. The loading dialog and the current call live in ApiHolderQ, and
 * onCleared cancels that call.
 */
package app.account.destination

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.ui.dialog.LoadingDialog
import com.crashlytics.android.Crashlytics
import com.google.gson.Gson
import app.AppContext
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Call
import bravetia.com.hamrahbanksepah.activity.BaseActivity
import bravetia.com.hamrahbanksepah.activity.ChangeUserPassesActivity
import bravetia.com.hamrahbanksepah.activity.MyServicesActivity
import bravetia.com.hamrahbanksepah.base.HamrahBankApp
import bravetia.com.hamrahbanksepah.retrofit.request.LoginRequest
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper
import bravetia.com.hamrahbanksepah.utils.StringUtil
import bravetia.com.hamrahbanksepah.utils.persiancalendar.PersianCalendar

class LoginViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Exposed only through getLoginStateLiveData; this class never sets a value on it itself.
     */
    private val loginStateLiveData = MutableLiveData<Boolean>()
    private val jsonResult = MutableLiveData<JSONObject>()
    /**
     * Replaced by each login call and null until the first one; isNicknameLengthValid dereferences
     * it with !!.
     */
    private var loginRequest: LoginRequest? = null

    private fun hideLoadingDialog() {
        BaseActivity.setPending(false)
    }


    /**
     * Expects a customer object in jObject; optJSONObject returns null when it is missing, and the
     * following get then throws. Legal customers store nameDescPe as the first name and an
     * encrypted single space as the last name. All others store firstname and lastname, with
     * digits converted by toEnglishDigits.
     */
    fun handleCustomerInfo(jObject: JSONObject) {

        if (jObject.optJSONObject("customer").get("customerType").toString() == "LEGAL_CUSTOMER") {
            PreferenceHelper
                .putString(
                    AppContext.get(),
                    "firstname",
                    ApiHolderQ.getClient().encrypt(
                        StringUtil.toEnglishDigits(
                            jObject.optJSONObject("customer")
                                .getString("nameDescPe")
                        )
                    )
                )
            PreferenceHelper
                .putString(AppContext.get(), "lastname", ApiHolderQ.getClient().encrypt(" "))

        } else {
            PreferenceHelper
                .putString(
                    AppContext.get(),
                    "firstname",
                    ApiHolderQ.getClient().encrypt(
                        StringUtil.toEnglishDigits(
                            jObject.optJSONObject("customer")
                                .getString("firstname")
                        )
                    )
                )
            PreferenceHelper
                .putString(
                    AppContext.get(),
                    "lastname",
                    ApiHolderQ.getClient().encrypt(
                        StringUtil.toEnglishDigits(
                            jObject.optJSONObject("customer")
                                .getString("lastname")
                        )
                    )
                )
        }

        // The nickname comes from the first entry of customerGateList, so an empty list throws
        // here.
        PreferenceHelper
            .putString(
                AppContext.get(),
                "nickname",
                ApiHolderQ.getClient().encrypt(
                    jObject.optJSONObject("customer")
                        .getJSONArray("customerGateList").getJSONObject(0).getString("nickname")
                )
            )
        PreferenceHelper
            .putString(
                AppContext.get(),
                "cid",
                ApiHolderQ.getClient().encrypt(jObject.optJSONObject("customer").get("cid").toString())
            )
        val confirmList = jObject.optJSONObject("customer")
            .getJSONArray("confirmList")
        saveConfirmStatus(confirmList)


        // The order of checks picks the screen: a missing change date forces a password change, an
        // expired date opens the password screen with a toast flag, a nickname of 4 to 7
        // characters forces a username change, and otherwise MyServicesActivity opens. Each intent
        // carries FLAG_ACTIVITY_NEW_TASK because it starts from the application context, not from
        // an activity.
        if (isGateDateMissing(jObject)) {
            val intent = Intent(AppContext.get(), ChangeUserPassesActivity::class.java)
            intent.putExtra("USER_PASS_STATE", "1")
            intent.putExtra(
                "FORCE_CHANGE_PASSWORD",
                true
            )
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            AppContext.get().startActivity(intent)
        } else
            if (isPasswordExpired(jObject.get("gatePasswordChangeDate").toString())) {
                val intent = Intent(AppContext.get(), ChangeUserPassesActivity::class.java)
                intent.putExtra("USER_PASS_STATE", "1")
                intent.putExtra("NEED_TOAST", true)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                AppContext.get().startActivity(intent)
            } else
                if (isNicknameLengthValid()) {
                    val i = Intent(AppContext.get(), ChangeUserPassesActivity::class.java)
                    i.putExtra("USER_PASS_STATE", "0")
                    i.putExtra("FORCE_CHANGE_USERNAME", true)
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    AppContext.get().startActivity(i)
                } else {
                    val i = Intent(AppContext.get(), MyServicesActivity::class.java)
                    i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    AppContext.get().startActivity(i)
                }
    }

    /**
     * Throws if login has not set loginRequest or its nickname; the range 4..7 includes both ends.
     */
    private fun isNicknameLengthValid() = loginRequest!!.nickname!!.length in 4..7

    fun getLoginStateLiveData(): MutableLiveData<Boolean> = loginStateLiveData

    /**
     * Any exception, such as no app able to handle the view intent, is only printed.
     */
    fun openWebsite() {
        try {
            val openUrlIntent = Intent(Intent.ACTION_VIEW)
            openUrlIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            openUrlIntent.data = Uri.parse("https://ib.mobilebank.example/mobile/")
            AppContext.get().startActivity(openUrlIntent)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    @SuppressLint("HardwareIds")
    fun login(
        entered_user: String,
        entered_pass: String,
        activity: Activity,
        actionState: String
    ) {

        // The loading dialog is built on the passed activity, stored in ApiHolderQ and shown
        // before any request work.
        ApiHolderQ.setHandlerQ(LoadingDialog(activity))
        ApiHolderQ.getHandlerQ()!!.show()

        try {
            Crashlytics.b(entered_user)
            Crashlytics.a(entered_user)
        } catch (e: Exception) {
            e.printStackTrace()
        }


        // A fresh request on each call, so values from an earlier attempt never carry over.
        loginRequest = LoginRequest()

        // versionName of this app's own package, looked up with flags 0.
        loginRequest!!.clientVersion =
            activity.getPackageManager().getPackageInfo(
                activity.getPackageName(),
                0
            ).versionName
        loginRequest!!.confirmType = "STATIC_PIN"
        loginRequest!!.deviceModel = (Build.MANUFACTURER
                + " "
                + Build.MODEL)
        loginRequest!!.nickname = (entered_user)
        // Example: API level 29 gives "android 29".
        loginRequest!!.osVersion = ("android " + android.os.Build.VERSION.SDK_INT.toString())
        loginRequest!!.password = (entered_pass)

        // Stored phone number is normally encrypted; fall back to the raw value if decrypting fails
        try {
            loginRequest!!.phoneNumber = (ApiHolderQ.getClient().decrypt(
                PreferenceHelper
                    .getString(AppContext.get(), "phone_number")!!
            ))
        } catch (e: java.lang.Exception) {
            // If phone_number is absent, the !! in the try throws and is caught, then this !!
            // throws again and ends login.
            loginRequest!!.phoneNumber = (PreferenceHelper
                .getString(AppContext.get(), "phone_number")!!)
        }

        loginRequest!!.pushToken = ""
        // The username is saved with encryptWithKey using the activity, unlike the plain encrypt
        // calls used elsewhere in this class.
        PreferenceHelper
            .putString(
                activity,
                "username",
                ApiHolderQ.getClient().encryptWithKey(entered_user, activity)
            )
        // This ANDROID_ID read is what the HardwareIds suppression on the method covers.
        loginRequest!!.udId = (Settings.Secure.getString(
            activity.getContentResolver(), Settings.Secure.ANDROID_ID
        ))
        // The whole request, password included, is serialized to JSON and then encrypted as one
        // string before sending.
        val req = Gson().toJson(loginRequest).toString()

        sendLoginRequest(ApiHolderQ.getClient().encrypt(req), activity, actionState)
    }

    private fun sendLoginRequest(req: String, activity: Activity, actionState: String) {
        // Stores the new call in ApiHolderQ in place of any earlier one, so onCleared cancels only
        // the latest.
        ApiHolderQ.setCall(HamrahBankApp.primaryApi
            .loginService(req))

        enqueueCall(ApiHolderQ.getCall()!!, activity, actionState)

    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in; it does not place the call.
     */
    fun dialSupport() {
        try {
            val intent = Intent(Intent.ACTION_DIAL)
            intent.data = Uri.parse("tel:5551234")
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            AppContext.get().startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun <T> enqueueCall(call: Call<T>, activity: Activity, actionState: String) {
        // LoginCallback receives this view model, the action state and the activity for handling
        // the reply.
        call.enqueue(LoginCallback(this, actionState, activity))
    }

    /**
     * All three flags are reset to false first, so a method absent from confirmList ends up false.
     * Codes "0", "2" and "4" set the static PIN, SMS and pass generator flags; other codes are
     * ignored, and a repeated code just sets the same flag again. Example: codes "2" and "4" leave
     * STATIC_PIN_STATUS false and the other two true.
     */
    private fun saveConfirmStatus(confirmList: JSONArray) {
        PreferenceHelper.putBoolean(AppContext.get(), "STATIC_PIN_STATUS", false)
        PreferenceHelper.putBoolean(AppContext.get(), "SMS_STATUS", false)
        PreferenceHelper.putBoolean(AppContext.get(), "PASS_GENERATOR_STATUS", false)
        for (i in 0 until confirmList.length()) {
            if (confirmList.getJSONObject(i).get("code").toString() == "0") {
                PreferenceHelper.putBoolean(AppContext.get(), "STATIC_PIN_STATUS", true)
            } else if (confirmList.getJSONObject(i).get("code").toString() == "2") {
                PreferenceHelper.putBoolean(AppContext.get(), "SMS_STATUS", true)
            } else if (confirmList.getJSONObject(i).get("code").toString() == "4") {
                PreferenceHelper
                    .putBoolean(AppContext.get(), "PASS_GENERATOR_STATUS", true)
            }
        }
    }

    /**
     * Any parse failure, such as a string shorter than eight characters or one with non-digits,
     * returns false, so a malformed date counts as not expired.
     */
    private fun isPasswordExpired(passDateAndroid: String): Boolean {
        try {


            val passDate = passDateAndroid

            // Date is given as yyyyMMdd in the Persian calendar
            val year = passDate.substring(0, 4).toInt()
            val month = passDate.substring(4, 6).toInt()
            val day = passDate.substring(6, 8).toInt()

            // Today's date in the Persian calendar, compared field by field with the stored date.
            val hejriDate = PersianCalendar()
            val y = hejriDate.getPersianYear()
            val m = hejriDate.getPersianMonth()
            val d = hejriDate.getPersianDay()

            val passYearGroup = year / 5
            val currentYearGroup = y / 5

            // Rough day count; more than 90 days since the last change means expired
            val diff =
                (y * 365 + m * 31 + d) - (year * 365 + month * 31 + day)

            // Example: a stored 14020101 against today 14020501 gives 4 * 31 = 124, so expired;
            // against 14020301 it gives 62, not expired.
            val z = diff > 90
            return z
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }

    }

    /**
     * True when the key is absent or the text of its value is blank, for example only spaces.
     */
    fun isGateDateMissing(lastDate: JSONObject) =
        (!lastDate.has("gatePasswordChangeDate") ||
                (lastDate.get("gatePasswordChangeDate") == null)
                || lastDate.get("gatePasswordChangeDate").toString().trim().isEmpty())

    /**
     * Cancels whatever call ApiHolderQ holds when this view model is destroyed, so the request
     * stops when its owner finishes.
     */
    override fun onCleared() {
        super.onCleared()

        if (ApiHolderQ.getCall() != null)
            ApiHolderQ.getCall()!!.cancel()
    }
}
