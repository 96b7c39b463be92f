/*
 * Handles the Retrofit reply to a request from AddDestinationShetabCardFragment by decrypting the
 * body and parsing it as JSON. If the reply succeeds, the Shetab destination cards are fetched
 * again. If it fails, the loading dialog closes and an ErrorDialog2 shows the error, with a
 * dismiss listener that may ask for a new login.
 */
package app.account.callback

import android.widget.Toast
import app.ui.dialog.ErrorDialog2
import app.AppContext
import common.ui.toast.ToastMaker
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.retrofit.base.SourceDivisionType

class CardResponseCallback(
        internal val presenter: AddDestinationShetabCardFragment
) : Callback<Any> {
    override fun onFailure(call: Call<Any>, t: Throwable) {
        // Only Exception failures close the loading dialog; any other Throwable leaves it showing.
        if (t is Exception)
            presenter.loadingDialog!!.dismiss()
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        try {
            // The body's string form is the encrypted payload, and it must decrypt to a JSON
            // object containing a "success" field.
            val jsonObject = JSONObject(presenter.encryptor.decrypt(response.body().toString()))
            if (jsonObject.getBoolean("success")) {
                presenter.destinationCardViewModel.fetchDestinationCards(SourceDivisionType.SHETAB_CARD)
            } else {
                presenter.loadingDialog!!.dismiss()
                presenter.fontHelper
                // Kept in the presenter's callback field; the text is the an_error string followed
                // by "errorNumber:description", for example "…5:x".
                presenter.callback = ErrorDialog2(
                        presenter.activity,
                        presenter.resources.getString(R.string.error_in_dialog),
                        presenter.resources.getString(R.string.an_error) + jsonObject.getJSONObject("message")
                                .getInt("errorNumber") + ":" + jsonObject.getJSONObject("message").getString("description")
                )
                presenter.callback!!.show()
                // The listener is attached after show and reads the same parsed response when the
                // dialog closes.
                presenter.callback!!.setOnDismissListener(CardErrorDismissListener(this, jsonObject))
            }
        } catch (e: Exception) {
            // Reached on a decryption failure, unparsable JSON or a missing key, and ends with a
            // connection error toast.
            e.printStackTrace()
            // The safe call lets this path run even when no loading dialog exists.
            presenter.loadingDialog?.dismiss()
            ToastMaker.makeText(AppContext.get(), presenter.getString(R.string.connection_error), Toast.LENGTH_SHORT).show()
        }
    }
}
