/*
 * Receives the encrypted reply to a send-confirm-SMS request and decrypts it with the same
 * CryptoHelper the view model used to encrypt the request. The reply is parsed into
 * SendConfirmSmsResponse. Results and server messages go to separate SingleLiveEvent holders on
 * SendConfirmSmsViewModel.
 */
package app.account.destination

import com.google.gson.Gson
import retrofit2.Call
import retrofit2.Response
import bravetia.com.hamrahbanksepah.retrofit.base.BaseCallback
import bravetia.com.hamrahbanksepah.retrofit.response.SendConfirmSmsResponse
import bravetia.com.hamrahbanksepah.retrofit.response.Message

class SendConfirmSmsCallback(private val viewModel: SendConfirmSmsViewModel) : BaseCallback<String>() {

    override fun onResponse(call: Call<String>?, response: Response<String>?) {
        try {
            viewModel.getCoder().apply { viewModel.getCoder().decrypt("${response!!.body()}") }
            with(
                (Gson().fromJson(
                    viewModel.getCoder().decrypt("${response!!.body()}"),
                    SendConfirmSmsTypeToken().type
                )) as SendConfirmSmsResponse
            ) {
                // A null success flag throws into the catch; a false one posts the server message
                // instead of the result.
                if (this.success!!) {
                    viewModel.getSendConfirmResult().value = this
                } else {
                    viewModel.getMessageResult().value = this.message
                }


            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Any exception, such as a null response or a reply that does not parse, is posted to
            // the message holder as a Message with the exception text.
            viewModel.getMessageResult().value = Message(e.message ?: e.toString(), "", 0)
        }
    }
}
