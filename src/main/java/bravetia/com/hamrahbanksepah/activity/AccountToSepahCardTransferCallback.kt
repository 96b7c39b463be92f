/*
 * Handles the card-transfer response. The encrypted body is decrypted and parsed, and the progress
 * dialog closes. Success then shows the receipt. Failure shows an error dialog, and
 * SessionExpiredDismissListener handles its dismissal using the parsed response.
 */
package bravetia.com.hamrahbanksepah.activity

import android.widget.Toast
import app.ui.dialog.ErrorDialog2
import common.ui.toast.ToastMaker
import org.json.JSONObject
import kotlin.jvm.internal.Ref
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import bravetia.com.hamrahbanksepah.R

class AccountToSepahCardTransferCallback(val activity: AccountToSepahCardActivity) : Callback<Any> {
    override fun onFailure(call: Call<Any>, t: Throwable) {
        // Only an Exception closes the progress dialog; an Error subclass leaves it open and
        // nothing is shown.
        val e = t as? Exception
        if (e != null) {
            activity.getProgressDialog()!!.dismiss()
        }
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        try {
            val data =
                JSONObject(activity.getEncryptor().decrypt(response.body().toString()))
            // The dialog is dismissed only after decrypting and parsing succeed; if either fails,
            // the catch dismisses it with ?. instead.
            activity.getProgressDialog()!!.dismiss()
            if (data.getBoolean("success")) {
                activity.showReceipt(data)
            } else {
                // The message is an_error, then errorNumber, a colon and the description.
                activity.setSmsDialog(
                    ErrorDialog2(
                        activity,
                        activity.resources.getString(R.string.error_in_dialog),
                        activity.resources.getString(R.string.an_error) +
                                data.getJSONObject("message").getInt("errorNumber") + ":" +
                                data.getJSONObject("message").getString("description")
                    )
                )
                activity.getSmsDialog()!!.show()
                // The response is wrapped in a Ref.ObjectRef for the listener, which also receives
                // this callback.
                activity.getSmsDialog()!!.setOnDismissListener(
                    SessionExpiredDismissListener(
                        this,
                        Ref.ObjectRef<JSONObject>().also { it.element = data }
                    )
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            activity.getProgressDialog()?.dismiss()
            ToastMaker.makeText(
                activity.applicationContext, activity.getString(
                    R.string.connection_error
                ),
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
