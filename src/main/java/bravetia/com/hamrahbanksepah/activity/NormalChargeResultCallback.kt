/*
 * Once the charge purchase call returns, the callback dismisses the progress dialog and turns the
 * encrypted body into JSON with the activity's encryptor. It then branches on the "success" flag.
 * A decrypt or parse failure, or a missing key, lands in the catch and shows a connection error
 * toast instead.
 */
package bravetia.com.hamrahbanksepah.activity

import app.ui.dialog.ErrorDialog2
import common.ui.toast.ToastMaker
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import bravetia.com.hamrahbanksepah.R

/**
 * Handles the charge purchase response: success shows the receipt with the charge code, a server
 * error shows a dialog.
 */
class NormalChargeResultCallback(private val activity: NormalChargeActivity) : Callback<String> {
    override fun onResponse(call: Call<String>, response: Response<String>) {
        activity.progressDialog!!.dismiss()
        try {
            // The body is decrypted first and only then parsed, so a body that does not decrypt to
            // JSON text throws here.
            val json = JSONObject(activity.encryptor.decrypt(response.body().toString()))
            if (json.getBoolean("success")) {
                activity.showReceipt(json)
            } else {
                activity.errorDialog = ErrorDialog2(
                    activity,
                    activity.resources.getString(R.string.error_in_dialog),
                    activity.resources.getString(R.string.an_error) + json.getJSONObject("message").getInt("errorNumber") + ":" + json.getJSONObject("message").getString("description")
                )
                activity.errorDialog!!.show()
                // The listener is attached after show(), so it only runs when the dialog closes
                // later, where error 104001 triggers login again.
                activity.errorDialog!!.setOnDismissListener(NormalChargeDismissListener(activity, json))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ToastMaker.error(activity.applicationContext, activity.resources.getString(R.string.connection_error), 0).show()
        }
    }

    /**
     * A transport failure only closes the progress dialog and shows no message to the user.
     */
    override fun onFailure(call: Call<String>, t: Throwable) {
        activity.progressDialog!!.dismiss()
    }
}
