/*
 * Handles the reply to a card-info request for FacilityViewModel. It decrypts the body with
 * cryptoHelper and parses it into SepahCardInfoResponse. On success the response is published to
 * the card-info LiveData; otherwise the server's message goes to the messages LiveData.
 */
package app.account.destination

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import retrofit2.Call
import retrofit2.Response
import bravetia.com.hamrahbanksepah.retrofit.base.BaseCallback
import bravetia.com.hamrahbanksepah.retrofit.response.cardinfo.SepahCardInfoResponse
import bravetia.com.hamrahbanksepah.retrofit.response.Message

class SepahCardInfoCallback(private val viewModel: FacilityViewModel) : BaseCallback<String>() {

    override fun onResponse(call: Call<String>?, response: Response<String>?) {
        try {
            var sepahCardInfoResponse: SepahCardInfoResponse
            val gson = Gson()
            // A null response or a body that fails to decrypt or parse throws here and is turned
            // into a message below.
            sepahCardInfoResponse = gson.fromJson(viewModel.cryptoHelper.decrypt(response!!.body().toString()),
                    object : TypeToken<SepahCardInfoResponse>() {}.type)
            // A null success flag throws into the catch; on failure only errorMessage is set.
            if (sepahCardInfoResponse.success!!) {
                viewModel.getCardInfo().value = sepahCardInfoResponse
            } else {
                viewModel.getMessages().value = sepahCardInfoResponse.message
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // The exception's message, or its toString when that is null, becomes a Message with
            // an empty second field and code 0.
            viewModel.getMessages().value = Message(e.message ?: e.toString(), "", 0)
        }
    }
}
