/*
 * Builds a card-to-card transfer request from form strings, device details and the stored client
 * number, then encrypts it as JSON and sends it through the primary API, with CardToCardCallback
 * handling the reply. sendCardToCard fills a single reused request object, stores the ciphertext
 * in encodedRequest and enqueues the call. The callback writes the four LiveData fields and, on a
 * network failure, reads encodedRequest back for a reversal. The call is kept so that onCleared
 * can cancel a transfer still in flight.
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
import bravetia.com.hamrahbanksepah.retrofit.request.CardToCardMoneyTransferRequest
import bravetia.com.hamrahbanksepah.retrofit.response.CardToCardResponse
import bravetia.com.hamrahbanksepah.retrofit.response.Message
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper
import bravetia.com.hamrahbanksepah.utils.ResponseStatus
import bravetia.com.hamrahbanksepah.utils.StringUtil
import bravetia.com.hamrahbanksepah.utils.getStoredPhoneNumber

@SuppressLint("StaticFieldLeak")
class CardToCardViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Holds the latest enqueued call; it is replaced on each send, so only the most recent one is
     * cancelled in onCleared.
     */
    private var call: Call<String>? = null

    /**
     * Shared with the callback, which decrypts replies with the same helper that encrypts the
     * request.
     */
    internal val cryptor = CryptoHelper()
    /**
     * A single instance is reused across sends, and every field set in sendCardToCard is
     * overwritten on each call.
     */
    private val request = CardToCardMoneyTransferRequest()
    /**
     * Empty until the first send; afterwards it holds the ciphertext of the last request, which
     * the callback passes to a reversal.
     */
    internal var encodedRequest: String = ""

    /**
     * Set only on a successful reply; the other three carry the status, the server message on
     * failure, and the loading state.
     */
    var cardResponse = MutableLiveData<CardToCardResponse>()
    val statusLiveData = MutableLiveData<ResponseStatus>()
    val messageLiveData = MutableLiveData<Message>()
    val loadingLiveData = MutableLiveData<Boolean>()

    @SuppressLint("HardwareIds")
    fun sendCardToCard(time: String,
                       date: String,
                       firstName: String,
                       lastName: String,
                       controllingData: String,
                       rrn: String,
                       sequence: String,
                       cvv2: String,
                       destinationCardNumber: String,
                       sourceCardNumber: String,
                       expireDate: String,
                       specialNumber: String,
                       cardPassword: String,
                       rrn2: String,
                       transactionAmount: String) {

        // date.toInt() and the parseInt of sequence throw NumberFormatException on non-numeric
        // text, before any request is built or sent.
        request.localDate = date.toInt()
        request.localTime = time
        request.firstname = firstName
        request.lastname = lastName
        request.nickname = ""
        request.controllingData = controllingData
        request.cvv2 = cvv2
        // Card numbers are sent as digits only, e.g. "1234-5678" becomes "12345678".
        request.destinationCardNumber = StringUtil.removeDashes(destinationCardNumber)
        request.sourceCardNumber = StringUtil.removeDashes(sourceCardNumber)
        // After the slashes are removed, the first two characters are dropped, e.g. "1403/05" →
        // "140305" → "0305"; input shorter than two characters throws
        // StringIndexOutOfBoundsException.
        request.expireDate = StringUtil.removeSlashes(expireDate).substring(2)
        request.specialNumber = specialNumber
        request.cardPassword = cardPassword
        request.rrn = rrn
        request.sequence = Integer.parseInt(sequence)
        // Commas are stripped from the formatted amount before it is parsed, e.g. "1,250,000" →
        // 1250000.
        request.transactionAmount = StringUtil.parseLongOrZero(StringUtil.removeCommas(transactionAmount))
        val pInfo: PackageInfo =
            AppContext.get().packageManager.getPackageInfo(AppContext.get().packageName, 0)
        request.clientVersion = pInfo.versionName
        request.deviceModel = Build.MANUFACTURER + " " + Build.MODEL
        request.mobile = getStoredPhoneNumber()
        request.osVersion = "android " + Build.VERSION.SDK_INT

        request.udId = Settings.Secure.getString(
            AppContext.get().contentResolver,
            Settings.Secure.ANDROID_ID
        )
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

        // The ciphertext is stored before sending because the callback needs it if the transfer
        // fails at the network level.
        encodedRequest = cryptor.encrypt(Gson().toJson(request).toString())
        requestTransfer(encodedRequest)
    }


    private fun requestTransfer(encodedRequest: String){
        call = HamrahBankApp.primaryApi.transferSepahCardToShetabCardInLogin(encodedRequest)
        enqueueCall(call!!)
    }

    /**
     * The cast lets the String-typed callback be attached to a Call<T>; requestTransfer only ever
     * passes a Call<String>.
     */
    private fun <T> enqueueCall(call: Call<T>) {
        val cardToCardCallback =CardToCardCallback(this)
        call.enqueue(cardToCardCallback as Callback<T>)
    }

    /**
     * Retrofit reports a cancelled call through onFailure, so cancelling here also leads the
     * callback to request a reversal of the pending transfer.
     */
    override fun onCleared() {
        super.onCleared()
        call?.cancel()
    }
}
