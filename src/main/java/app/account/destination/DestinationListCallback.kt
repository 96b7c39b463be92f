package app.account.destination

import android.annotation.SuppressLint
import android.os.Handler
import android.util.Log
import android.widget.Toast
import app.AppContext
import common.ui.toast.ToastMaker
import com.google.gson.Gson
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.retrofit.response.DestinationAccountList
import bravetia.com.hamrahbanksepah.retrofit.response.Message
import bravetia.com.hamrahbanksepah.utils.ResponseStatus

/**
 * Handles the response when another bank's card list is fetched.
 * When the request succeeds it saves the cards and posts a delayed follow-up;
 * when the server reports a failure it publishes the status and message;
 * if something goes wrong it shows an error toast.
 */
class DestinationListCallback<T>(val owner: OtherBankDestinationAccountViewModel) : Callback<T> {
    /**
     * Transport failures and cancellations are logged and published as a failed status with a
     * connection error message.
     */
    override fun onFailure(call: Call<T>, t: Throwable) {
        if (t is Exception) {
            Log.e("Exception", t.message.toString())
        }
        owner.status.value = ResponseStatus.FAILED
        owner.message.value = Message(AppContext.get().resources.getString(R.string.connection_error), "", 0)
    }

    @SuppressLint("SetTextI18n")
    override fun onResponse(call: Call<T>, response: Response<T>) {
        try {
            val decodedJson = OtherBankDestinationAccountViewModel.getApi(owner).decrypt(response.body().toString())
            val responseJsonObject =
                    Gson().fromJson<DestinationAccountList>(decodedJson, OtherBankDestinationAccountListTypeToken().type)
            val success = responseJsonObject.success
            if (success != null) {
                if (success) {
                    OtherBankDestinationAccountViewModel.processAccountList(owner, responseJsonObject)
                    // The handler binds to the calling thread's looper. The follow-up runs 250 ms
                    // after the cards were stored.
                    Handler().postDelayed(AccountListPoster(this, responseJsonObject), 250)
                } else {
                    owner.status.value = ResponseStatus.FAILED
                    owner.message.value = responseJsonObject.message
                }
            } else throw NullPointerException()
        } catch (e: Exception) {
            e.printStackTrace()
            ToastMaker.makeText(
                    AppContext.get(),
                    AppContext.get().resources.getString(R.string.connection_error),
                    Toast.LENGTH_SHORT
            ).show()
        }
    }
}
