/*
 * Requests the list of charges sold with a card. The form values, device details and stored client
 * number are written into one reused request, which is serialized to JSON, encrypted and sent
 * through the primary API. ChargeReportCallback decrypts the reply and fills the LiveData fields
 * here. loadingLiveData is raised at the start of requestSoldCharges and cleared by the callback,
 * and the kept call is cancelled in onCleared.
 */
package app.card.billing

import android.annotation.SuppressLint
import android.app.Application
import android.content.pm.PackageInfo
import android.os.Build
import android.provider.Settings
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import app.AppContext
import retrofit2.Call
import retrofit2.Callback
import bravetia.com.hamrahbanksepah.base.HamrahBankApp
import bravetia.com.hamrahbanksepah.retrofit.base.CryptoHelper
import bravetia.com.hamrahbanksepah.retrofit.request.GetSoldChargesWithCardInLoginRequest
import bravetia.com.hamrahbanksepah.retrofit.response.ChargeReportResponse
import bravetia.com.hamrahbanksepah.retrofit.response.Message
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper
import bravetia.com.hamrahbanksepah.utils.ResponseStatus
import bravetia.com.hamrahbanksepah.utils.StringUtil
import bravetia.com.hamrahbanksepah.utils.getStoredPhoneNumber

@SuppressLint("StaticFieldLeak")
class ChargeReportViewModel(application: Application) : AndroidViewModel(application) {
    private var call: Call<String>? = null

    /**
     * Assigned in requestSoldCharges before it is read; unlike in the card-to-card view model, the
     * callback never reads it.
     */
    private lateinit var encodedRequest: String
    internal val cryptor = CryptoHelper()

    var reportResponse = MutableLiveData<ChargeReportResponse>()
    val statusLiveData = MutableLiveData<ResponseStatus>()
    val messageLiveData = MutableLiveData<Message>()
    val loadingLiveData = MutableLiveData<Boolean>()

    private val request = GetSoldChargesWithCardInLoginRequest()

    @SuppressLint("HardwareIds")
    fun requestSoldCharges(
        rrn: String,
        sequence: String,
        cvv2: String,
        cardNumber: String,
        expireDate: String,
        cardPassword: String,
        count: String) {
        // Loading is raised before the request is built; the callback clears it when a reply or a
        // failure arrives.
        loadingLiveData.value = true
        request.rrn = rrn
        // parseInt of sequence and count throws NumberFormatException on non-numeric text, before
        // anything is sent.
        request.sequence = Integer.parseInt(sequence)
        request.cardPassword = cardPassword
        request.sourceCardNumber = StringUtil.removeDashes(cardNumber)
        request.chargeCount = Integer.parseInt(count)
        // The slashes are removed and the first two characters dropped, e.g. "1403/05" → "140305"
        // → "0305".
        request.expireDate = StringUtil.removeSlashes(expireDate).substring(2)
        request.cvv2 = cvv2
        val pInfo: PackageInfo =
            AppContext.get().packageManager.getPackageInfo(AppContext.get().packageName, 0)
        request.clientVersion = pInfo.versionName
        request.deviceModel = Build.MANUFACTURER + " " + Build.MODEL
        request.osVersion = "android " + Build.VERSION.SDK_INT
        request.udId = Settings.Secure.getString(AppContext.get().contentResolver, Settings.Secure.ANDROID_ID)
        request.mobile = getStoredPhoneNumber()
        // The stored client number may be encrypted; fall back to the raw value when it can't be decrypted
        try {
            request.cId = cryptor.decrypt(
                PreferenceHelper.instance.getString(
                    AppContext.get(),
                    "client_number"
                )!!
            )!!
        } catch (e: Exception) {

            request.cId = PreferenceHelper.instance.getString(
                AppContext.get(),
                "client_number"
            )!!
        }
        // The request is serialized and encrypted only after every field, including cId, has been
        // filled.
        encodedRequest = cryptor.encrypt(Gson().toJson(request).toString())
        sendSoldChargesRequest(encodedRequest)
    }

    private fun sendSoldChargesRequest(encodedRequest: String){
        call = HamrahBankApp.primaryApi.getSoldChargesWithSepahCardInLogin(encodedRequest)
        enqueueCall(call!!)
    }

    private fun <T> enqueueCall(call: Call<T>) {
        val chargeReportCallback =ChargeReportCallback(this)
        // The cast attaches the String-typed callback to a Call<T>; sendSoldChargesRequest only
        // passes a Call<String>.
        call.enqueue(chargeReportCallback as Callback<T>)
    }

    override fun onCleared() {
        super.onCleared()
        // Retrofit reports the cancellation through onFailure, which here only clears the loading
        // flag.
        call?.cancel()
    }
}
