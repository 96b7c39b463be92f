/*
 * Handles the reply to a card-block request for CardBlockViewModel. A transport failure logs the
 * exception and clears the loading flag. A reply is decrypted with the view model's requestCoder
 * and parsed by Gson into a BlockCardResponse, using the type from BlockCardTypeToken. The result
 * is then written into blockStatus, blockResult or messageResult. Any exception while decoding
 * shows a connection-error toast instead.
 */
package app.card.billing

import android.annotation.SuppressLint
import android.util.Log
import android.widget.Toast
import com.google.gson.Gson
import app.AppContext
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.retrofit.response.BlockCardResponse
import bravetia.com.hamrahbanksepah.utils.ResponseStatus
import common.ui.toast.ToastMaker

class BlockCardCallback (internal val viewModel: CardBlockViewModel): Callback<String> {
    override fun onFailure(call: Call<String>, t: Throwable) {
        // t is a non-null parameter, so the let block always runs; only Exception subclasses are
        // logged, not Errors.
        t?.let {
            if (it is Exception)
                Log.e("Exception", it.message.toString())
        }
        viewModel.loadingState.value = false

    }

    @SuppressLint("SetTextI18n")
    override fun onResponse(call: Call<String>, response: Response<String>) {
        try {
            // Cleared first so the flag is off whichever branch follows.
            viewModel.loadingState.value = false
            val type = BlockCardTypeToken().type
            val result: BlockCardResponse = Gson().fromJson(viewModel.requestCoder.decrypt(response.body()
                .toString()), type)
                if (!result.success) {
                    viewModel.blockStatus.value = ResponseStatus.FAILED
                    viewModel.messageResult.value = result!!.message
                } else {
                    // The result is stored before status becomes SUCCESSFUL, so an observer
                    // reacting to the status can already read blockResult.
                    viewModel.blockResult.value = result
                    viewModel.blockStatus.value = ResponseStatus.SUCCESSFUL
                }

        } catch (ex: Exception) {
            ex.printStackTrace()
            ToastMaker.makeText(AppContext.get(),
                AppContext.get().resources.getString(R.string.connection_error), Toast.LENGTH_SHORT)
                .show()
            viewModel.loadingState.value = false
        }
    }

}
