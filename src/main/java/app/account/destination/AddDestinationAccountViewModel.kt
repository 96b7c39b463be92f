/*
 * Sends a request to add a destination account for the signed-in user. addDestinationAccount first
 * posts a "show" StateHolder event and shows a LoadingDialog stored in ApiHolderQ. It then builds
 * the request from the decrypted stored nickname and the given fields, encrypts its JSON and
 * enqueues it through the primary API. The pending call is kept in ApiHolderL, so onCleared can
 * cancel it. The reply goes to an OperationResultCallback bound to the activity.
 */
package app.account.destination

import android.annotation.SuppressLint
import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.AndroidViewModel
import app.ui.dialog.LoadingDialog
import app.AppContext
import com.google.gson.Gson
import retrofit2.Call
import retrofit2.Callback
import bravetia.com.hamrahbanksepah.base.HamrahBankApp
import bravetia.com.hamrahbanksepah.retrofit.request.AddDestinationAccountRequest
import bravetia.com.hamrahbanksepah.utils.events.StateHolder
import org.greenrobot.eventbus.EventBus
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper

class AddDestinationAccountViewModel(application: Application) : AndroidViewModel(application) {

    @SuppressLint("HardwareIds")
    fun addDestinationAccount(activity: AppCompatActivity,
                               accountNumber: String,
                               accountType: String,
                               description: String) {

        EventBus.getDefault().post(StateHolder("show"))
        ApiHolderQ.setHandlerQ(LoadingDialog(activity))
        ApiHolderQ.getHandlerQ()!!.show()


        val requestBody = AddDestinationAccountRequest()
        // The nickname is stored encrypted in preferences; if it was never saved, the !! throws
        // before any request is built.
        requestBody.nickname = ApiHolderL.getClient().decrypt(PreferenceHelper.getString(AppContext.get(), "nickname")!!)
        requestBody.accountNumber = accountNumber
        requestBody.accountType = accountType
        requestBody.description = description
        postDestinationAccount(ApiHolderL.getClient().encrypt(Gson().toJson(requestBody).toString()), activity)
    }


    private fun postDestinationAccount(
            cryptoPacket: String,
            activityCompat: AppCompatActivity) {
        ApiHolderL.setCall(HamrahBankApp.primaryApi.addDestinationAccount(cryptoPacket))
        enqueueRequest(ApiHolderL.getCall()!!, activityCompat)
    }

    private fun <T> enqueueRequest(call: Call<T>, activityCompat: AppCompatActivity) {
        // The cast lets one OperationResultCallback serve a call of any body type T.
        call.enqueue(OperationResultCallback(activityCompat) as Callback<T>)
    }

    override fun onCleared() {
        super.onCleared()
        // Only a call started through this view model is stored here; cancelling it stops the
        // callback from touching the activity after the screen goes away.
        if (ApiHolderL.getCall() != null) {
            ApiHolderL.getCall()!!.cancel()
        }
    }
}
