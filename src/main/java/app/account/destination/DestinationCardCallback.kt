/*
 * Handles the Retrofit result of a destination-card list request for DestinationCardViewModel. It
 * decrypts the body with the view model's cidEncoder and parses it with Gson into a
 * DestinationCardList. On success it hands the list to syncCards or syncAccounts, depending on the
 * source type given at construction, and sets the status to SUCCESSFUL. On failure it sets FAILED
 * along with the server's message or a connection-error message. The UI learns the outcome only by
 * observing the view model's LiveData.
 */
package app.account.destination

import android.annotation.SuppressLint
import android.os.Handler
import android.util.Log
import android.widget.Toast
import common.ui.toast.ToastMaker
import com.google.gson.Gson
import app.AppContext
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.retrofit.base.SourceDivisionType
import bravetia.com.hamrahbanksepah.retrofit.response.DestinationCardList
import bravetia.com.hamrahbanksepah.retrofit.response.Message
import bravetia.com.hamrahbanksepah.utils.ResponseStatus

class DestinationCardCallback<T>(val viewModel: DestinationCardViewModel, private val sourceType: SourceDivisionType): Callback<T> {
    override fun onFailure(call: Call<T>, t: Throwable) {
        if (t is Exception){
            Log.e("Exception", t.message.toString())
        }
        // Setting .value is allowed only on the main thread. Retrofit on Android delivers
        // callbacks there by default.
        viewModel.statusLiveData.value = ResponseStatus.FAILED
        viewModel.messageLiveData.value = Message(AppContext.get().resources.getString(R.string.connection_error), "", 0)
    }

    @SuppressLint("SetTextI18n")
    override fun onResponse(call: Call<T>, response: Response<T>) {
        try {
            val decryptedBody = viewModel.cidEncoder.decrypt(response.body().toString())
            val gson = Gson()
            // Gson returns null for empty input, and success is nullable. A missing list or flag
            // therefore throws NullPointerException at the check below, and the catch turns that
            // into FAILED.
            val destinationCardList = gson.fromJson(decryptedBody, DestinationCardListTypeToken().type) as DestinationCardList?
            if (destinationCardList!!.success!!) {
                if (sourceType == SourceDivisionType.SEPAH_CARD){
                    viewModel.syncCards(destinationCardList)
                    // SEPAH_CARD cards are stored with the own-bank cards first, then post the list 250 ms later
                    // on the current thread's Looper.
                    Handler().postDelayed(DestinationCardPoster(this, destinationCardList), 250)
                } else {
                    viewModel.syncAccounts(destinationCardList)
                    // Stored off the main thread like the own-bank cards, so the list follows 250 ms later.
                    Handler().postDelayed({ viewModel.destinationCardsLiveData!!.value = destinationCardList }, 250)
                }
                // The status is set right away, so observers see SUCCESSFUL about 250 ms before
                // destinationCardsLiveData changes.
                viewModel.statusLiveData.value = ResponseStatus.SUCCESSFUL
            } else {
                viewModel.statusLiveData.value = ResponseStatus.FAILED
                viewModel.messageLiveData.value = destinationCardList.message
            }
        } catch (e: Exception){
            e.printStackTrace()
            // Unlike onFailure, this path leaves messageLiveData unchanged and shows a toast
            // instead.
            viewModel.statusLiveData.value = ResponseStatus.FAILED
            ToastMaker.error(AppContext.get(), AppContext.get().resources.getString(R.string.connection_error), Toast.LENGTH_SHORT).show()
        }
    }
}
