/*
 * Handles the encrypted sequence reply for ReversalViewModel and chains the next step. A
 * successful GetSequenceResponse is stored in sequenceLiveData and then requestRrn is called; a
 * refused reply posts its message. Network failures and local decrypt or parse errors both show
 * the connection-error toast.
 */
package app.account.destination

import common.ui.toast.ToastMaker
import com.google.gson.Gson
import app.AppContext
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.retrofit.response.GetSequenceResponse

internal class SequenceCallback(private val viewModel: ReversalViewModel) : Callback<Any> {

    override fun onFailure(call: Call<Any>, t: Throwable) {
        if (t is Exception) {
            (t as java.lang.Throwable).printStackTrace()
        }
        ToastMaker.error(
            AppContext.get(),
            AppContext.get().resources.getString(R.string.connection_error),
            0
        ).show()
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        try {
            with(
                (Gson().fromJson(
                    viewModel.coder.decrypt("${response.body()}"),
                    GetSequenceTypeToken().type
                )) as GetSequenceResponse
            ) {
                if (this.success) {
                    // The sequence is published before requestRrn is called, so the next request
                    // starts only after this reply has been stored.
                    viewModel.sequenceLiveData.value = this
                    viewModel.requestRrn()
                } else {
                    // A refusal stops the chain; requestRrn is not called.
                    viewModel.messageLiveData.value = this.message
                }

            }


        } catch (ex: Exception) {
            ex.printStackTrace()
            ToastMaker.error(
                AppContext.get(),
                AppContext.get().resources.getString(R.string.connection_error),
                0
            ).show()

        }
    }
}
