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
import bravetia.com.hamrahbanksepah.retrofit.request.GetChargeByAccountRequest
import bravetia.com.hamrahbanksepah.retrofit.response.ChargServiceResponse
import bravetia.com.hamrahbanksepah.retrofit.response.Message
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper
import bravetia.com.hamrahbanksepah.utils.ResponseStatus
import bravetia.com.hamrahbanksepah.utils.StringUtil
import bravetia.com.hamrahbanksepah.utils.getStoredPhoneNumber

@SuppressLint("StaticFieldLeak")
class ChargeViewModel(application: Application) :
    AndroidViewModel(application) {

    val coder = CryptoHelper()
    val chargeResult = MutableLiveData<ChargServiceResponse>()
    val status = MutableLiveData<ResponseStatus>()
    val message = MutableLiveData<Message>()
    /**
     * Assigned in charge() before the call is enqueued, because ChargeCallback.onFailure reads it;
     * reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var encodedRequest: String
    /**
     * One request object is reused across charge() calls, so any field not reassigned below keeps
     * its previous value.
     */
    private val request = GetChargeByAccountRequest()
    private var chargeCall: Call<String>? = null
    val loading = MutableLiveData<Boolean>()

    @SuppressLint("HardwareIds")
    fun charge(
        rrn: String,
        sequence: String,
        pin2: String,
        cardNumber: String,
        cvv2: String,
        expireDate: String,
        amount: String,
        operatorType: String
    ) {
        loading.value = true

        request.nickname = ""
        request.rrn = rrn
        // A non-numeric sequence throws NumberFormatException here, after loading.a(true) and
        // before any request is sent.
        request.sequence = Integer.parseInt(sequence)
        request.cardPassword = pin2
        request.sourceCardNumber = StringUtil.removeDashes(cardNumber)
        request.cvv2 = cvv2
        // Keeps all but the first two characters of the slash-stripped date, e.g. "140512" gives
        // "0512"; a shorter input throws.
        request.expireDate = StringUtil.removeSlashes(expireDate).substring(2)
        request.operatorsAmount = amount
        request.operatorType = operatorType

        request.clientVersion = AppContext.get().packageManager
            .getPackageInfo(AppContext.get().packageName, 0).versionName
        request.deviceModel = android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL
        request.osVersion = "android " + android.os.Build.VERSION.SDK_INT.toString()
        val androidId =
            Settings.Secure.getString(AppContext.get().contentResolver, Settings.Secure.ANDROID_ID)
        request.udId = androidId
        request.mobile = getStoredPhoneNumber()
        // Fall back to the stored client number when it can't be decoded
        try {
            val cIdString: String = PreferenceHelper.instance.getString(
                AppContext.get(),
                "client_number"
            )!!
            request.cId = coder.decrypt(cIdString)!!
        } catch (e: Exception) {
            request.cId = PreferenceHelper.instance.getString(
                AppContext.get(),
                "client_number"
            )!!
        }


        val jsonRequest = Gson().toJson(request).toString()
        encodedRequest = coder.encrypt(jsonRequest)
        requestCharge(encodedRequest)
    }


    private fun requestCharge(encryptedChargeData: String) {
        chargeCall =
            HamrahBankApp.primaryApi.chargeWithShetabCard(encryptedChargeData)
        enqueue(chargeCall!!)
    }

    private fun enqueue(call: Call<String>) = call.enqueue(ChargeCallback(this))

    override fun onCleared() {
        super.onCleared()
        // Only the latest call is held, so an earlier charge still in flight is not cancelled
        // here.
        chargeCall?.cancel()
    }

}
