/*
 * Handles the end-period bill-amount reply for BillPaymentViewModel. It decrypts the body with the
 * view model's requestCoder and parses it as a BillAmountReportResponse. A successful result is
 * posted to endPeriodEvent. An unsuccessful result, or any exception (null response, decrypt or
 * parse failure), posts "0" to textEvent.
 */
package app.card.billing

import com.google.gson.Gson
import retrofit2.Call
import retrofit2.Response
import bravetia.com.hamrahbanksepah.retrofit.base.BaseCallback
import bravetia.com.hamrahbanksepah.retrofit.response.BillAmountReportResponse

class EndPeriodBillAmountCallback
    (internal val viewModel: BillPaymentViewModel): BaseCallback<String>()  {



    override fun onResponse(call: Call<String>?, response: Response<String>?) {
            try {
            val type = EndPeriodBillAmountReportTypeToken().type
            val result: BillAmountReportResponse =
                Gson().fromJson(viewModel.requestCoder.decrypt(response!!.body().toString()), type)
            // Compared with == true, so only an explicit true counts as success.
            if (result.success == true) {
                viewModel.endPeriodEvent.value = result
            } else {
                viewModel.textEvent.value = "0"
            }
            } catch (e: Exception) {
                viewModel.textEvent.value = "0"
            }
    }

}
