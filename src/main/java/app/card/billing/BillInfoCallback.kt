/*
 * Receives the reply to the encrypted bill inquiry started by BillInquiryViewModel and writes it
 * back into that view model's LiveData. The body is decrypted with the view model's coder, parsed
 * by Gson into BillInfoResponse, and routed to billInfoResult and status on success, or to status
 * and message on failure. Loading is cleared on every path, so the UI stops waiting whether the
 * call fails, parses or throws.
 */
package app.card.billing

import android.annotation.SuppressLint
import android.util.Log
import android.widget.Toast
import app.AppContext
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.retrofit.response.BillInfoResponse
import bravetia.com.hamrahbanksepah.utils.ResponseStatus
import common.ui.toast.ToastMaker

class BillInfoCallback(private val viewModel: BillInquiryViewModel) : Callback<String>{


    /**
     * A transport failure only logs and calls loading.value = false; status and message are left
     * untouched.
     */
    override fun onFailure(call: Call<String>, t: Throwable) {
        if (t is Exception) Log.e("Exception", t.message.toString())
        viewModel.loading.value = false
    }

    @SuppressLint("SetTextI18n")
    override fun onResponse(call: Call<String>, response: Response<String>) {
        try {

            viewModel.loading.value = false
            // A null body becomes the text "null" here rather than null; any exception from
            // decrypting or parsing goes to the catch below.
            val result: BillInfoResponse = Gson().fromJson(
                viewModel.coder.decrypt("" + response.body()),
                object : TypeToken<BillInfoResponse>() {}.type
            )

            if (result.success) {
                // The result is set before status, so an observer reacting to SUCCESSFUL can
                // already read it.
                viewModel.billInfoResult.value = result
                viewModel.status.value = ResponseStatus.SUCCESSFUL
            } else {
                viewModel.status.value = ResponseStatus.FAILED
                viewModel.message.value = result.message
            }

        } catch (e: Exception) {
            // A bad reply only shows a toast here, and status and message keep their previous
            // values.
            e.printStackTrace()
            viewModel.loading.value = false
            ToastMaker.makeText(
                AppContext.get(),
                AppContext.get().resources.getString(R.string.connection_error),
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
