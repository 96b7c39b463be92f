/*
 * Handles the reply to the destination account list request. It decrypts the body with the view
 * model's coder and parses it into a DestinationAccountList. On success it merges the list into
 * the cache, then after 250 ms publishes the list and a SUCCESSFUL status. A reply whose success
 * flag is false sets FAILED and the server's message. Network failures are only logged, and any
 * exception while decrypting or parsing shows a connection error toast.
 */
package app.account.destination

import android.annotation.SuppressLint
import android.os.Handler
import android.util.Log
import android.widget.Toast
import app.AppContext
import com.google.gson.Gson
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.retrofit.response.DestinationAccountList
import bravetia.com.hamrahbanksepah.utils.ResponseStatus
import common.ui.toast.ToastMaker

class DestinationAccountCallback<T>(val viewModel: DestinationAccountViewModel) : Callback<T> {

    override fun onFailure(call: Call<T>, t: Throwable) {
        if (t is Exception) {
            Log.e("Exception", t.message ?: t.toString())
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onResponse(call: Call<T>, response: Response<T>) {
        try {
            val deCrypted = DestinationAccountViewModel.getCoder(viewModel).decrypt(response.body().toString())

            val destinationAccountList = Gson().fromJson<DestinationAccountList>(
                    deCrypted,
                    DestinationAccountListTypeToken().type)

            // A missing success flag makes the !! throw; the catch below turns that into the
            // connection error toast.
            if (destinationAccountList.success!!) {

                // The merge runs synchronously, before the delayed post, so the cache is already
                // updated when observers see the list.
                DestinationAccountViewModel.saveAccounts(viewModel, destinationAccountList)
                // The list arrives 250 ms later, and status becomes SUCCESSFUL right after it.
                // Observers of status therefore run after the new list is set.
                Handler().postDelayed({
                    DestinationAccountPoster(this, destinationAccountList).run()
                    viewModel.getStatus().value = ResponseStatus.SUCCESSFUL
                }, 250)

            } else {
                viewModel.getStatus().value = ResponseStatus.FAILED
                // Observers of status should read messages for the reason the server gave.
                viewModel.getMessages().value = destinationAccountList.message
            }

        } catch (e: Exception) {
            e.printStackTrace()
            ToastMaker.makeText(
                    AppContext.get(),
                    AppContext.get().resources.getString(R.string.connection_error),
                    Toast.LENGTH_SHORT).show()
        }

    }
}
