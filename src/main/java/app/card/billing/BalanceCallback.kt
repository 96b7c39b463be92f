/*
 * Handles the reply to the balance request started by BalanceViewModel and reports the outcome
 * only through that model's LiveData fields. Retrofit on Android delivers both callbacks on the
 * main thread, which the direct value assignments here rely on. A reply body is decrypted with the
 * model's coder and parsed by Gson. The result is split into either a balance with SUCCESSFUL
 * status or a FAILED status with the server's message.
 */
package app.card.billing

import android.annotation.SuppressLint
import android.util.Log
import android.widget.Toast
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.retrofit.response.ShetabcardbalanceResponseNew
import bravetia.com.hamrahbanksepah.utils.ResponseStatus
import app.AppContext
import common.ui.toast.ToastMaker

class BalanceCallback(
        private val viewModel: BalanceViewModel
) : Callback<String> {
    override fun onFailure(call: Call<String>, t: Throwable) {
        // Only Exception subclasses are logged; status and message are left unchanged, so
        // observers see only loading turn false.
        if (t is Exception) {
            Log.e("Exception", t.message ?: t.toString())
        }
        viewModel.loading.value = false
    }

    @SuppressLint("SetTextI18n")
    override fun onResponse(call: Call<String>, response: Response<String>) {
        try {
            viewModel.loading.value = false

            // A missing body becomes the text "null" through toString, and any decrypt, parse or
            // null-assertion failure in this block lands in the catch below, which shows a
            // connection error toast.
            val decodedResult = viewModel.coder.decrypt(response.body().toString())
            val type = object : TypeToken<ShetabcardbalanceResponseNew>() {}.type
            val result = Gson().fromJson<ShetabcardbalanceResponseNew>(decodedResult, type)

            if (result.success!!) {
                // balance is written before status, so the result is already posted when status
                // turns SUCCESSFUL.
                viewModel.balance!!.value = result
                viewModel.status.value = ResponseStatus.SUCCESSFUL
            } else {
                viewModel.status.value = ResponseStatus.FAILED
                viewModel.message.value = result.message
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ToastMaker.makeText(AppContext.get(),
                    AppContext.get().resources.getString(R.string.connection_error), Toast.LENGTH_SHORT).show()
            viewModel.loading.value = false
        }

    }
}
