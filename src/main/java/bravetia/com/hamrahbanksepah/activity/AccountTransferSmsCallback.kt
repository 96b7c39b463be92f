/*
 * Handles the reply to an SMS confirmation request for an account-to-account transfer. The body is
 * decrypted with the activity's cryptoHelper and parsed as JSON. On success the SMS trace number
 * goes to the OTP dialog and is kept in the activity's smsSuffix. On failure an ErrorDialog2 is
 * shown, and AccountTransferDismissListener decides on dismissal whether to ask for login again.
 */
package bravetia.com.hamrahbanksepah.activity

import android.widget.Toast
import org.json.JSONObject
import kotlin.jvm.internal.Ref
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.ui.dialog.ErrorDialog2
import common.ui.toast.ToastMaker
import bravetia.com.hamrahbanksepah.R

class AccountTransferSmsCallback(val activity : AccountToAccountMoneyTransferSepahCentralizedActivity) : Callback<Any> {
    /**
     * Only an Exception closes the loading dialog, and nothing is shown to the user on a network
     * failure.
     */
    override fun onFailure(call: Call<Any>, t: Throwable) {
        if (t is Exception) {
            activity.loadingDialog.dismiss()
        }
    }

    /**
     * calls after receiving a result
     * @param call: call object
     * @param response: response object
     */
    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        try {
            // Any exception from decryption or JSON parsing lands in the catch below, which shows
            // a connection-error toast.
            val jsonResponse = JSONObject(activity.cryptoHelper.decrypt(response.body().toString()))
            // The parsed response is wrapped in a Ref so that the dismiss listener can read it
            // after the dialog closes.
            val jsonObjectRef = Ref.ObjectRef<JSONObject>()

            jsonObjectRef.element = jsonResponse
            activity.loadingDialog.dismiss()
            if (jsonResponse.getBoolean("success")) {
                activity.showOtpDialog(jsonResponse.getJSONObject("sendSmsConfirm").get("smsTraceNumber").toString())
                // The trace number is stored with a leading semicolon, e.g. trace 12345 gives
                // smsSuffix ";12345".
                activity.smsSuffix = ";" + jsonResponse.getJSONObject("sendSmsConfirm").get("smsTraceNumber").toString()
            } else {
                // The message is the an_error text, then errorNumber, a colon and description,
                // e.g. an_error text + "104001:" + description.
                activity.errorDialog =  ErrorDialog2(activity,
                        activity.resources.getString(R.string.error_in_dialog),
                        activity.resources.getString(R.string.an_error) + jsonResponse.getJSONObject("message").getInt("errorNumber") + ":" + jsonResponse.getJSONObject("message").getString("description"))
                activity.errorDialog!!.show()
                // The listener is attached after show() and runs only once the dialog is closed.
                activity.errorDialog!!.setOnDismissListener(AccountTransferDismissListener(this, jsonObjectRef))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            activity.loadingDialog.dismiss()
            ToastMaker.error(activity.applicationContext, activity.getString(R.string.connection_error), Toast.LENGTH_SHORT).show()
        }
    }
}
