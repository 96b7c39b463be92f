/*
 * Sends three kinds of encrypted requests through tertiaryApi: RRN lookup, unique-sequence lookup
 * and transaction reversal. The RRN and sequence requests each have a plain and an on-login
 * variant. Both variants send an encrypted empty JSON object and differ only in endpoint and
 * callback class. reverseTransaction stores the request and its type in public fields, then picks
 * the endpoint from the type.
 */
package app.account.destination

import android.annotation.SuppressLint
import android.app.Application
import android.os.Handler
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import retrofit2.Call
import retrofit2.Callback
import bravetia.com.hamrahbanksepah.base.HamrahBankApp
import bravetia.com.hamrahbanksepah.retrofit.base.CryptoHelper
import bravetia.com.hamrahbanksepah.retrofit.response.GetRRNResponse
import bravetia.com.hamrahbanksepah.retrofit.response.GetSequenceResponse
import bravetia.com.hamrahbanksepah.retrofit.response.Message

@SuppressLint("StaticFieldLeak")
class ReversalViewModel(application: Application) : AndroidViewModel(application) {


    private var sequenceCall: Call<String>? = null
    private var rrnCall: Call<String>? = null
    private var reversalCall: Call<String>? = null
    val coder: CryptoHelper = CryptoHelper()
    lateinit var encodedRequest: String
    lateinit var type: String
    val handler = Handler()

    val sequenceLiveData = MutableLiveData<GetSequenceResponse>()
    val rrnLiveData = MutableLiveData<GetRRNResponse>()
    val messageLiveData = MutableLiveData<Message>()


    /**
     * request RRN
     */
    fun requestRrn() {
        // Both RRN variants share this field, so a newer request replaces the stored Call and
        // onCleared cancels only the latest one.
        rrnCall = HamrahBankApp.tertiaryApi.getRRN(
                coder.encrypt("{}"))
        enqueueRrn(rrnCall!!)
    }

    /**
     * request RRN on login
     */
    fun requestRrnOnLogin() {
        rrnCall = HamrahBankApp.tertiaryApi.getRRNOnLogin(coder.encrypt("{}"))
        enqueueRrnOnLogin(rrnCall!!)
    }

    private fun <T> enqueueRrn(call: Call<T>) {
        // The unchecked cast relies on T matching what GetRrnCallback handles. The only caller
        // passes the Call<String> held in rrnCall.
        call.enqueue(GetRrnCallback(this) as Callback<T>)
    }

    private fun <T> enqueueRrnOnLogin(call: Call<T>) {
        call.enqueue(GetRrnRetryCallback(this) as Callback<T>)
    }

    private fun <T> enqueueReversal(call: Call<T>) {
        call.enqueue(ReverseRetryCallback(this) as Callback<T>)
    }


    /**
     * request get unique sequence
     */
    fun requestUniqueSequence() {
        // Both sequence variants share sequenceCall, the same way the RRN variants share rrnCall.
        sequenceCall = HamrahBankApp.tertiaryApi.getUniqueSequence(
                coder.encrypt("{}"))
        enqueueUniqueSequence(sequenceCall!!)
    }


    /**
     * request get unique sequence on login
     */
    fun requestUniqueSequenceOnLogin() {
        sequenceCall = HamrahBankApp.tertiaryApi.getUniqueSequenceOnLogin(coder.encrypt("{}"))
        enqueueUniqueSequenceOnLogin(sequenceCall!!)
    }

    private fun <T> enqueueUniqueSequence(call: Call<T>) {
        call.enqueue(SequenceCallback(this) as Callback<T>)
    }

    private fun <T> enqueueUniqueSequenceOnLogin(call: Call<T>) {
        call.enqueue(SequenceRetryCallback(this) as Callback<T>)
    }

    fun reverseTransaction(encodedRequest: String, type: String) {
        // These are lateinit, so reading them before the first reverseTransaction throws
        // UninitializedPropertyAccessException.
        this.encodedRequest = encodedRequest
        this.type = type


        val api = HamrahBankApp.tertiaryApi

        // Five type strings are recognized. An unmatched type assigns nothing, which leaves
        // reversalCall null on first use, so the !! below throws.
        when (type) {
            "normalCharge" -> reversalCall = api.chargeWithShetabCardReverse(encodedRequest)
            "cardToCard" -> reversalCall = api.transferSepahCardToShetabCardReverse(encodedRequest)
            "payingTheBillInLogin" -> reversalCall = api.billPaymentWithSepahCardInLoginReverse(encodedRequest)
            "payingTheBill" -> reversalCall = api.billPaymentWithSepahCardReverse(encodedRequest)
            "cardToCardInLogin" -> reversalCall = api.transferSepahCardToShetabCardInLoginReverse(encodedRequest)
        }

        enqueueReversal(reversalCall!!)
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels pending sequence and RRN calls once the view model is cleared.
        if (sequenceCall != null) {
            sequenceCall!!.cancel()
        }

        if (rrnCall != null)
            rrnCall!!.cancel()
    }

}
