/*
 * Handles the reply to a request from AddDestinationCardFragment by decrypting the body and
 * parsing it as JSON. On success it asks the view model to fetch destination cards for SEPAH_CARD.
 * Otherwise it closes the loading dialog, reloads the card list and shows an error dialog whose
 * text joins the reply's error number and description. Any exception while decrypting or parsing
 * closes the loading dialog and shows a connection-error toast.
 */
package app.account.callback

import android.widget.Toast
import app.ui.dialog.ErrorDialog2
import common.ui.toast.ToastMaker
import app.AppContext
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.retrofit.base.SourceDivisionType

class ServiceResponseCallback(val fragment: AddDestinationCardFragment) : Callback<Any> {

    override fun onFailure(call: Call<Any>, t: Throwable) {
        // Only Exception subclasses close the loading dialog here, and no message is shown on this
        // path.
        if (t is Exception) {
            fragment.loadingDialog!!.dismiss()
        }
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        try {
            var responseObj = JSONObject(fragment.encoder.decrypt(response.body().toString()))
            if (responseObj.getBoolean("success")) {
                fragment.viewModel.fetchDestinationCards(SourceDivisionType.SEPAH_CARD)
            } else {
                fragment.loadingDialog!!.dismiss()
                fragment.loadCardList()
                fragment.infoDialog = (
                    ErrorDialog2(
                        fragment.activity,
                        fragment.getString(R.string.error_in_dialog),
                        fragment.getString(R.string.an_error) + responseObj.getJSONObject("message")
                            .getInt("errorNumber") + ":" + responseObj.getJSONObject("message")
                            .getString("description")
                    )
                )
                fragment.infoDialog!!.show()
                // The dismiss listener is attached after show() and receives this callback
                // together with the parsed reply.
                fragment.infoDialog!!.setOnDismissListener(ServiceResponseErrorDismissListener(this, responseObj))
            }
        } catch (e: Exception) {
            fragment.loadingDialog?.dismiss()
            e.printStackTrace()
            ToastMaker.makeText(
                AppContext.get(),
                fragment.getString(R.string.connection_error),
                Toast.LENGTH_SHORT
            ).show()
        }

    }
}
