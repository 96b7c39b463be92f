package app.account.destination

import com.google.gson.Gson
import retrofit2.Call
import retrofit2.Response
import bravetia.com.hamrahbanksepah.retrofit.base.BaseCallback
import bravetia.com.hamrahbanksepah.retrofit.response.PayMyInstrumentResponse

/**
 * Decrypts and parses the instalment-payment reply; success publishes the response, otherwise its
 * message goes to the error LiveData.
 */
class PayInstrumentCallback(private val viewModel: FacilityViewModel) : BaseCallback() {

    override fun onResponse(call: Call<*>?, response: Response<*>?) {
        with(
            (Gson().fromJson(
                viewModel.getCoder().decrypt("${response!!.body()}"),
                PayMyInstrumentTypeToken().type
            )) as PayMyInstrumentResponse
        ) {
            if (this.getSuccess()!!) {
                viewModel.getPayInstrumentLiveData().value = this
            } else {
                viewModel.getErrorLiveData().value = this.getMessage()
            }


        }
    }
}
