/*
 * Turns the encrypted text reply of the card-to-card transfer call into LiveData updates on the
 * CardToCardViewModel that started it. The body is decrypted with the view model's cryptor and
 * parsed by Gson into a CardToCardResponse, whose success flag decides whether the response or the
 * server message is published. A transport failure clears loading and hands
 * viewModel.encodedRequest to a reversal, so that field must be set before the call is enqueued,
 * as sendCardToCard does.
 */
package app.card.billing

import android.annotation.SuppressLint
import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.AppContext
import common.ui.toast.ToastMaker
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.retrofit.response.CardToCardResponse
import bravetia.com.hamrahbanksepah.sepahyar.activity.SepahYarMainActivity
import bravetia.com.hamrahbanksepah.utils.ResponseStatus

class CardToCardCallback(private val viewModel: CardToCardViewModel) : Callback<String> {
    override fun onFailure(call: Call<String>, t: Throwable) {
        // Only Exception subclasses are logged; other Throwables go straight to clearing the
        // loading flag.
        if (t is Exception)
            Log.e("Exception", t.message.toString())
        viewModel.loadingLiveData.value = false
        // On a network failure, the same encrypted request is sent for reversal under the
        // key "cardToCardInLogin".
        SepahYarMainActivity.shetab7ViewModel.reverseTransaction(viewModel.encodedRequest,
            "cardToCardInLogin")
    }

    @SuppressLint("SetTextI18n")
    override fun onResponse(call: Call<String>, response: Response<String>) {
        try {
            viewModel.loadingLiveData.value = false
            // A null body, which Retrofit gives for unsuccessful HTTP responses, becomes the text
            // "null" through toString(); any exception from decryption or parsing is handled by
            // the catch below.
            val transfer= Gson().fromJson<CardToCardResponse>(
                viewModel.cryptor.decrypt(response.body().toString()),
                object : TypeToken<CardToCardResponse>() {}.type
            )
            // cardResponse is set before the status, so an observer reacting to SUCCESSFUL can
            // already read the response.
            if (transfer.success) {
                viewModel.cardResponse.value = transfer
                viewModel.statusLiveData.value = ResponseStatus.SUCCESSFUL
            } else {
                // cardResponse keeps its earlier value here; only the status and the server
                // message change.
                viewModel.statusLiveData.value = ResponseStatus.FAILED
                viewModel.messageLiveData.value = transfer.message
            }
        } catch (e: Exception) {
            e.printStackTrace()
            viewModel.loadingLiveData.value = false
            // No status is posted on this path, so observers of statusLiveData keep their last
            // value.
            ToastMaker.makeText(
                AppContext.get(),
                AppContext.get().resources.getString(R.string.connection_error),
                0
            ).show()
        }
    }
}
