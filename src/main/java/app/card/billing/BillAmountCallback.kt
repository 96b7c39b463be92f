/*
 * Handles the reply to a bill amount inquiry. The body is decrypted with the view model's
 * requestCoder and parsed by Gson into a BillAmountReportResponse, then sent to betweenPeriodEvent
 * on success or to messageEvent on failure.
 */
package app.card.billing

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import retrofit2.Call
import retrofit2.Response
import bravetia.com.hamrahbanksepah.retrofit.base.BaseCallback
import bravetia.com.hamrahbanksepah.retrofit.response.BillAmountReportResponse

class BillAmountCallback constructor(private val viewModel: BillPaymentViewModel) : BaseCallback<String>() {
    override fun onResponse(
        call: Call<String>?,
        response: Response<String>?
    ) {
        // Any exception is only printed and no event is posted. This includes a null response or a
        // null success flag hitting !!.
        try {
            val gson = Gson()
            val responseObject: BillAmountReportResponse = gson.fromJson(
                viewModel.requestCoder.decrypt(response!!.body().toString()),
                object : TypeToken<BillAmountReportResponse>() {}.type
            )
            if (responseObject.success!!)
                viewModel.betweenPeriodEvent.value = responseObject
            else viewModel.messageEvent.value = responseObject.message
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
