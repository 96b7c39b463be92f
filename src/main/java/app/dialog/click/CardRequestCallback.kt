/*
 * Handles a cards request reply for CardsFragment by decrypting and parsing the body. A successful
 * reply reloads the cards. A failed one shows an error dialog whose text joins the error number
 * and description. The parsed reply goes to CardErrorDismissListener, which refreshes the cards
 * dialog for error 104001. On transport failure a connection-error toast is always shown, but the
 * loading dialog is closed only when the throwable is an Exception.
 */
package app.dialog.click

import android.widget.Toast
import app.ui.dialog.ErrorDialog2
import common.ui.toast.ToastMaker
import app.AppContext
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import bravetia.com.hamrahbanksepah.R

class CardRequestCallback(val fragment: CardsFragment) : Callback<Any?> {

    override fun onFailure(call: Call<Any?>, t: Throwable) {
        if (t is Exception) {
            fragment.loadingDialog!!.dismiss()
        }
        // Unlike in ServiceResponseCallback's onFailure, the toast here is shown for every
        // throwable, not only for exceptions.
        ToastMaker.makeText(
            AppContext.get(),
            AppContext.get().getString(R.string.connection_error),
            Toast.LENGTH_SHORT
        ).show()
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        fragment.loadingDialog?.dismiss()
        try {
            // A parse failure or missing key goes to the catch. The loading dialog is closed
            // before the reply is read.
            val responseObj = JSONObject(fragment.encoder.decrypt(response.body().toString()))
            if (responseObj.getBoolean("success")) {
                    fragment.reloadCards()
            } else {
                fragment.setInfoDialog(
                    ErrorDialog2(
                        fragment.activity,
                        fragment.getString(R.string.error_in_dialog),
                        fragment.getString(R.string.an_error) + responseObj.getJSONObject("message")
                            .getInt("errorNumber") + ":" + responseObj.getJSONObject("message")
                            .getString("description")
                    )
                )
                fragment.infoDialog!!.show()
                // The listener keeps a reference to this callback, through which it reaches the
                // fragment's cards dialog.
                fragment.infoDialog!!.setOnDismissListener(CardErrorDismissListener(this, responseObj))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ToastMaker.makeText(
                AppContext.get(),
                AppContext.get().getString(R.string.connection_error),
                Toast.LENGTH_SHORT
            ).show()
        }

    }
}
