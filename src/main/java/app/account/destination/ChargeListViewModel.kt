/*
 * Fetches the charges available to the user. loadCharges decrypts the stored cid into a
 * SendConfirmActivation body, encrypts that body's JSON and enqueues it through the primary API
 * with a ChargeListCallback that receives this view model. Results are exposed through the charges
 * and status LiveData. The renamed JVM getters let the explicit getCharges and getStatus functions
 * exist beside the properties. The pending call is held so that onCleared can cancel it.
 */
package app.account.destination

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.AppContext
import com.google.gson.Gson
import retrofit2.Call
import bravetia.com.hamrahbanksepah.base.HamrahBankApp
import bravetia.com.hamrahbanksepah.retrofit.base.CryptoHelper
import bravetia.com.hamrahbanksepah.retrofit.request.SendConfirmActivation
import bravetia.com.hamrahbanksepah.retrofit.response.ChargeListResponse
import bravetia.com.hamrahbanksepah.utils.LoadingStatus
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper
import bravetia.com.hamrahbanksepah.utils.ResponseStatus

@SuppressLint("StaticFieldLeak")
class ChargeListViewModel : ViewModel() {

    /**
     * The same CryptoHelper instance encrypts requests here and is handed out through the
     * companion's getCoder.
     */
    val coder = CryptoHelper()
    // The JVM names leave getCharges() and getStatus() below to the functions of those names.
    @get:JvmName("chargesLiveData")
    var charges = MutableLiveData<ChargeListResponse>()
    private val loadingStatus = MutableLiveData<LoadingStatus>()
    @get:JvmName("statusLiveData")
    val status = MutableLiveData<ResponseStatus>()
    /**
     * Null until loadCharges runs; onCleared cancels it only once it has been set.
     */
    private var availableChargesCall: Call<String>? = null

    @SuppressLint("HardwareIds")
    fun loadCharges() {
        val requestBodyAsJson = SendConfirmActivation()
        // cid is stored encrypted; a missing preference makes the !! throw, so no request is sent.
        requestBodyAsJson.cId = coder.decrypt(PreferenceHelper.getString(AppContext.get(), "cid")!!)
        val encryptedRequestBody = coder.encrypt(Gson().toJson(requestBodyAsJson).toString())
        return requestCharges(encryptedRequestBody)
    }

    private fun requestCharges(encryptedRequestBody: String) {
        val api = HamrahBankApp.primaryApi

        availableChargesCall = api.getAvailableCharges(encryptedRequestBody)
        enqueueRequest(availableChargesCall!!)
    }

    fun getStatus(): MutableLiveData<ResponseStatus> {

        return status
    }

    override fun onCleared() {
        super.onCleared()
        if (availableChargesCall != null) {
            availableChargesCall!!.cancel()
        }
    }

    private fun enqueueRequest(call: Call<String>) {

        // The callback receives this view model, so it can publish into charges and status.
        call.enqueue(ChargeListCallback(this))
    }

    fun getCharges(): MutableLiveData<ChargeListResponse> {

        return charges
    }

    companion object {
        fun getCoder(viewModel: ChargeListViewModel): CryptoHelper {
            return viewModel.coder
        }
    }
}
