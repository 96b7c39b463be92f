/*
 * Handles the encrypted charge-list reply for ChargeListViewModel. The body is decrypted with the
 * view model's coder and parsed into ChargeListResponse, and a successful reply is published
 * through charges before status becomes SUCCESSFUL.
 */
package app.account.destination

import android.widget.Toast
import app.AppContext
import common.ui.toast.ToastMaker
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.retrofit.response.ChargeListResponse
import bravetia.com.hamrahbanksepah.utils.ResponseStatus

class ChargeListCallback(private val viewModel: ChargeListViewModel) : Callback<String> {

    /**
     * Failures are printed and status is set to failed.
     */
    override fun onFailure(call: Call<String>, t: Throwable) {
        if (t is Exception) {
            (t as java.lang.Throwable).printStackTrace()
        }
        // Set for any Throwable, though only Exceptions are printed.
        viewModel.status.value = ResponseStatus.FAILED
    }

    override fun onResponse(call: Call<String>, response: Response<String>) {
        try {
            val json = Gson().fromJson<ChargeListResponse>(viewModel.coder.decrypt(response.body().toString()), object : TypeToken<ChargeListResponse>() {}.type)
            if (json.success) {
                // Charges are set before status, so an observer reacting to SUCCESSFUL already
                // finds the new data; setValue must run on the main thread.
                viewModel.charges!!.setValue(json)
                viewModel.status.value = ResponseStatus.SUCCESSFUL
            } else {
                viewModel.status.value = ResponseStatus.FAILED
            }
        } catch (e: Exception) {
            // On a decrypt or parse exception only a toast is shown, and status keeps its previous
            // value.
            e.printStackTrace()
            ToastMaker.error(AppContext.get(), AppContext.get().resources.getString(R.string.connection_error), Toast.LENGTH_SHORT).show()
        }

    }

}
