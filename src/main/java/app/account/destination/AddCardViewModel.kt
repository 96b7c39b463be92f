/*
 * Builds an add-destination-card request, encrypts its JSON and sends it with Retrofit, with a
 * loading dialog shown while it runs. Shared state lives in AddCardApiHolder. CardResponseCallback
 * dismisses the loading dialog stored there as HandlerQ, and onCleared cancels the call stored
 * there.
 */
package app.account.destination

import android.annotation.SuppressLint
import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.AndroidViewModel
import app.ui.dialog.LoadingDialog
import com.google.gson.Gson
import app.AppContext
import retrofit2.Call
import bravetia.com.hamrahbanksepah.base.HamrahBankApp
import bravetia.com.hamrahbanksepah.retrofit.request.AddDestinationCardRequest
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper
import bravetia.com.hamrahbanksepah.utils.StringUtil

class AddCardViewModel(application: Application) : AndroidViewModel(application) {
    @SuppressLint("HardwareIds")
    fun addCard(activity: AppCompatActivity, cardNumber: String, description: String) {
        // The dialog must be stored before the call is enqueued, because both CardResponseCallback
        // paths dismiss it through getHandlerQ()!!.
        AddCardApiHolder.setHandlerQ(LoadingDialog(activity))
        AddCardApiHolder.getHandlerQ()!!.show()
        val addDestinationCardRequest = AddDestinationCardRequest()
        // The saved nickname is kept encrypted and is decrypted with the same client that encrypts
        // the body. The !! throws NullPointerException if no nickname was saved.
        addDestinationCardRequest.nickname = AddCardApiHolder.getClient().decrypt(PreferenceHelper.getString(AppContext.get(), "nickname")!!)
        addDestinationCardRequest.cardNumber = StringUtil.removeDashes(cardNumber)
        addDestinationCardRequest.description = description
        // The whole request is serialized to JSON with Gson, and that JSON string is encrypted, so
        // the server receives a single encrypted string.
        sendAddCardRequest(AddCardApiHolder.getClient().encrypt(Gson().toJson(addDestinationCardRequest).toString()), activity)
    }

    private fun sendAddCardRequest(encryptedBody: String, activity: AppCompatActivity) {
        // Each addCard replaces the stored call, so onCleared can cancel only the most recent one.
        AddCardApiHolder.setCall(HamrahBankApp.primaryApi.addDestinationCard(encryptedBody))
        enqueueCall(AddCardApiHolder.getCall()!!, activity)
    }

    private fun <T> enqueueCall(call: Call<T>, activity: AppCompatActivity) {
        call.enqueue(CardResponseCallback(activity))
    }

    /**
     * Cancelling a call that has not yet completed makes Retrofit call onFailure, which dismisses
     * the loading dialog.
     */
    override fun onCleared() {
        super.onCleared()
        if (AddCardApiHolder.getCall() != null) {
            AddCardApiHolder.getCall()!!.cancel()
        }
    }
}
