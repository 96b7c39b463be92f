/*
 * Loads the list of available charges as soon as the view model is created, with no input from the
 * caller. The init block runs sendActivation, which builds a SendConfirmActivation request from
 * the stored client number and device details. That request is encrypted as JSON and enqueued with
 * a ChargeListCallback. The callback decrypts the reply with coder and writes loading, charges,
 * status and message. onCleared cancels the call if it is still pending.
 */
package app.card.billing

import android.annotation.SuppressLint
import android.app.Application
import android.os.Build
import android.provider.Settings
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import retrofit2.Call
import bravetia.com.hamrahbanksepah.base.HamrahBankApp
import bravetia.com.hamrahbanksepah.retrofit.base.CryptoHelper
import bravetia.com.hamrahbanksepah.retrofit.request.SendConfirmActivation
import bravetia.com.hamrahbanksepah.retrofit.response.ChargeListResponse
import bravetia.com.hamrahbanksepah.retrofit.response.Message
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper
import bravetia.com.hamrahbanksepah.utils.ResponseStatus
import bravetia.com.hamrahbanksepah.utils.getStoredPhoneNumber
import app.AppContext

@SuppressLint("StaticFieldLeak")
class ChargeListViewModel(application: Application) : AndroidViewModel(application) {

    private var call: Call<String>? = null

    internal val coder = CryptoHelper()

    var charges: MutableLiveData<ChargeListResponse>? = MutableLiveData()
    val status = MutableLiveData<ResponseStatus>()
    var message: MutableLiveData<Message>? = MutableLiveData()
    val loading = MutableLiveData<Boolean>()

    /**
     * Because the request starts during construction and sets loading.value, which MutableLiveData
     * allows only on the main thread, the model must be created there.
     */
    init {
        sendActivation()
    }

    @SuppressLint("HardwareIds")
    private fun sendActivation() {
        loading.value = true
        val request = SendConfirmActivation()

        // Reading client_number here throws NullPointerException from !! if nothing is stored,
        // before the decode attempt below is reached.
        request.cId = PreferenceHelper.instance
                .getString(AppContext.get(), "client_number")!!
        request.clientVersion = AppContext.get().packageManager.getPackageInfo(AppContext.get().packageName, 0).versionName
        request.deviceModel = Build.MANUFACTURER + " " + Build.MODEL
        request.osVersion = "android ${Build.VERSION.SDK_INT}"
        request.udId = Settings.Secure.getString(AppContext.get().contentResolver,
                Settings.Secure.ANDROID_ID)
        request.mobile = getStoredPhoneNumber()
        // Use the decoded client number, or the stored value as it is if decoding fails
        try {
            // Whatever the outcome, this block assigns cId again, replacing the value set above.
            request.cId = coder.decrypt(PreferenceHelper.instance
                    .getString(AppContext.get(), "client_number")!!)!!
        } catch (e: Exception) {
            request.cId = PreferenceHelper.instance.getString(AppContext.get(), "client_number")!!
        }

        val encodedRequest = coder.encrypt(Gson().toJson(request).toString())
        fetchCharges(encodedRequest)
    }

    private fun fetchCharges(encodedRequest: String) {
        call = HamrahBankApp.primaryApi.getAvailableChargesInLogin(encodedRequest)
        execute(call!!)
    }

    private fun execute(call: Call<String>) {
        call.enqueue(ChargeListCallback(this))
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels the request enqueued from init if the model is discarded before the reply
        // arrives.
        if (null != call)
            call!!.cancel()
    }

}
