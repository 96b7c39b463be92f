/*
 * Handles the reply to a Paya transfer request. The body is decrypted with the activity's
 * cryptoHelper and parsed as JSON. The reply then either opens an OTP dialog with the SMS trace
 * number or shows an error dialog.
 */
package bravetia.com.hamrahbanksepah.activity

import android.widget.Toast
import app.ui.dialog.ErrorDialog2
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import bravetia.com.hamrahbanksepah.R
import common.ui.toast.ToastMaker

class PayaTransferCallback(private val activity: PayaMoneyTransferActivity) : Callback<Any> {

    override fun onFailure(call: Call<Any>, t: Throwable) {

        // Only Exception failures dismiss the loading dialog; other Throwables leave it showing.
        if (t is Exception) {
            activity.loadingDialog.dismiss()
        }
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {

        try {
            var responseData = JSONObject(activity.cryptoHelper.decrypt(response.body().toString()))
            activity.loadingDialog.dismiss()
            if (responseData.getBoolean("success")) {
                activity.showOtpDialog(responseData.getJSONObject("sendSmsConfirm").get("smsTraceNumber").toString())
                // smsCode keeps the trace number behind a leading semicolon, e.g. trace 12345
                // becomes ";12345".
                activity.smsCode = ";" + responseData.getJSONObject("sendSmsConfirm").get("smsTraceNumber").toString()
            } else {
                activity.errorDialog=ErrorDialog2(
                        activity,
                        activity.resources.getString(R.string.error_in_dialog),
                        activity.resources.getString(R.string.an_error) + responseData.getJSONObject("message").getInt("errorNumber") + ":" + responseData.getJSONObject("message").getString("description"))
                activity.errorDialog!!.show()
                // The dismiss listener is attached after show(), and errorNumber 104001 then
                // triggers showLoginAgain.
                activity.errorDialog!!.setOnDismissListener { dialogInterface
                    -> if (responseData.getJSONObject("message").getInt("errorNumber") == 104001) activity.showLoginAgain() }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            activity.loadingDialog.dismiss()
            ToastMaker.info(activity.applicationContext, activity.getString(R.string.connection_error), Toast.LENGTH_SHORT).show()
        }
    }
}
