/*
 * Builds, encrypts and sends the IBAN info request for a sheba number, and exposes the outcome
 * through LiveData. queryShetabInfo fills one reused GetibanInfoRequest with the account number,
 * app and device details, phone number and client id. It serializes the request with Gson,
 * encrypts it with coder and passes it to fetchIbanInfo. fetchIbanInfo keeps the Call in
 * pendingCall and enqueues it with a ShetabInfoCallback, which decrypts the reply with the same
 * coder and fills shetabInfo, status, message and loading. onCleared cancels pendingCall.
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
import bravetia.com.hamrahbanksepah.retrofit.base.ConfirmType
import bravetia.com.hamrahbanksepah.retrofit.base.CryptoHelper
import bravetia.com.hamrahbanksepah.retrofit.request.GetibanInfoRequest
import bravetia.com.hamrahbanksepah.retrofit.response.Message
import bravetia.com.hamrahbanksepah.retrofit.response.ShetabInfoResponse
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper
import bravetia.com.hamrahbanksepah.utils.ResponseStatus
import bravetia.com.hamrahbanksepah.utils.StringUtil
import bravetia.com.hamrahbanksepah.utils.getStoredPhoneNumber
import app.AppContext

@SuppressLint("StaticFieldLeak")
class ShetabInfoViewModel(application: Application) : AndroidViewModel(application) {
    val coder = CryptoHelper()
    val shetabInfo = MutableLiveData<ShetabInfoResponse>()
    val status = MutableLiveData<ResponseStatus>()
    private val ibanRequest = GetibanInfoRequest()
    val message = MutableLiveData<Message>()
    /**
     * Only the most recent call is kept, because each query overwrites this field.
     */
    private var pendingCall: Call<String>? = null
    val loading = MutableLiveData<Boolean>()

    private fun fetchIbanInfo(params: String) {
        pendingCall =
            HamrahBankApp.primaryApi
                .inquiryOtherBankIbanInfoInLogin(params)
        enqueueCall(pendingCall!!)
    }

    @SuppressLint("HardwareIds")
    fun queryShetabInfo(shebaNumber: String) {
        // loading turns true here and is set back to false only by ShetabInfoCallback.
        loading.value = true
        // If the text returned by removeDashes contains IR anywhere, it is used as is; otherwise
        // IR is prefixed. For example, a result of 1234 becomes IR1234.
        ibanRequest.accountNumber = if (StringUtil.removeDashes(shebaNumber).contains("IR"))
            StringUtil.removeDashes(shebaNumber) else "IR" + StringUtil.removeDashes(shebaNumber)
        ibanRequest.confirmType = ConfirmType.STATIC_PIN.toString()
        ibanRequest.payId = ""
        val packageInfo =
            AppContext.get().packageManager.getPackageInfo(
                AppContext.get().packageName,
                0
            )
        ibanRequest.clientVersion = packageInfo.versionName
        ibanRequest.deviceModel = "${Build.MANUFACTURER} ${Build.MODEL}"
        ibanRequest.osVersion = "android ${Build.VERSION.SDK_INT}"
        ibanRequest.udId = Settings.Secure.getString(
            AppContext.get().contentResolver,
            Settings.Secure.ANDROID_ID
        )
        ibanRequest.mobile = getStoredPhoneNumber()
        // use the stored client number as is when it cannot be decoded
        try {
            ibanRequest.cId =
                    coder.decrypt(
                        PreferenceHelper.instance.getString(
                            AppContext.get(),
                            "client_number"
                        )!!
                    )!!
        } catch (e: Exception) {
            ibanRequest.cId =
                PreferenceHelper.instance.getString(
                    AppContext.get(),
                    "client_number"
                )!!
        }

        val params = Gson().toJson(ibanRequest).toString()
        // The encrypted JSON string is the single parameter the API call receives.
        val requestEncodedParams = coder.encrypt(params)
        fetchIbanInfo(requestEncodedParams)
    }

    private fun enqueueCall(call: Call<String>) {
        call.enqueue(ShetabInfoCallback(this))
    }


    override fun onCleared() {
        super.onCleared()
        pendingCall?.cancel()
    }
}
