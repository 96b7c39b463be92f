/*
 * Handles the reply to the SMS confirmation request of an account-to-card transfer. The body is
 * decrypted with the activity's encryptor and parsed as JSON. When success is true, the trace
 * number goes to the SMS dialog and to the activity. Otherwise an error dialog shows the server's
 * error number and description and gets a dismiss listener holding the JSON. The progress dialog
 * is closed on every path except a failure whose throwable is not an Exception.
 */
package bravetia.com.hamrahbanksepah.activity

import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import bravetia.com.hamrahbanksepah.R
import app.ui.dialog.ErrorDialog2
import common.ui.toast.ToastMaker

class AccountToSepahCardSmsCallback(
    val activity: AccountToSepahCardActivity
) : Callback<Any> {

    override fun onFailure(call: Call<Any>, t: Throwable) {
        // Only Exception failures close the progress dialog, and they show no message.
        if (t is Exception) {
            activity.getProgressDialog()!!.dismiss()

        }
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        try {
            // Any failure to decrypt or parse, or a missing field below, goes to the catch block.
            val json = JSONObject(activity.getEncryptor().decrypt(response.body().toString()))
            activity.getProgressDialog()!!.dismiss()
            if (json.getBoolean("success")) {

                activity.showSmsDialog(
                    json.getJSONObject("sendSmsConfirm")
                        .get("smsTraceNumber").toString()
                )
                // The trace number is passed with a leading semicolon, so "12345" becomes
                // ";12345".
                activity.setS(";${json.getJSONObject("sendSmsConfirm")
                    .get("smsTraceNumber")
                    .toString()}")
            } else {

                // The message is a fixed prefix, then the error number, a colon and the
                // description.
                activity.smsDialog =
                    ErrorDialog2(
                        activity,
                        activity.resources.getString(R.string.error_in_dialog),
                        "\u062e\u0637\u0627\u06cc${json.getJSONObject("message").getInt("errorNumber")}:" +
                                json.getJSONObject("message").getString("description")
                    )
                activity.smsDialog!!.show()

                activity.smsDialog!!.setOnDismissListener(AccountToSepahCardDismissListener(activity,json))
            }

        } catch (e: Exception) {
            e.printStackTrace()
            // The progress dialog is reached with a safe call here, so a null dialog cannot throw
            // a second exception inside the handler.
            activity.getProgressDialog()?.dismiss()
            ToastMaker.info(activity.applicationContext,activity.getString(R.string.connection_error), 0).show()
        }

    }

}
