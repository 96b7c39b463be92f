/*
 * Handles the encrypted card-list reply for CardListViewModel. The body string is decrypted with
 * the view model's coder and parsed into CardListResponse. A successful reply is stored through
 * saveCards and then handed to CardListPostRunnable after a short delay. Every failure path sets
 * status to FAILED.
 */
package app.account.destination

import android.annotation.SuppressLint
import android.os.Handler
import android.util.Log
import android.widget.Toast
import app.AppContext
import common.ui.toast.ToastMaker
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.retrofit.response.CardListResponse
import bravetia.com.hamrahbanksepah.utils.ResponseStatus

class CardListCallback<T>(internal val viewModel: CardListViewModel) : Callback<T> {

    override fun onFailure(call: Call<T>, t: Throwable) {
        if (t is Exception) {
            // Only Exception subclasses are logged, but status becomes FAILED for any Throwable.
            Log.e("Exception", t.message ?: t.toString())
        }
        viewModel.status.value = ResponseStatus.FAILED
    }

    @SuppressLint("SetTextI18n")
    override fun onResponse(call: Call<T>, response: Response<T>) {
        try {
            val json = Gson().fromJson<CardListResponse>(viewModel.coder.decrypt(response.body().toString()), object : TypeToken<CardListResponse>() {}.type)
            if (json.success) {
                viewModel.saveCards(json)
                // Posted only after saveCards returns; the no-argument Handler binds to the Looper
                // of the thread this callback runs on.
                Handler().postDelayed(CardListPostRunnable(this, json), 250L)
            } else {
                viewModel.status.value = ResponseStatus.FAILED
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ToastMaker.error(AppContext.get(), AppContext.get().resources.getString(R.string.connection_error), Toast.LENGTH_SHORT).show()
            viewModel.status.value = ResponseStatus.FAILED
        }
    }
}
