/*
 * Sends the request that asks for an SMS confirmation of a transfer amount and exposes the outcome
 * to the screen. sendConfirmSms fills a CreateSendSmsConfirmRequest, serialises it with Gson,
 * encrypts it with coder and enqueues it with SendConfirmSmsCallback. That callback decrypts the
 * reply with the same coder and writes to the result or message holder. The pending call is kept
 * so onCleared can cancel it.
 */
package app.account.destination

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.google.gson.Gson
import app.AppContext
import retrofit2.Call
import retrofit2.Callback
import bravetia.com.hamrahbanksepah.base.HamrahBankApp
import bravetia.com.hamrahbanksepah.retrofit.base.BaseServiceType
import bravetia.com.hamrahbanksepah.retrofit.base.ConfirmType
import bravetia.com.hamrahbanksepah.retrofit.base.CryptoHelper
import bravetia.com.hamrahbanksepah.retrofit.request.CreateSendSmsConfirmRequest
import bravetia.com.hamrahbanksepah.retrofit.request.GetCustomerLoanInfoRequest
import bravetia.com.hamrahbanksepah.retrofit.response.Message
import bravetia.com.hamrahbanksepah.retrofit.response.SendConfirmSmsResponse
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper
import bravetia.com.hamrahbanksepah.utils.SingleLiveEvent

class SendConfirmSmsViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Holds only the most recent call; a second sendConfirmSms replaces it, so onCleared cancels
     * just the latest one.
     */
    private var currentCall: Call<String>? = null

    private val sendConfirmResult = SingleLiveEvent<SendConfirmSmsResponse>()

    fun getSendConfirmResult(): SingleLiveEvent<SendConfirmSmsResponse> {
        return sendConfirmResult
    }

    private val messageResult = SingleLiveEvent<Message>()

    fun getMessageResult(): SingleLiveEvent<Message> {
        return messageResult
    }


    private var loanInfoRequest = GetCustomerLoanInfoRequest()
    private var coder: CryptoHelper = CryptoHelper()

    private fun requestSendSmsConfirm(encryptedReq: String) {
        currentCall = HamrahBankApp.primaryApi.createSendSmsConfirm(encryptedReq)
        enqueueCall(currentCall!!)
    }

    @SuppressLint("HardwareIds")
    fun sendConfirmSms(transactionAmount: String) {
        val request = CreateSendSmsConfirmRequest()
        // The stored nickname is kept encrypted; a missing preference throws at !! in the caller,
        // before any request is made.
        request.nickname = coder.decrypt(
            PreferenceHelper.getString(
                AppContext.get(), "nickname"
            )!!
        )
        request.transactionAmount = transactionAmount
        request.baseServiceType = BaseServiceType.ENTEGHAL.toString()
        request.confirmType = ConfirmType.SMS.toString()
        val encryptedReq = coder.encrypt(Gson().toJson(request).toString())
        requestSendSmsConfirm(encryptedReq)
    }


    override fun onCleared() {
        if (currentCall != null) currentCall!!.cancel()
        super.onCleared()
    }

    /**
     * Shared with SendConfirmSmsCallback so replies are decrypted by the same instance that
     * encrypted the request.
     */
    fun getCoder(): CryptoHelper {
        return coder
    }


    private fun <T> enqueueCall(call: Call<T>) {
        @Suppress("UNCHECKED_CAST")
        val sendConfirmSmsCallback = SendConfirmSmsCallback( this)
        // The callback is typed for String replies, so this unchecked cast matches only the
        // Call<String> passed from requestSendSmsConfirm.
        call.enqueue(sendConfirmSmsCallback as Callback<T>)
    }


}
