/*
 * Handles the reply to a bill payment call. onResponse first clears loadingState, then decrypts
 * the body and parses it into a PayTheBillResponse. When success is false it sets payStatus to
 * FAILED and posts the server message; otherwise it stores the result in payBillResult and then
 * sets payStatus to SUCCESSFUL. A parse or other exception shows a connection error toast. On a
 * transport failure, onFailure logs the error and asks the shared shetab7ViewModel on
 * SepahYarMainActivity to reverse the transaction for the view model's encodedRequest.
 */
package app.card.billing

import android.util.Log
import android.widget.Toast
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.retrofit.response.PayTheBillResponse
import bravetia.com.hamrahbanksepah.sepahyar.activity.SepahYarMainActivity
import bravetia.com.hamrahbanksepah.utils.ResponseStatus
import common.ui.toast.ToastMaker
import app.AppContext

class PayBillCallback constructor(private val viewModel: BillPaymentViewModel) : Callback<String> {
    override fun onResponse(
        call: Call<String>,
        response: Response<String>
    ) {
        try {
            viewModel.loadingState.value = false
            val gson = Gson()
            val responseObject: PayTheBillResponse = gson.fromJson(
                viewModel.requestCoder.decrypt(response.body().toString()),
                object : TypeToken<PayTheBillResponse>() {}.type
            )
            if (!responseObject.success) {
                viewModel.payStatus.value = ResponseStatus.FAILED
                viewModel.messageEvent.value = responseObject.message
                return
            }
            // payBillResult is set before payStatus, so an observer reacting to SUCCESSFUL can
            // already read the result.
            viewModel.payBillResult!!.value = responseObject
            viewModel.payStatus.value = ResponseStatus.SUCCESSFUL

        } catch (e: Exception) {
            e.printStackTrace()
            ToastMaker.makeText(AppContext.get(), AppContext.get().resources.getString(R.string.connection_error),
                Toast.LENGTH_SHORT).show()
            viewModel.loadingState.value = false
        }

    }

    override fun onFailure(
        call: Call<String>,
        t: Throwable
    ) {
        if (t is Exception) Log.e("Exception", t.message.toString())
        viewModel.loadingState.value = false
        SepahYarMainActivity.shetab7ViewModel.reverseTransaction(viewModel.encodedRequest, "payingTheBillInLogin")
    }

}
