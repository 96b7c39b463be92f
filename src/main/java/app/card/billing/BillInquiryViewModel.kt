/*
 * Builds an encrypted paid-bill inquiry, sends it through the primary API and exposes the outcome
 * as LiveData. inquireBill fills an InquiryPaidBillRequest with the bill and payment ids plus app
 * version, device and client details, serializes it to JSON, encrypts it with coder and enqueues
 * it. BillInfoCallback later decrypts the reply with the same coder and sets loading, status,
 * message and billInfoResult. The latest call is kept so onCleared can cancel it.
 */
package app.card.billing

import android.annotation.SuppressLint
import android.app.Application
import android.provider.Settings
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.AppContext
import com.google.gson.Gson
import retrofit2.Call
import bravetia.com.hamrahbanksepah.base.HamrahBankApp
import bravetia.com.hamrahbanksepah.retrofit.base.CryptoHelper
import bravetia.com.hamrahbanksepah.retrofit.request.InquiryPaidBillRequest
import bravetia.com.hamrahbanksepah.retrofit.response.BillInfoResponse
import bravetia.com.hamrahbanksepah.retrofit.response.Message
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper
import bravetia.com.hamrahbanksepah.utils.ResponseStatus
import bravetia.com.hamrahbanksepah.utils.getStoredPhoneNumber

@SuppressLint("StaticFieldLeak")
class BillInquiryViewModel(application: Application) :
    AndroidViewModel(application) {

    /**
     * Holds only the most recent call; a second inquireBill replaces it, so onCleared cancels just
     * the latest one.
     */
    private var call: Call<String>? = null
    /**
     * Public because BillInfoCallback decrypts the response with this same instance.
     */
    val coder = CryptoHelper()
    val billInfoResult = MutableLiveData<BillInfoResponse>()
    val status = MutableLiveData<ResponseStatus>()
    val message = MutableLiveData<Message>()
    val loading = MutableLiveData<Boolean>()

    @SuppressLint("HardwareIds")
    fun inquireBill(
        payDI: String,
        bilDI: String
    ) {
            // The callback clears this flag; if a step below throws before enqueue, nothing resets
            // it.
            loading.value = true
            val request = InquiryPaidBillRequest()
            request.billId = bilDI
            request.payId = payDI

            request.clientVersion = AppContext.get().packageManager
                .getPackageInfo(AppContext.get().packageName, 0).versionName
            request.deviceModel =
                android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL
            request.osVersion =
                "android " + android.os.Build.VERSION.SDK_INT.toString()
            val androidId =
                Settings.Secure.getString(AppContext.get().contentResolver, Settings.Secure.ANDROID_ID)
            request.udId = androidId
            request.mobile = getStoredPhoneNumber()
            // Fall back to the stored client number when it can't be decoded
            try {
                val cIdString: String =
                    PreferenceHelper.instance.getString(
                        AppContext.get(),
                        "client_number"
                    )!!
                // A null from getString or decrypt, or a decrypt exception, falls to the catch,
                // which stores the raw preference value and itself throws if that value is null.
                request.cId = coder.decrypt(cIdString)!!
            } catch (e: Exception) {
                request.cId =
                    PreferenceHelper.instance.getString(
                        AppContext.get(),
                        "client_number"
                    )!!
            }

            // The whole JSON document is encrypted, so the API receives a single ciphertext
            // string.
            val jsonRequest = Gson().toJson(request).toString()
            val encodedRequest = coder.encrypt(jsonRequest)
            requestInquiry(encodedRequest)

    }


    private fun requestInquiry(encryptedChargeData: String) {
        call = HamrahBankApp.primaryApi.inquiryBillInLogin(encryptedChargeData)
        enqueue(call!!)
    }

    /**
     * Each call gets a new callback bound to this instance, so the reply updates this view model's
     * LiveData.
     */
    private fun enqueue(call: Call<String>) = call.enqueue(BillInfoCallback(this))

    override fun onCleared() {
        super.onCleared()
        call?.cancel()
    }

}
