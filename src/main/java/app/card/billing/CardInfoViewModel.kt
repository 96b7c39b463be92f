/*
 * Requests card details for a source and a destination card, with an optional transaction time and
 * date, by sending an encrypted JSON request and publishing the result through LiveData.
 * requestCardInfo sets loading and fills the request from the inputs and device details. It
 * encrypts the request with coder and hands it to fetchCardInfo, which stores the call and
 * enqueues it with a CardInfoCallback built on this model. cardInfo and message are
 * SingleLiveEvent fields, while status and loading are plain MutableLiveData. onCleared cancels
 * the stored call.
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
import bravetia.com.hamrahbanksepah.retrofit.request.GetShetabCardInfoRequest
import bravetia.com.hamrahbanksepah.retrofit.response.CardInfoResponse
import bravetia.com.hamrahbanksepah.retrofit.response.Message
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper
import bravetia.com.hamrahbanksepah.utils.ResponseStatus
import bravetia.com.hamrahbanksepah.utils.SingleLiveEvent
import bravetia.com.hamrahbanksepah.utils.StringUtil
import bravetia.com.hamrahbanksepah.utils.getStoredPhoneNumber
import app.AppContext

@SuppressLint("StaticFieldLeak")
class CardInfoViewModel(application: Application) : AndroidViewModel(application) {

    private var call: Call<String>? = null
    private lateinit var encodedRequest: String

    /**
     * Internal so that code holding this model, such as CardInfoCallback, can reach the same
     * instance.
     */
    internal val coder = CryptoHelper()

    val cardInfo = SingleLiveEvent<CardInfoResponse>()
    val status = MutableLiveData<ResponseStatus>()
    val message = SingleLiveEvent<Message>()
    val loading = MutableLiveData<Boolean>()

    @SuppressLint("HardwareIds")
    fun requestCardInfo(time: String, date: String, rrn: String, sequence: String, originCard: String, targetCard: String) {
        loading.value = true
        val request = GetShetabCardInfoRequest()
        request.nickname = ""
        request.rrn = rrn
        // Card numbers are sent as Long values, with parseLongOrZero applied only after the dashes
        // have been removed.
        request.destinationCardNumber = StringUtil.parseLongOrZero(StringUtil.removeDashes(targetCard))
        // Both the source and the target card are cleaned of dashes before conversion.
        request.sourceCardNumber = StringUtil.parseLongOrZero(StringUtil.removeDashes(originCard))
        val packageInfo = AppContext.get().packageManager.getPackageInfo(AppContext.get().packageName, 0)
        // Time and date are sent only when time has at least two characters; an empty or
        // one-character time leaves localTime and localDate unset, and date is then never parsed.
        // Otherwise a non-numeric date throws NumberFormatException to the caller.
        if (time.length > 1) {
            request.localTime = time
            request.localDate = Integer.parseInt(date)
        }
        // sequence is parsed after the optional date, so a non-numeric value throws
        // NumberFormatException with loading already true.
        request.sequence = Integer.parseInt(sequence)
        request.clientVersion = packageInfo.versionName
        request.deviceModel = Build.MANUFACTURER + " " + Build.MODEL
        request.osVersion = "android ${Build.VERSION.SDK_INT}"
        request.udId = Settings.Secure.getString(AppContext.get().contentResolver,
                Settings.Secure.ANDROID_ID)
        request.mobile = getStoredPhoneNumber()

        // Use the decoded client number, or the stored value as it is if decoding fails
        try {
            request.cId = coder.decrypt(PreferenceHelper.instance
                    .getString(AppContext.get(), "client_number")!!)!!
        } catch (e: Exception) {
            request.cId = PreferenceHelper.instance.getString(AppContext.get(), "client_number")!!
        }

        // The request is serialized to JSON and encrypted before sending, and the encrypted form
        // is also kept in encodedRequest.
        encodedRequest = coder.encrypt(Gson().toJson(request).toString())
        fetchCardInfo(encodedRequest)
    }

    private fun fetchCardInfo(encodedRequest: String) {
        call = HamrahBankApp.primaryApi.getShetabCardInfoInLogin(encodedRequest)
        execute(call!!)
    }

    private fun execute(call: Call<String>) {
        call.enqueue(CardInfoCallback(this))
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels a pending request when the model is discarded; call is null if requestCardInfo
        // never reached fetchCardInfo.
        if (null != call)
            call!!.cancel()
    }

}
