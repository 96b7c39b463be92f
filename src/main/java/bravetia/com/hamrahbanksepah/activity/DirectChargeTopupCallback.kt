/*
 * Handles the server's answer to a direct top-up charge request sent from DirectChargeActivity.
 * The body is decrypted with the activity's encryptor and parsed as JSON. The progress dialog is
 * closed, and then either the receipt is shown or an error dialog appears with the server's error
 * number and description. Closing that error dialog is handled by
 * DirectChargeTopupDismissListener, which receives this callback and the parsed JSON.
 */
package bravetia.com.hamrahbanksepah.activity

import common.ui.toast.ToastMaker
import app.ui.dialog.ErrorDialog2
import org.json.JSONObject
import kotlin.jvm.internal.Ref
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import bravetia.com.hamrahbanksepah.R

class DirectChargeTopupCallback(val activity: DirectChargeActivity) : Callback<String> {
    override fun onResponse(call: Call<String>, response: Response<String>) {
        try {

            val json = JSONObject(activity.encryptor.decrypt(response.body().toString()))

            val progressDialog = activity.progressDialog

            // If progressDialog is null, this throws, and the catch block shows the
            // connection-error toast.
            progressDialog!!.dismiss()

            if (json.getBoolean("success")) {
                activity.showReceipt(json)
            } else {
                activity.errorDialog =
                    ErrorDialog2(
                        activity,
                        activity.resources.getString(R.string.error_in_dialog),
                        "${activity.resources.getString(R.string.an_error)}${json.getJSONObject("message").getInt("errorNumber")}:${json.getJSONObject("message").getString("description")}"
                    )
                activity.errorDialog!!.show()
                // The dismiss listener is attached after show(), and the JSON is passed to it
                // inside an ObjectRef.
                activity.errorDialog!!
                    .setOnDismissListener(DirectChargeTopupDismissListener(this, Ref.ObjectRef<JSONObject>().apply { element = json }))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // The catch block covers decryption, JSON and dialog failures alike, closing the
            // progress dialog only if it exists.
            activity.progressDialog?.dismiss()
            ToastMaker.error(
                activity.applicationContext,
                activity.resources.getString(R.string.connection_error),
                0
            ).show()
        }
    }

    override fun onFailure(call: Call<String>, t: Throwable) {
        // A transport failure only closes the progress dialog, and only when the throwable is an
        // Exception.
        if (t is Exception) {

            val progressDialog = activity.progressDialog
            progressDialog!!.dismiss()
        }
    }

}
