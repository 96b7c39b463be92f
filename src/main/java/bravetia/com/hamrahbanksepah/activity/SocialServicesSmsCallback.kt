/*
 * Retrofit callback for the social services SMS request. It dismisses the loading dialog, decrypts
 * and parses the reply, then either opens the OTP dialog with the returned trace number or shows
 * an error dialog. Error dialogs get a dismiss listener that may send the user to log in again.
 */
package bravetia.com.hamrahbanksepah.activity

import android.widget.Toast
import app.ui.dialog.ErrorDialog2
import common.ui.toast.ToastMaker
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import bravetia.com.hamrahbanksepah.R

class SocialServicesSmsCallback(
    val activity: SocialServicesActivity
) : Callback<Any> {
    override fun onFailure(call: Call<Any>, t: Throwable) {
        // Only Exception subclasses dismiss the loading dialog; any other Throwable leaves it
        // open.
        when (t) {
            is Exception -> {
                activity.loadingDialog!!.dismiss()
            }
        }
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        try {
            // The string form of the body is decrypted before parsing; a decryption, parsing or
            // missing-key failure lands in the catch below.
            val jsonObjectResponse: JSONObject = JSONObject(
                activity.cryptoHelper.decrypt(response
                .body().toString())
            )
            activity.loadingDialog!!.dismiss()
            if (jsonObjectResponse.getBoolean("success")) {
                activity.showOtpDialog(
                    jsonObjectResponse.getJSONObject("sendSmsConfirm")
                    .get("smsTraceNumber").toString()
                )
                // confirmSuffix holds ";" followed by the trace number, so a trace of 123 is
                // stored as ";123".
                activity.confirmSuffix =
                    ";" + jsonObjectResponse.getJSONObject("sendSmsConfirm")
                    .get("smsTraceNumber").toString()
            } else {
                activity.errorDialog = ErrorDialog2(
                    activity,
                    activity.resources.getString(R.string.error_in_dialog),
                    activity.resources.getString(R.string.an_error) + jsonObjectResponse.getJSONObject(
                        "message"
                    ).getInt("errorNumber") + ":" +
                            jsonObjectResponse.getJSONObject("message").getString("description")
                )
                activity.errorDialog!!.show()
                // The listener is attached after show and runs when this error dialog closes.
                activity.errorDialog!!.setOnDismissListener(
                    SocialServicesErrorDismissListener(this, jsonObjectResponse))
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            // The null-safe dismiss also covers a null loading dialog, since the !! above would
            // have thrown into this block.
            activity.loadingDialog?.dismiss()
            ToastMaker.error(
                activity.applicationContext,
                activity.getString(R.string.connection_error),
                Toast.LENGTH_SHORT
            )
                .show()
        }
    }

}
