/*
 * Handles the reply to an end-of-period bill request for BillPaymentViewModel. It decrypts the
 * body with the view model's coder and parses it as BillAmountReportResponse. The result is stored
 * in periodBillAmount, and messageText is then set to "success" or "error". Any server message is
 * dropped.
 */
package app.account.destination

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import retrofit2.Call
import retrofit2.Response
import bravetia.com.hamrahbanksepah.retrofit.base.BaseCallback
import bravetia.com.hamrahbanksepah.retrofit.response.BillAmountReportResponse

class PeriodBillAmountCallback(private val viewModel: BillPaymentViewModel) : BaseCallback<String>() {

    override fun onResponse(call: Call<String>?, response: Response<String>?) {
        try {
            var reportResponse: BillAmountReportResponse
            val gson = Gson()
            // A null response or a failed decryption or parse throws into the catch, which reports
            // "error".
            reportResponse = gson.fromJson(viewModel.coder.decrypt(response!!.body().toString()),
                    object : TypeToken<BillAmountReportResponse>() {}.type)
            // A null success flag throws as well and ends up as "error".
            if (reportResponse.success!!) {
                viewModel.periodBillAmount.value = reportResponse
                // periodBillAmount is set first, so an observer reacting to "success" can already
                // read the data.
                viewModel.messageText.value = "success"
            } else {
                viewModel.messageText.value = "error"
            }
        } catch (e: Exception) {
            e.printStackTrace()
            viewModel.messageText.value = "error"
        }
    }
}
