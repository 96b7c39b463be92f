package bravetia.com.hamrahbanksepah.activity

import common.ui.toast.ToastMaker
import app.ui.dialog.ErrorDialog2
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import bravetia.com.hamrahbanksepah.R

/**
 * Handles the direct charge response. Success shows the receipt; a server error shows a dialog.
 * Decrypt or parse failures fall to the connection error toast.
 */
class DirectChargeCallback2(val activity: DirectChargeActivity) : Callback<Any> {
    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        try {

            val json = activity.getEncryptor().decrypt(response.body().toString()).run { JSONObject(this) }

            val progressDialog = activity.getProgressDialog()

            // Dismissed before branching, so the progress dialog closes on both outcomes.
            progressDialog!!.dismiss()

            if (json.getBoolean("success")) {
                activity.showReceipt(json)
            } else {
                // The text is the an_error string, then errorNumber, ":" and description, e.g.
                // errorNumber 12 with description "x" ends in "12:x".
                activity.errorDialog =
                    ErrorDialog2(
                        activity,
                        activity.resources.getString(R.string.error_in_dialog),
                        "${activity.resources.getString(R.string.an_error)}${json.getJSONObject("message").getInt("errorNumber")}:${json.getJSONObject("message").getString("description")}"
                    )
                activity.getErrorDialog()!!.show()
                // The listener is attached after show() and receives the response JSON.
                activity.getErrorDialog()!!
                    .setOnDismissListener(ErrorDismissListener5(this, json))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ToastMaker.error(
                activity.applicationContext,
                activity.resources.getString(R.string.connection_error),
                0
            ).show()
        }
    }

    override fun onFailure(call: Call<Any>, t: Throwable) {
        // Only an Exception closes the progress dialog.
        if (t is Exception) {

            val progressDialog = activity.getProgressDialog()
            progressDialog!!.dismiss()
        }
    }

}
