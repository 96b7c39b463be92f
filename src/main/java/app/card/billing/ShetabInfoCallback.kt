/*
 * Handles the reply to an IBAN info inquiry made by ShetabInfoViewModel. onResponse clears
 * loading, decrypts the body with the view model's coder and parses it into a ShetabInfoResponse.
 * On success it posts the response to shetabInfo before setting status to SUCCESSFUL; otherwise it
 * sets status to FAILED and posts the server message. A parse error, or a null success flag
 * failing !!, shows a connection error toast. onFailure only logs and clears loading, leaving
 * status unchanged.
 */
package app.card.billing

import android.util.Log
import android.widget.Toast
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.retrofit.response.ShetabInfoResponse
import bravetia.com.hamrahbanksepah.utils.ResponseStatus
import common.ui.toast.ToastMaker
import app.AppContext

class ShetabInfoCallback constructor(private val viewModel: ShetabInfoViewModel) : Callback<String> {
    override fun onResponse(
        call: Call<String>,
        response: Response<String>
    ) {
        try {
            viewModel.loading.value = false
            val gson = Gson()
            val responseObject: ShetabInfoResponse = gson.fromJson(
                viewModel.coder.decrypt(response.body().toString()),
                object : TypeToken<ShetabInfoResponse>() {}.type
            )
            if (responseObject.success!!) {
                viewModel.shetabInfo.value = responseObject
                viewModel.status.value = ResponseStatus.SUCCESSFUL
            } else {
                viewModel.status.value = ResponseStatus.FAILED
                viewModel.message.value = responseObject.message
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ToastMaker.makeText(AppContext.get(), AppContext.get().resources.getString(R.string.connection_error),
                Toast.LENGTH_SHORT).show()
            viewModel.loading.value = false
        }

    }

    override fun onFailure(
        call: Call<String>,
        t: Throwable
    ) {
        // Only Exception subclasses are logged, but loading is cleared for any Throwable.
        if (t is Exception) Log.e("Exception", t.message.toString())
        viewModel.loading.value = false
    }

}
