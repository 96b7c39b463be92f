/*
 * Builds a card balance request from user input and device details, encrypts it as JSON and sends
 * it asynchronously, exposing progress and outcome as LiveData. requestBalance sets loading, fills
 * the request and encrypts it with coder. It then passes the result through fetchBalance to
 * execute, which enqueues it with a BalanceCallback. That callback reads coder and writes loading,
 * balance, status and message, so these fields are state shared between the two classes. The call
 * is kept so onCleared can cancel it.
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
import bravetia.com.hamrahbanksepah.retrofit.request.CardToCardMoneyTransferRequest
import bravetia.com.hamrahbanksepah.retrofit.response.Message
import bravetia.com.hamrahbanksepah.retrofit.response.ShetabcardbalanceResponseNew
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper
import bravetia.com.hamrahbanksepah.utils.ResponseStatus
import bravetia.com.hamrahbanksepah.utils.StringUtil
import bravetia.com.hamrahbanksepah.utils.getStoredPhoneNumber
import app.AppContext

@SuppressLint("StaticFieldLeak")
class BalanceViewModel(application: Application) : AndroidViewModel(application) {

    private var call: Call<String>? = null
    private lateinit var encodedRequest: String

    /**
     * Shared with BalanceCallback, which decrypts replies with this same instance.
     */
    internal val coder = CryptoHelper()

    var balance: MutableLiveData<ShetabcardbalanceResponseNew>? = MutableLiveData()
    val status = MutableLiveData<ResponseStatus>()
    val message = MutableLiveData<Message>()
    val loading = MutableLiveData<Boolean>()

    @SuppressLint("HardwareIds")
    fun requestBalance(rrn: String, sequence: String, cvv2: String, sourceCardNumber: String, expireDate: String, cardPassword: String) {
        loading.value = true
        val request = CardToCardMoneyTransferRequest()
        request.cvv2 = cvv2
        request.rrn = rrn
        // A non-numeric sequence such as an empty string throws NumberFormatException to the
        // caller, with loading already set to true.
        request.sequence = Integer.parseInt(sequence)
        request.sourceCardNumber = StringUtil.removeDashes(sourceCardNumber)
        // substring(2) drops the first two characters of the value returned by removeSlashes, so
        // six characters become four; a result shorter than two characters throws
        // StringIndexOutOfBoundsException.
        request.expireDate = StringUtil.removeSlashes(expireDate).substring(2)
        request.firstname = ""
        request.lastname = ""
        request.nickname = ""
        request.cardPassword = cardPassword
        request.clientVersion = AppContext.get().packageManager.getPackageInfo(AppContext.get().packageName, 0).versionName
        request.deviceModel = Build.MANUFACTURER + " " + Build.MODEL
        request.osVersion = "android ${Build.VERSION.SDK_INT}"
        request.udId = Settings.Secure.getString(AppContext.get().contentResolver,
                Settings.Secure.ANDROID_ID)
        request.mobile = getStoredPhoneNumber()
        // Use the decoded client number, or the stored value as it is if decoding fails
        try {
            // The catch reads the stored client number again, so if nothing is stored the !! there
            // throws out of this method as well.
            request.cId = coder.decrypt(PreferenceHelper.instance
                    .getString(AppContext.get(), "client_number")!!)!!
        } catch (e: Exception) {
            request.cId = PreferenceHelper.instance.getString(AppContext.get(), "client_number")!!
        }

        encodedRequest = coder.encrypt(Gson().toJson(request).toString())
        fetchBalance(encodedRequest)
    }

    private fun fetchBalance(encodedRequest: String) {
        call = HamrahBankApp.primaryApi.getShetabCardBalance(encodedRequest)
        execute(call!!)
    }

    private fun execute(call: Call<String>) {
        call.enqueue(BalanceCallback(this))
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels a pending request when the view model is discarded; call stays null until
        // requestBalance has reached fetchBalance.
        if (null != call)
            call!!.cancel()
    }

}
