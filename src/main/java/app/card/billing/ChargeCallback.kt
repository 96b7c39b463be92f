/*
 * Processes the reply to a card top-up sent by ChargeViewModel. A successful decrypted
 * ChargServiceResponse goes to chargeResult and status, while an unsuccessful one sets status and
 * message. On a transport failure the same encrypted payload the view model sent is passed to
 * reverseTransaction on the shared shetab7ViewModel with the tag "normalCharge". This callback
 * depends on charge having set encodedRequest before enqueue, which ChargeViewModel does.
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
import bravetia.com.hamrahbanksepah.retrofit.response.ChargServiceResponse
import bravetia.com.hamrahbanksepah.sepahyar.activity.SepahYarMainActivity
import bravetia.com.hamrahbanksepah.utils.ResponseStatus
import common.ui.toast.ToastMaker

class ChargeCallback(private val viewModel: ChargeViewModel) : Callback<String> {
    override fun onFailure(call: Call<String>, t: Throwable) {
        if (t is Exception) Log.e("Exception", t.message.toString())
        viewModel.loading.value = false
        // Only transport failures reach this call; a reply that cannot be decrypted or parsed only
        // shows the toast in onResponse.
        SepahYarMainActivity.shetab7ViewModel
            .reverseTransaction(viewModel.encodedRequest, "normalCharge")
    }

    @SuppressLint("SetTextI18n")
    override fun onResponse(call: Call<String>, response: Response<String>) {
        try {

            // Cleared first so that the UI stops waiting even when decryption or parsing throws
            // below.
            viewModel.loading.value = false
            val result: ChargServiceResponse = Gson().fromJson(
                viewModel.coder.decrypt("" + response.body()),
                object : TypeToken<ChargServiceResponse>() {}.type
            )

            if (result.success) {
                // chargeResult precedes status, so an observer of SUCCESSFUL can read the result
                // at once.
                viewModel.chargeResult.value = result
                viewModel.status.value = ResponseStatus.SUCCESSFUL
            } else {
                viewModel.status.value = ResponseStatus.FAILED
                viewModel.message.value = result.message
            }

        } catch (e: Exception) {
            // A null body, passed as the text "null", or an undecryptable reply lands here.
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
