/*
 * Decrypts the reply to an account-to-account transfer with FacilityViewModel's cryptoHelper,
 * parses it with Gson and routes it into the view model. A successful reply goes to the
 * transfer-result LiveData and a refused one to the messages LiveData. Any failure on the way
 * becomes a Message built from the exception.
 */
package app.account.destination

import com.google.gson.Gson
import retrofit2.Call
import retrofit2.Response
import bravetia.com.hamrahbanksepah.retrofit.base.BaseCallback
import bravetia.com.hamrahbanksepah.retrofit.response.AccountToAccountMonyTransferResponse
import bravetia.com.hamrahbanksepah.retrofit.response.Message

class AccountTransferCallback(private val viewModel: FacilityViewModel) : BaseCallback<String>() {

    override fun onResponse(call: Call<String>?, response: Response<String>?) {
        try {
            with(
                (Gson().fromJson(
                    viewModel.cryptoHelper.decrypt("${response!!.body()}"),
                    AccountTransferTypeToken().type
                )) as AccountToAccountMonyTransferResponse
            ) {
                // success is nullable here, so a null flag throws and ends in the catch below.
                if (this.success!!) {
                    viewModel.getTransferResult().value = this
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
