/*
 * Handles the encrypted loan-info reply of the retry request for FacilityViewModel. It decrypts
 * the reply with cryptoHelper and parses it with Gson before routing success and refusal to
 * separate LiveData.
 */
package app.account.destination

import com.google.gson.Gson
import retrofit2.Call
import retrofit2.Response
import bravetia.com.hamrahbanksepah.retrofit.base.BaseCallback
import bravetia.com.hamrahbanksepah.retrofit.response.LoanInfoResponse
import bravetia.com.hamrahbanksepah.retrofit.response.Message

/**
 * Same routing as LoanInfoCallback but parses with LoanInfoRetryTypeToken; both write to the same
 * loan-info LiveData.
 */
class LoanInfoRetryCallback(private val viewModel: FacilityViewModel) : BaseCallback<String>() {

    override fun onResponse(call: Call<String>?, response: Response<String>?) {
        try {
            with(
                (Gson().fromJson(
                    viewModel.cryptoHelper.decrypt("${response!!.body()}"),
                    LoanInfoRetryTypeToken().type
                )) as LoanInfoResponse
            ) {
                // success is nullable here; null throws and is reported through the catch as a
                // Message.
                if (this.success!!) {
                    viewModel.getLoanInfo().value = this
                } else {
                    viewModel.getMessages().value = this.message
                }


            }
        } catch (e: Exception) {
            e.printStackTrace()
            viewModel.getMessages().value = Message(e.message ?: e.toString(), "", 0)
        }
    }
}
