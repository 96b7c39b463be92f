package app.account.destination

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import retrofit2.Call
import retrofit2.Response
import bravetia.com.hamrahbanksepah.retrofit.base.BaseCallback
import bravetia.com.hamrahbanksepah.retrofit.response.LoanResponse

class LoanCallback(private val viewModel: FacilityViewModel) : BaseCallback() {

    override fun onResponse(call: Call<*>?, response: Response<*>?) {
        with(
            (Gson().fromJson(
                viewModel.getCoder().decrypt("${response!!.body()}"),
                LoanTypeToken().type
            )) as LoanResponse
        ) {
            if (this.getSuccess()!!) {
                // setLoanResponse runs before getLoanList()[0] is read, and index 0 must exist or
                // this throws.
                viewModel.setLoanResponse(this)
                // The LiveData is widened to accept Any? so the single first loan item can be
                // posted.
                @Suppress("UNCHECKED_CAST")
                (viewModel.getLoanLiveData() as MutableLiveData<Any?>).value =
                    viewModel.getLoanList()[0]
            } else {
                viewModel.getErrorLiveData().value = this.getMessage()
            }


        }
    }
}
