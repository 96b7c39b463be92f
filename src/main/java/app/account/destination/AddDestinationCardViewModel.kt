/*
 * Sends a request to add a destination card. It shows a loading dialog, builds the request from
 * the stored nickname and the normalised card numbers, encrypts the JSON with ApiHolderBoth's
 * client and enqueues the call with AddDestinationCallback. The call is kept on ApiHolderBoth so
 * onCleared can cancel it.
 */
package app.account.destination

import android.annotation.SuppressLint
import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.AndroidViewModel
import com.google.gson.Gson
import app.AppContext
import retrofit2.Call
import bravetia.com.hamrahbanksepah.base.HamrahBankApp
import bravetia.com.hamrahbanksepah.retrofit.request.AddDestinationShetabCardRequest
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper
import bravetia.com.hamrahbanksepah.utils.StringUtil
import app.ui.dialog.LoadingDialog

class AddDestinationCardViewModel(application: Application) : AndroidViewModel(application) {

    @SuppressLint("HardwareIds")
    fun addDestinationShetabCard(activity: AppCompatActivity, destinationCardNumber: String, sourceCardNumber: String, description: String) {
        // Stores a loading dialog for this activity on ApiHolderBoth and shows it before the
        // request is built.
        ApiHolderBoth.setHandlerQ(LoadingDialog(activity))
        ApiHolderBoth.getHandlerQ()!!.show()
        val addDestinationShetabCardRequest = AddDestinationShetabCardRequest()

        // The nickname is kept encrypted in preferences and decrypted here; if the key is absent,
        // the !! throws before any request is sent.
        addDestinationShetabCardRequest.nickname = ApiHolderBoth.getClient().decrypt(PreferenceHelper.instance.getString(AppContext.get(), "nickname")!!)
        // The destination number has dashes stripped and goes through toEnglishDigits before
        // parseLongOrZero, so "1234-5678" becomes 12345678, and unparsable input becomes 0 rather
        // than throwing.
        addDestinationShetabCardRequest.destinationCardNumber = StringUtil.parseLongOrZero(StringUtil.toEnglishDigits(StringUtil.removeDashes(destinationCardNumber)))
        // The source number only has its spaces removed before parsing, with 0 as the fallback.
        addDestinationShetabCardRequest.sourceCardNumber = StringUtil.parseLongOrZero(StringUtil.removeSpaces(sourceCardNumber))
        addDestinationShetabCardRequest.description = description

        // The whole request is serialised to JSON and encrypted as one string; that string is the
        // request body.
        sendAddDestinationRequest(ApiHolderBoth.getClient().encrypt(Gson().toJson(addDestinationShetabCardRequest).toString()), activity)
    }

    private fun sendAddDestinationRequest(request: String, activity: AppCompatActivity) {

        // The call is stored on ApiHolderBoth so that onCleared can reach it later.
        ApiHolderBoth.setCall(HamrahBankApp.primaryApi.addDestinationShetabCard(request))
        enqueueCall(ApiHolderBoth.getCall()!!, activity)
    }

    private fun <T> enqueueCall(call: Call<T>, activity: AppCompatActivity) {
        call.enqueue(AddDestinationCallback<T>(activity))
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels the call last stored on ApiHolderBoth when this view model is cleared; it does
        // nothing if none was stored.
        ApiHolderBoth.getCall()?.cancel()
    }
}
