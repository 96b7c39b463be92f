/*
 * Handles the encrypted loan-list reply for FacilityViewModel. After decrypting and parsing it
 * into LoanResponse, a successful reply is stored through saveLoanResponse and its first loan
 * becomes the current loan entity. A refused reply posts its server message, and any exception, an
 * empty loan list included, becomes a Message.
 */
package app.account.destination

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import retrofit2.Call
import retrofit2.Response
import bravetia.com.hamrahbanksepah.retrofit.base.BaseCallback
import bravetia.com.hamrahbanksepah.retrofit.response.LoanResponse
import bravetia.com.hamrahbanksepah.retrofit.response.Message

class LoanCallback(private val viewModel: FacilityViewModel) : BaseCallback<String>() {

    override fun onResponse(call: Call<String>?, response: Response<String>?) {
        try {
            with(
                (Gson().fromJson(
                    viewModel.cryptoHelper.decrypt("${response!!.body()}"),
                    LoanTypeToken().type
                )) as LoanResponse
            ) {
                if (this.success!!) {
                    // saveLoanResponse runs before loans[0] is read, and index 0 must exist or
                    // this throws.
                    viewModel.saveLoanResponse(this)
                    // getLoanEntity is cast to a writable MutableLiveData of Any? so the first
                    // loan can be set on it; a holder of another kind throws a ClassCastException
                    // into the catch.
                    @Suppress("UNCHECKED_CAST")
                    (viewModel.getLoanEntity() as MutableLiveData<Any?>).value =
                        viewModel.loans[0]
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
