/*
 * Handles the reply to a bill-amount request for BillPaymentViewModel. A missing body is reported
 * from the HTTP status. Otherwise the body is decrypted with the view model's coder and parsed
 * into BillAmountReportResponse, then routed to billAmount or to the message event.
 */
package app.account.destination

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import retrofit2.Call
import retrofit2.Response
import bravetia.com.hamrahbanksepah.retrofit.base.BaseCallback
import bravetia.com.hamrahbanksepah.retrofit.response.BillAmountReportResponse
import bravetia.com.hamrahbanksepah.retrofit.response.Message

class BillAmountReportCallback(private val viewModel: BillPaymentViewModel) : BaseCallback<String>() {

    override fun onResponse(call: Call<String>?, response: Response<String>?) {
        try {
            val gson = Gson()
            var reportResponse: BillAmountReportResponse
            val body = response!!.body()
            // Retrofit leaves body null on a non-2xx status, so a 500 reply yields
            // Message(statusMessage, "500", 500) without any decryption.
            if (body == null) {
                viewModel.message.value = Message(response.message(), response.code().toString(), response.code())
                return
            }
            // Decryption or parse failures throw into the catch below.
            reportResponse = gson.fromJson(viewModel.coder.decrypt(body.toString()),
                    object : TypeToken<BillAmountReportResponse>() {}.type)
            // A null success flag throws into the catch; on failure the server's message goes to
            // the message event.
            if (reportResponse.success!!) {
                viewModel.billAmount.value = reportResponse
            } else
                viewModel.message.value = reportResponse.message
        } catch (e: Exception) {
            e.printStackTrace()
            // The exception's own text becomes the message, with an empty second field and code 0.
            viewModel.message.value = Message(e.message ?: e.toString(), "", 0)
        }
    }
}
