/*
 * Handles the server's reply to the activation-confirm request sent by ActivationInitActivity, and
 * uses that activity's loading dialog, error dialog and crypto helper. A reply body is decrypted
 * and parsed as JSON. A "success" value of true moves the flow on through triggerSendPhoneNumber
 * and leaves the loading dialog open. Any other reply closes the dialog and shows the server's
 * error number and description.
 */
package bravetia.com.hamrahbanksepah.activityActivation

import android.widget.Toast
import app.ui.dialog.ErrorDialog2
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import bravetia.com.hamrahbanksepah.R
import common.ui.toast.ToastMaker

class ActivationConfirmCallback internal constructor(private val activity: ActivationInitActivity) : Callback<String> {

    override fun onFailure(call: Call<String>, t: Throwable) {
        // Only an Exception closes the loading dialog; any other Throwable leaves it showing, but
        // the connection-error toast appears in both cases.
        if (t is Exception) {
            activity.loadingDialog!!.dismiss()
        }
        ToastMaker.makeText(activity.applicationContext, activity.getString(R.string.connection_error), Toast.LENGTH_SHORT).show()
    }

    override fun onResponse(call: Call<String>, response: Response<String>) {
        try {
            val json = JSONObject(activity.cryptoHelper.decrypt(response.body().toString()))
            if (json.getBoolean("success")) {
                activity.triggerSendPhoneNumber()
            } else {
                activity.loadingDialog!!.dismiss()
                activity.errorDialog = ErrorDialog2(
                        activity,
                        activity.resources.getString(R.string.error_in_dialog),
                        activity.resources.getString(R.string.an_error) + json.getJSONObject("message").getInt("errorNumber") + ":" + json.getJSONObject("message").getString("description")
                )
                activity.errorDialog.show()
            }
        } catch (e: Exception) {
            activity.loadingDialog!!.dismiss()
            e.printStackTrace()
            ToastMaker.makeText(activity.applicationContext, activity.getString(R.string.connection_error), Toast.LENGTH_SHORT).show()
        }
    }
}
