/*
 * Processes the sequence reply on the retry path of ReversalViewModel. The body is decrypted with
 * the view model's coder and parsed into GetSequenceResponse. On success it is stored before the
 * RRN request for the login path is started. Refusals post the server message, and every failure
 * shows the connection-error toast.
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

/**
 * Like SequenceCallback but parses with GetSequenceRetryTypeToken and continues with callRrnOnLogin
 * instead of callRrn.
 */
internal class SequenceRetryCallback(private val viewModel: ReversalViewModel) : Callback<Any> {

    override fun onFailure(call: Call<Any>, t: Throwable) {
        // Only Exceptions are printed; the toast below is shown for any Throwable.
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
                    GetSequenceRetryTypeToken().type
                )) as GetSequenceResponse
            ) {
                if (this.success) {
                    viewModel.sequenceLiveData.value = this
                    viewModel.requestRrnOnLogin()
                } else {
                    // No RRN request follows a refused reply, so the chain stops here.
                    viewModel.messageLiveData.value = this.message
                }

            }


        } catch (ex: Exception) {
            // Decrypt or parse errors show the connection-error text, as network failures above do.
            ex.printStackTrace()
            ToastMaker.error(
                AppContext.get(),
                AppContext.get().resources.getString(R.string.connection_error),
                0
            ).show()

        }
    }
}
