/*
 * Runs the bill screen's two bill-amount lookups and its card payment, exposing results through
 * LiveData and single-shot events. Each action fills a request object, serializes it to JSON with
 * Gson, encrypts it with requestCoder and passes the ciphertext to the API. The returned Call is
 * stored and enqueued with a callback bound to this view model. That callback decrypts the reply
 * with the same requestCoder and writes into this model's fields. onCleared cancels whichever
 * calls were started.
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
import bravetia.com.hamrahbanksepah.retrofit.base.HttpBinApi
import bravetia.com.hamrahbanksepah.retrofit.request.BillPaymentWithCardRequest
import bravetia.com.hamrahbanksepah.retrofit.request.GetPeriodBillAmountRequest
import bravetia.com.hamrahbanksepah.retrofit.response.BillAmountReportResponse
import bravetia.com.hamrahbanksepah.retrofit.response.Message
import bravetia.com.hamrahbanksepah.retrofit.response.PayTheBillResponse
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper
import bravetia.com.hamrahbanksepah.utils.ResponseStatus
import bravetia.com.hamrahbanksepah.utils.SingleLiveEvent
import bravetia.com.hamrahbanksepah.utils.StringUtil
import bravetia.com.hamrahbanksepah.utils.getStoredPhoneNumber

@SuppressLint("StaticFieldLeak")
class BillPaymentViewModel (application: Application): AndroidViewModel(application) {
    /**
     * Internal so the callbacks, which receive this view model, can decrypt response bodies with
     * the same helper that encrypted the requests.
     */
    internal val requestCoder = CryptoHelper()
    private val api: HttpBinApi = HamrahBankApp.primaryApi
    /**
     * Each started call is kept only so onCleared can cancel it; a later fetch of the same kind
     * overwrites the reference, so only the newest one is cancelled.
     */
    private var endPeriodCall: Call<String>? = null
    private var betweenPeriodCall: Call<String>? = null
    private var cardPaymentCall: Call<String>? = null

    /**
     * Replaced with a fresh object at the start of each period fetch; lateinit because nothing
     * assigns it before the first fetch.
     */
    private lateinit var periodRequest: GetPeriodBillAmountRequest
    /**
     * One instance is reused by every payBill call; each call rewrites the fields it sets before
     * encrypting.
     */
    private val cardPaymentRequest = BillPaymentWithCardRequest()

    /**
     * Holds the last encrypted payment payload; reading it before the first payBill throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var encodedRequest:String

    val payBillResult = MutableLiveData<PayTheBillResponse>()
    val payStatus = MutableLiveData<ResponseStatus>()

    val messageEvent = SingleLiveEvent<Message>()
    val textEvent = SingleLiveEvent<String>()
    val loadingState = MutableLiveData<Boolean>()
    val betweenPeriodEvent = SingleLiveEvent<BillAmountReportResponse>()
    val endPeriodEvent = SingleLiveEvent<BillAmountReportResponse>()

    fun fetchBetweenPeriod(mobile:String):Unit{
        periodRequest  = GetPeriodBillAmountRequest()
        // The stored client_number is decrypted into nickname; the !! means a missing preference
        // throws NullPointerException here, with no catch in this method.
        periodRequest.nickname = requestCoder.decrypt(
            PreferenceHelper.getString(
                AppContext.get(), "client_number"
            )!!
        )
        periodRequest.mobile = mobile
        // Serialize, encrypt, then send the ciphertext as the only argument; BillAmountCallback
        // handles the reply through enqueueBetweenPeriod.
        betweenPeriodCall = api.getNotLoginBetweenPeriodBillWithPrice(requestCoder.encrypt(Gson().toJson(periodRequest).toString()))
        enqueueBetweenPeriod(betweenPeriodCall!!)
    }

    fun fetchEndPeriod(mobile: String):Unit{
        periodRequest  = GetPeriodBillAmountRequest()
        periodRequest.nickname = requestCoder.decrypt(
            PreferenceHelper.getString(
                AppContext.get(), "client_number"
            )!!
        )
        periodRequest.mobile = mobile
        // Same steps as fetchBetweenPeriod but a different endpoint, with
        // EndPeriodBillAmountCallback posting to endPeriodEvent or textEvent.
        endPeriodCall = api.getNotLoginEndPeriodBillWithPrice(requestCoder.encrypt(Gson().toJson(periodRequest).toString()))
        enqueueEndPeriod(endPeriodCall!!)
    }



    private fun startCardPaymentLogin(request:String):Unit{
        cardPaymentCall = HamrahBankApp.primaryApi.billpaymentwithsepahcardinLogin(request)
        enqueuePayment(cardPaymentCall!!)
    }

    @SuppressLint("HardwareIds")
    fun payBill(
        billId:String,
        payId:String,
        cvv2 : String,
        sourceCardNumber : String,
        expireDate : String,
        cardPassword:String,
        rrn:String,
        transactionAmount: String,
        sequence:String
    ):Unit{
        // Set before the request is built, so an exception thrown while building leaves it true.
        loadingState.value = true

        cardPaymentRequest.billId = billId
        // parseInt throws NumberFormatException if sequence is not a decimal integer, ending
        // payBill before anything is sent.
        cardPaymentRequest.sequence = Integer.parseInt(sequence)
        cardPaymentRequest.payId = payId
        cardPaymentRequest.nickname = ""
        cardPaymentRequest.cvv2 = cvv2
        cardPaymentRequest.sourceCardNumber = StringUtil.removeDashes(sourceCardNumber)
        // substring(2) drops the first two characters of the slash-stripped date, so a stripped
        // value of 140412 is sent as 0412; a stripped value shorter than two characters throws
        // StringIndexOutOfBoundsException.
        cardPaymentRequest.expireDate = StringUtil.removeSlashes(expireDate).substring(2)
        cardPaymentRequest.cardPassword = cardPassword
        cardPaymentRequest.rrn = rrn

        // The amount goes through removeCommas and then parseLongOrZero, so the request carries a
        // number, not the formatted text.
        cardPaymentRequest.transactionAmount = StringUtil.parseLongOrZero(StringUtil.removeCommas(transactionAmount))
        cardPaymentRequest.confirmType = ConfirmType.STATIC_PIN.toString()


        // Flags 0 ask only for basic package data, which is enough to read versionName.
        val pInfo: PackageInfo = AppContext.get().packageManager.getPackageInfo(AppContext.get().packageName, 0)
        cardPaymentRequest.clientVersion    = pInfo.versionName
        cardPaymentRequest.deviceModel    = Build.MANUFACTURER +" " +Build.MODEL
        cardPaymentRequest.osVersion    = "android " +Build.VERSION.SDK_INT
        // ANDROID_ID is a per-device identifier, which is why the method suppresses the
        // HardwareIds lint.
        cardPaymentRequest.udId    = Settings.Secure.getString(AppContext.get().contentResolver,Settings.Secure.ANDROID_ID)
        cardPaymentRequest.mobile    = getStoredPhoneNumber()
        // If decrypt throws, or returns null and the inner !! throws, the catch sends the stored
        // string as is. A missing preference still throws from the fallback's !!.
        try {
            cardPaymentRequest.cId = requestCoder.decrypt(
                PreferenceHelper.getString(
                    AppContext.get(), "client_number"
                )!!
            )!!
        }catch (e:Exception){
            // fall back to the stored value when it cannot be decoded
            cardPaymentRequest.cId = PreferenceHelper.getString(
                AppContext.get(), "client_number"
            )!!
        }

        // Kept in the field as well as passed on, so the last payload stays readable after the
        // call starts.
        encodedRequest = requestCoder.encrypt(Gson().toJson(cardPaymentRequest).toString())
        startCardPaymentLogin(encodedRequest)
    }

    /**
     * The end-period fetch uses EndPeriodBillAmountCallback and the between-period fetch uses
     * BillAmountCallback. Each callback is bound to this view model.
     */
    private fun <T> enqueueBetweenPeriod(call: Call<T>) {
        // The cast is unchecked because of erasure; every caller here passes a Call<String>, which
        // matches the String type of the callbacks.
        call.enqueue(BillAmountCallback(this) as Callback<T>)
    }

    private fun <T> enqueuePayment(call: Call<T>) {
        call.enqueue(PayBillCallback(this) as Callback<T>)
    }

    private fun <T> enqueueEndPeriod(call: Call<T>) {
        call.enqueue(EndPeriodBillAmountCallback(this) as Callback<T>)
    }

    /**
     * The ?. skips any call of a kind that was never started.
     */
    override fun onCleared() {
        super.onCleared()

        cardPaymentCall?.cancel()
        endPeriodCall?.cancel()
        betweenPeriodCall?.cancel()
    }
}
