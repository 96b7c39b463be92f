/*
 * Receives the account-list call's result for AccountListViewModel. A transport failure, a success
 * flag of false, or any exception while decrypting and parsing sets statusLiveData to FAILED. A
 * successful reply is first stored through syncAccounts, then handed to AccountListPostRunnable
 * 250 ms later, which publishes it.
 */
package app.account.destination

import android.annotation.SuppressLint
import android.os.Handler
import android.util.Log
import android.widget.Toast
import com.google.gson.Gson
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.retrofit.response.AccountListResponse
import bravetia.com.hamrahbanksepah.utils.ResponseStatus
import common.ui.toast.ToastMaker
import app.AppContext

class AccountListCallback<T>(val viewModel: AccountListViewModel) : Callback<T> {
    override fun onFailure(call: Call<T>, t: Throwable) {
        if (t is Exception) {
            Log.e("Exception", t.message.toString())

        }
        viewModel.statusLiveData.value = ResponseStatus.FAILED
    }

    @SuppressLint("SetTextI18n")
    override fun onResponse(call: Call<T>, response: Response<T>) {
        try {
            // The local response shadows the parameter. The raw body's toString is decrypted with
            // the view model's coder and parsed with AccountListTypeToken's type, and any throw
            // lands in the catch below.
            val response = Gson().fromJson<AccountListResponse>(viewModel.coder.decrypt(response.body().toString()), AccountListTypeToken().type)
            if (response.success) {
                viewModel.syncAccounts(response)
                val responseRunnable = AccountListPostRunnable(this, response)
                // Handler() takes the current thread's Looper, so the delayed publish runs on the
                // thread that delivered this callback.
                Handler().postDelayed(responseRunnable, 250)

            } else {
                viewModel.statusLiveData.value = ResponseStatus.FAILED
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
            ToastMaker.error(AppContext.get(), AppContext.get().resources.getString(R.string.connection_error), Toast.LENGTH_SHORT).show()
            viewModel.statusLiveData.value = ResponseStatus.FAILED
        }
    }

}
