/*
 * Handles a Retrofit reply for SatnaMoneyTransferActivity that carries a sendSmsConfirm object.
 * The body is decrypted with cryptoHelper and parsed as JSON, then the loading dialog closes. On
 * success the smsTraceNumber opens the OTP dialog and is stored in otpCode. Otherwise an
 * ErrorDialog2 shows the error number and description, and its dismiss handler calls
 * showLoginAgain for errorNumber 104001. Any exception closes the loading dialog and shows a
 * connection-error toast.
 */
package bravetia.com.hamrahbanksepah.activity

import common.ui.toast.ToastMaker
import android.widget.Toast
import app.ui.dialog.ErrorDialog2
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import bravetia.com.hamrahbanksepah.R

class SatnaMoneyTransferSmsCallback(val activity: SatnaMoneyTransferActivity) : Callback<Any?> {

    override fun onFailure(call: Call<Any?>, t: Throwable) {
        if (t is Exception) {
            activity.loadingDialog.dismiss()
        }
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {


        try {
            val responseStr = activity.cryptoHelper.decrypt(response.body().toString())
            val jsonmain = JSONObject(responseStr!!)

            activity.loadingDialog.dismiss()

            if (jsonmain.getBoolean("success")) {
                activity.showOtpDialog(jsonmain.getJSONObject("sendSmsConfirm").get("smsTraceNumber").toString())
                // A semicolon is prefixed to the trace number; for example, trace number 880
                // becomes ";880".
                val smsCode = ";" + jsonmain.getJSONObject("sendSmsConfirm").get("smsTraceNumber").toString()
                activity.otpCode = smsCode

            } else {
                activity.errorDialog = ErrorDialog2(
                    activity,
                    activity.getString(R.string.error_in_dialog),
                    activity.getString(R.string.an_error) + jsonmain.getJSONObject("message").getInt("errorNumber") +
                            ":" + jsonmain.getJSONObject("message").getString("description")
                )

                activity.errorDialog!!.show()

                // The lambda captures jsonmain, so the error number is read again when the dialog
                // closes.
                activity.errorDialog!!.setOnDismissListener { dialog ->
                    if (jsonmain.getJSONObject("message").getInt("errorNumber") == 104001) {
                        activity.showLoginAgain()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // loadingDialog is declared non-null here, so it is dismissed directly.
            activity.loadingDialog.dismiss()
            ToastMaker.makeText(activity.applicationContext, activity.getString(R.string.connection_error) , Toast.LENGTH_SHORT).show()
        }
        }
    }
