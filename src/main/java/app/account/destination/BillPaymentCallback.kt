package app.account.destination

import com.google.gson.Gson
import retrofit2.Call
import retrofit2.Response
import bravetia.com.hamrahbanksepah.activity.BaseActivity
import bravetia.com.hamrahbanksepah.retrofit.base.BaseCallback
import bravetia.com.hamrahbanksepah.retrofit.response.Message
import bravetia.com.hamrahbanksepah.retrofit.response.PayTheBillResponse

/**
 * The bill payment's reply, by card or by account: a paid bill goes to payTheBill (the payment
 * screens then show the receipt), a refused one to message.
 */
class BillPaymentCallback(private val viewModel: BillPaymentViewModel) : BaseCallback<String>() {

    override fun onResponse(call: Call<String>?, response: Response<String>?) {
        try {
            val result: PayTheBillResponse =
                Gson().fromJson(viewModel.coder.decrypt(response!!.body().toString()), PayTheBillTypeToken2().type)
            if (result.success)
                viewModel.payTheBill.value = result
            else
                viewModel.message.value = result.message
        } catch (e: Exception) {
            e.printStackTrace()
            viewModel.message.value = Message(e.message ?: e.toString(), "", 0)
        }
    }

    /** A card payment whose reply never came is reversed with the same request, as the reversal keys name it. */
    override fun onFailure(call: Call<String>?, t: Throwable?) {
        super.onFailure(call, t)
        val request = viewModel.encryptedRequest ?: return
        BaseActivity.shetab7ViewModel.reverseTransaction(request, "payingTheBill")
    }
}
