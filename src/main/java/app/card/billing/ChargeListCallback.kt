/*
 * Handles the reply to the charge list request started by ChargeListViewModel, writing the outcome
 * into that model's LiveData on the main thread where Retrofit delivers callbacks. A reply is
 * decrypted with the model's coder and parsed by Gson. It then either publishes the charges with
 * SUCCESSFUL status or sets FAILED with the server's message.
 */
package app.card.billing

import android.widget.Toast
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.retrofit.response.ChargeListResponse
import bravetia.com.hamrahbanksepah.utils.ResponseStatus
import app.AppContext
import common.ui.toast.ToastMaker

class ChargeListCallback(
        private val viewModel: ChargeListViewModel
) : Callback<String> {

    override fun onFailure(call: Call<String>, t: Throwable) {
        // Prints the stack trace only for Exception subclasses; status is not changed, so
        // observers see only loading become false.
        if (t is Exception) {
            (t as java.lang.Throwable).printStackTrace()
        }
        viewModel.loading.value = false
    }

    override fun onResponse(call: Call<String>, response: Response<String>) {
        try {
            viewModel.loading.value = false

            val decodedResult = viewModel.coder.decrypt(response.body().toString())
            val type = object : TypeToken<ChargeListResponse>() {}.type
            val chargeListResponse = Gson().fromJson<ChargeListResponse>(decodedResult, type)

            // charges is written before status, so the list is already posted when status turns
            // SUCCESSFUL.
            if (chargeListResponse.success) {
                viewModel.charges!!.value = chargeListResponse
                viewModel.status.value = ResponseStatus.SUCCESSFUL
            } else {
                viewModel.status.value = ResponseStatus.FAILED
                viewModel.message!!.value = chargeListResponse.message
            }

        } catch (e: Exception) {
            // Any decrypt, parse or null failure clears loading and shows a connection error toast
            // instead of setting status.
            e.printStackTrace()
            viewModel.loading.value = false
            ToastMaker.makeText(AppContext.get(),
                    AppContext.get().resources.getString(R.string.connection_error), Toast.LENGTH_SHORT).show()
        }

    }

}
