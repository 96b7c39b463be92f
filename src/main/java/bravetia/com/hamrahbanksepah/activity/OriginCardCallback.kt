/*
 * Handles the reply to a card-to-card transfer. The body is decrypted with cryptoHelper, parsed as
 * JSON, and routed on "success" either to showReceipt or to an ErrorDialog2 whose dismissal goes
 * to ErrorCodeDismissListenerB. A network failure calls shetab7ViewModel.reverseTransaction with
 * the activity's encodedRequest and "cardToCard". Decryption or parsing errors end in a
 * connection-error toast.
 */
package bravetia.com.hamrahbanksepah.activity

import android.widget.Toast
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.ui.dialog.ErrorDialog2
import bravetia.com.hamrahbanksepah.R
import common.ui.toast.ToastMaker

class OriginCardCallback(
    val activity: OriginCardMoneyTransferActivity
) : Callback<Any> {

    override fun onFailure(call: Call<Any>, t: Throwable) {
        // Only an Exception closes the progress dialog here, while the reversal below runs for
        // every Throwable.
        if (t is Exception) {
            activity.progressDialog!!.dismiss()
        }
        BaseActivity.shetab7ViewModel.reverseTransaction(activity.encodedRequest, "cardToCard")
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        try {
            val accinfoJsonObject = JSONObject(activity.cryptoHelper.decrypt(response.body().toString()))
            activity.progressDialog!!.dismiss()
            // cardsLoading is set before the success check, so it is true after both outcomes.
            activity.cardsLoading = true

            if (accinfoJsonObject.getBoolean("success")) {
                activity.showReceipt(accinfoJsonObject)
            } else {
                activity.errorDialog = ErrorDialog2(
                    activity,
                    activity.resources.getString(R.string.error_in_dialog),
                    activity.resources.getString(R.string.an_error) + accinfoJsonObject.getJSONObject(
                        "message"
                    ).getInt("errorNumber") + ":" + accinfoJsonObject.getJSONObject("message").getString(
                        "description"
                    )
                )
                activity.errorDialog!!.show()
                // The parsed response is passed straight to the listener so it can read the error
                // code when the dialog closes.
                activity.errorDialog!!.setOnDismissListener(
                    ErrorCodeDismissListenerB(
                        this,
                        accinfoJsonObject
                    )
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // The ?. skips the dismiss when progressDialog is null, unlike the !! used above.
            activity.progressDialog?.dismiss()
            ToastMaker.error(
                activity.applicationContext,
                activity.getString(R.string.connection_error),
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
