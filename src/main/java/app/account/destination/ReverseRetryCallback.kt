package app.account.destination

import com.google.gson.Gson
import android.util.Log
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import bravetia.com.hamrahbanksepah.retrofit.response.ReverseResponse

class ReverseRetryCallback(val viewModel: ReversalViewModel) : Callback<Any> {

    override fun onFailure(call: Call<Any>, t: Throwable) {
        if (t is Exception) {
            Log.e("Exception", t.message, t)
        }
        // A network failure schedules DelayedCallRunnable after 2000 ms, as a rejected reply does
        // below.
        viewModel.handler
            .postDelayed(DelayedCallRunnable(this), 2000)

    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        try {
            val gson = Gson()
            val json = viewModel.coder.decrypt("${response.body()}")
            val reverseResponse =
                (gson.fromJson(json, ReverseTypeToken().type)) as ReverseResponse
            with(reverseResponse) {
                // retry the reversal later when the server did not accept it
                if (!this.success) {
                    viewModel.handler
                        .postDelayed(DelayedCallRunnable2(this@ReverseRetryCallback), 2000)
                }

            }
        } catch (ex: Exception) {
            // A decrypt or parse error, or a null success flag, schedules nothing more.
            ex.printStackTrace()
        }
    }
}
