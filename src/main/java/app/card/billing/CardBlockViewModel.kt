/*
 * Blocks a card: blockCard builds a request from the card number and PIN plus app and device
 * details. It encrypts the request's JSON with requestCoder and sends it to the block endpoint.
 * BlockCardCallback, given this view model, decrypts the reply and sets loadingState, blockStatus,
 * blockResult or messageResult. The call is kept so onCleared can cancel it.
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
import bravetia.com.hamrahbanksepah.retrofit.base.ConfirmType
import bravetia.com.hamrahbanksepah.retrofit.base.CryptoHelper
import bravetia.com.hamrahbanksepah.retrofit.request.BlackCardRequestLogin
import bravetia.com.hamrahbanksepah.retrofit.response.BlockCardResponse
import bravetia.com.hamrahbanksepah.retrofit.response.Message
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper
import bravetia.com.hamrahbanksepah.utils.ResponseStatus
import bravetia.com.hamrahbanksepah.utils.StringUtil
import bravetia.com.hamrahbanksepah.utils.getStoredPhoneNumber

@SuppressLint("StaticFieldLeak")
class CardBlockViewModel (application: Application): AndroidViewModel(application) {
    /**
     * Internal so BlockCardCallback can decrypt the reply with the same helper that encrypted the
     * request.
     */
    internal val requestCoder = CryptoHelper()
    /**
     * Only kept so onCleared can cancel it; each blockCard call replaces it.
     */
    private var blockCall: Call<String>? = null

    val blockResult = MutableLiveData<BlockCardResponse>()
    val blockStatus = MutableLiveData<ResponseStatus>()
    val messageResult = MutableLiveData<Message>()

    val loadingState = MutableLiveData<Boolean>()


    @SuppressLint("HardwareIds")
    fun blockCard(cardNumber:String,cardPassword:String):Unit{
        // BlockCardCallback sets this back to false in both its failure and response paths.
        loadingState.value = true
        val blockRequest = BlackCardRequestLogin()
        blockRequest.cardPassword = cardPassword
        blockRequest.confirmType = ConfirmType.STATIC_PIN.toString()
        // The card number is normalized first and then read as the number the request carries.
        blockRequest.cardNumber = StringUtil.parseLongOrZero(StringUtil.removeDashes(cardNumber))

        // Flags 0 request only basic package data, which includes versionName.
        val pInfo: PackageInfo = AppContext.get().packageManager.getPackageInfo(AppContext.get().packageName, 0)
        blockRequest.clientVersion  = pInfo.versionName
        blockRequest.deviceModel        = Build.MANUFACTURER +" " +Build.MODEL
        blockRequest.osVersion          = "android " +Build.VERSION.SDK_INT
        blockRequest.udId               =
            Settings.Secure.getString(AppContext.get().contentResolver,Settings.Secure.ANDROID_ID)
        blockRequest.mobile             = getStoredPhoneNumber()
        // If decrypt throws, or returns null and the !! throws, the raw stored string is sent
        // instead; a missing preference still throws from the fallback.
        try {
            blockRequest.cId = requestCoder.decrypt(
                PreferenceHelper.getString(
                    AppContext.get(), "client_number"
                )!!
            )!!
        }catch (e:Exception){
            // fall back to the stored value when it cannot be decoded
            blockRequest.cId = PreferenceHelper.getString(
                AppContext.get(), "client_number"
            )!!
        }

        // Local here, unlike the payment model, so the payload is not kept after sending.
        val encodedRequest     = requestCoder.encrypt(Gson().toJson(blockRequest).toString())
        startBlockRequest(encodedRequest)

    }


    private fun startBlockRequest(request:String):Unit{
        blockCall = HamrahBankApp.primaryApi.blockSepahCard(request)
        enqueueBlockCall(blockCall!!)
    }

    private fun <T> enqueueBlockCall(call: Call<T>) {
        // The unchecked cast relies on the only caller passing Call<String>, matching
        // BlockCardCallback's String type.
        call.enqueue(BlockCardCallback(this) as Callback<T>)
    }


    override fun onCleared() {
        super.onCleared()
        // ?. skips cancelling when blockCard was never called.
        blockCall?.cancel()
    }

}
