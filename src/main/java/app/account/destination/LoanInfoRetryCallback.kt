package app.account.destination

import com.google.gson.Gson
import retrofit2.Call
import retrofit2.Response
import bravetia.com.hamrahbanksepah.retrofit.base.BaseCallback
import bravetia.com.hamrahbanksepah.retrofit.response.LoanInfoResponse

/**
 * Same routing as LoanInfoCallback but parses with LoanInfoTypeToken2; both write to the same
 * loan-info LiveData.
 */
class LoanInfoRetryCallback(private val viewModel: FacilityViewModel) : BaseCallback() {

    override fun onResponse(call: Call<*>?, response: Response<*>?) {
        with(
            (Gson().fromJson(
                viewModel.getCoder().decrypt("${response!!.body()}"),
                LoanInfoTypeToken2().type
            )) as LoanInfoResponse
        ) {
            if (this.getSuccess()!!) {
                viewModel.getLoanInfoLiveData().value = this
            } else {
                viewModel.getErrorLiveData().value = this.getMessage()
            }


        }
    }
}
