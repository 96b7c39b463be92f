/*
 * Decodes the encrypted reply of the sold-charges request and publishes it on
 * ChargeReportViewModel's LiveData. The body is decrypted with the view model's cryptor and parsed
 * into a ChargeReportResponse, whose success flag decides between storing the report and posting
 * the server's message. A network failure only clears the loading flag, and decoding errors show a
 * connection-error toast.
 */
package app.card.billing

import android.annotation.SuppressLint
import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.AppContext
import common.ui.toast.ToastMaker
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.retrofit.response.ChargeReportResponse
import bravetia.com.hamrahbanksepah.utils.ResponseStatus

class ChargeReportCallback (private val viewModel: ChargeReportViewModel) : Callback<String> {
    override fun onFailure(call: Call<String>, t: Throwable) {
        if (t is Exception)
            Log.e("Exception", t.message.toString())
        // Loading is the only state changed on a network failure, so statusLiveData keeps its
        // previous value and no reversal is sent.
        viewModel.loadingLiveData.value = false
    }

    @SuppressLint("SetTextI18n")
    override fun onResponse(call: Call<String>, response: Response<String>) {
        try {
            viewModel.loadingLiveData.value = false
            // A null body becomes the text "null" through toString(); decryption or parsing errors
            // fall into the catch below.
            val report= Gson().fromJson<ChargeReportResponse>(
                viewModel.cryptor.decrypt(response.body().toString()),
                object : TypeToken<ChargeReportResponse>() {}.type
            )
            // The report is stored before the status, so observers of SUCCESSFUL can read it at
            // once.
            if (report.success) {
                viewModel.reportResponse.value = report
                viewModel.statusLiveData.value = ResponseStatus.SUCCESSFUL
            } else {
                viewModel.statusLiveData.value = ResponseStatus.FAILED
                viewModel.messageLiveData.value = report.message
            }
        } catch (e: Exception) {
            e.printStackTrace()
            viewModel.loadingLiveData.value = false
            // No status is posted here, so observers of statusLiveData see no change.
            ToastMaker.makeText(
                AppContext.get(),
                AppContext.get().resources.getString(R.string.connection_error),
                0
            ).show()
        }
    }
}
