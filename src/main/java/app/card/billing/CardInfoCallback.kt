/*
 * Handles the reply to a card-info request and publishes it on CardInfoViewModel's LiveData. The
 * body is decrypted with the view model's coder and parsed by Gson into CardInfoResponse; success
 * sets cardInfo then status, failure sets status and message. Transport failures and unreadable
 * replies both show the same connection-error toast and clear loading, so the user always gets
 * feedback, unlike BillInfoCallback, whose onFailure only logs.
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
import bravetia.com.hamrahbanksepah.retrofit.response.CardInfoResponse
import bravetia.com.hamrahbanksepah.utils.ResponseStatus
import common.ui.toast.ToastMaker

class CardInfoCallback(private val viewModel: CardInfoViewModel) : Callback<String> {
    override fun onFailure(call: Call<String>, t: Throwable) {
        // Throwables other than Exception skip the log but still reach the toast and
        // loading.value = false.
        if (t is Exception) Log.e("Exception", t.message.toString())
        ToastMaker.makeText(
            AppContext.get(),
            AppContext.get().resources.getString(R.string.connection_error),
            Toast.LENGTH_SHORT
        ).show()
        viewModel.loading.value = false
    }

    @SuppressLint("SetTextI18n")
    override fun onResponse(call: Call<String>, response: Response<String>) {
        try {

            // Cleared before parsing so that the UI stops waiting even if the decrypt or parse
            // below throws.
            viewModel.loading.value = false
            // Concatenating with an empty string turns a null body into the text "null" before it
            // reaches decrypt.
            val result: CardInfoResponse = Gson().fromJson(
                viewModel.coder.decrypt("" + response.body()),
                object : TypeToken<CardInfoResponse>() {}.type
            )

            if (result.success) {
                // cardInfo is set before status, so an observer of SUCCESSFUL already sees the new
                // data.
                viewModel.cardInfo.value = result
                viewModel.status.value = ResponseStatus.SUCCESSFUL
            } else {
                viewModel.status.value = ResponseStatus.FAILED
                viewModel.message.value = result.message
            }

        } catch (e: Exception) {
            // status and message are left unchanged here; only the toast tells the user something
            // went wrong.
            e.printStackTrace()
            ToastMaker.makeText(
                AppContext.get(),
                AppContext.get().resources.getString(R.string.connection_error),
                Toast.LENGTH_SHORT
            ).show()
            viewModel.loading.value = false

        }
    }
}
