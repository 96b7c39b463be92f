/*
 * Handles the RRN reply of the retry path in ReversalViewModel. The body is decrypted with the
 * view model's coder, parsed into GetRRNResponse and routed to rrnLiveData on success or
 * messageLiveData on refusal. Because GetRrnCallback writes the same two LiveData, a value there
 * may come from either callback.
 */
package app.account.destination

import common.ui.toast.ToastMaker
import com.google.gson.Gson
import app.AppContext
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.retrofit.response.GetRRNResponse

/**
 * Same handling as GetRrnCallback but parses with GetRrnRetryTypeToken; network failures are
 * printed and show the connection-error text.
 */
internal class GetRrnRetryCallback(private val viewModel: ReversalViewModel) : Callback<Any> {

    override fun onFailure(call: Call<Any>, t: Throwable) {
        // Throwables that are not Exceptions skip the stack trace but still reach the toast.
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
                    GetRrnRetryTypeToken().type
                )) as GetRRNResponse
            ) {
                if (this.success) {
                    viewModel.rrnLiveData.value = this
                } else {
                    viewModel.messageLiveData.value = this.message
                }

            }


        } catch (ex: Exception) {
            // A reply that does not decrypt or parse is reported with the same connection-error
            // text as a network failure, and nothing is posted to messageLiveData.
            ex.printStackTrace()
            ToastMaker.error(
                AppContext.get(),
                AppContext.get().resources.getString(R.string.connection_error),
                0
            ).show()

        }
    }
}
