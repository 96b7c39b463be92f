/*
 * Decrypts the instalments reply with FacilityViewModel's cryptoHelper and parses it into
 * GetInstalmentsResponse. When its success flag is true it goes to the instalments LiveData;
 * otherwise its server message is posted. Every exception, such as a null response, a null success
 * flag or a failed parse, becomes a Message carrying the exception's text.
 */
package app.account.destination

import com.google.gson.Gson
import retrofit2.Call
import retrofit2.Response
import bravetia.com.hamrahbanksepah.retrofit.base.BaseCallback
import bravetia.com.hamrahbanksepah.retrofit.response.GetInstalmentsResponse
import bravetia.com.hamrahbanksepah.retrofit.response.Message

class InstalmentsCallback(private val viewModel: FacilityViewModel) : BaseCallback<String>() {

    override fun onResponse(call: Call<String>?, response: Response<String>?) {
        try {
            with(
                (Gson().fromJson(
                    viewModel.cryptoHelper.decrypt("${response!!.body()}"),
                    GetInstalmentsTypeToken().type
                )) as GetInstalmentsResponse
            ) {
                if (this.success!!) {
                    viewModel.getInstalments().value = this
                } else {
                    viewModel.getMessages().value = this.message
                }


            }
        } catch (e: Exception) {
            e.printStackTrace()
            // e.message can be null, so toString supplies the text instead.
            viewModel.getMessages().value = Message(e.message ?: e.toString(), "", 0)
        }
    }
}
