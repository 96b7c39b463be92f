/*
 * Handles the reply to an account-number lookup. The string body is decrypted with the view
 * model's cryptoHelper and parsed by Gson into GetAccountNumberInfoResponse. The result goes to
 * the view model's account-info LiveData on success and to its messages LiveData otherwise.
 */
package app.account.destination

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import retrofit2.Call
import retrofit2.Response
import bravetia.com.hamrahbanksepah.retrofit.base.BaseCallback
import bravetia.com.hamrahbanksepah.retrofit.response.GetAccountNumberInfoResponse
import bravetia.com.hamrahbanksepah.retrofit.response.Message

class AccountNumberInfoCallback(private val viewModel: FacilityViewModel) : BaseCallback<String>() {

    override fun onResponse(call: Call<String>?, response: Response<String>?) {
        try {
            var accountNumberInfoResponse: GetAccountNumberInfoResponse
            val gson = Gson()
            // A null response throws here, as does a body that fails to decrypt or parse, and the
            // catch below turns it into a message.
            accountNumberInfoResponse = gson.fromJson(viewModel.cryptoHelper.decrypt(response!!.body().toString()),
                    object : TypeToken<GetAccountNumberInfoResponse>() {}.type)
            // A null success flag throws into the catch; on failure only the server message is published.
            if (accountNumberInfoResponse.success!!) {
                viewModel.getAccountInfo().value = accountNumberInfoResponse
            } else {
                viewModel.getMessages().value = accountNumberInfoResponse.message
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // e.message can be null, so the exception's toString is the fallback text; the Message
            // always gets an empty second field and code 0.
            viewModel.getMessages().value = Message(e.message ?: e.toString(), "", 0)
        }
    }
}
