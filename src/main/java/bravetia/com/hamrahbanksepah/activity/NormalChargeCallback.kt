/*
 * Handles the charge request's reply by decrypting the body with the activity's encryptor, parsing
 * it as JSON and dismissing the progress dialog before branching on success. On success the SMS
 * trace number opens the OTP dialog and is stored on the activity. On failure an error dialog
 * shows the error number and description, and NormalChargeDismissListener receives the parsed JSON
 * when it closes.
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

class NormalChargeCallback(val activity: NormalChargeActivity) : Callback<String> {
    override fun onFailure(call: Call<String>, t: Throwable) {
        // Only Exception failures dismiss the dialog; other Throwables leave it up.
        if(t is Exception){
            activity.progressDialog!!.dismiss()
        }
    }

    override fun onResponse(call: Call<String>, response: Response<String>) {
        try{

            val rawResponse = activity.encryptor.decrypt(response.body().toString())
            val jObj = JSONObject(rawResponse)

            activity.progressDialog!!.dismiss()
            if (jObj.getBoolean("success")) {

                activity.showOtpDialog(jObj.getJSONObject("sendSmsConfirm").get("smsTraceNumber").toString())
                // rrn keeps a leading semicolon, so a trace number 123 is stored as ";123".
                activity.rrn= ";" + jObj.getJSONObject("sendSmsConfirm").get("smsTraceNumber").toString()


            } else {

                activity.errorDialog = ErrorDialog2(activity, activity.resources.getString(R.string.error_in_dialog), activity.resources.getString(R.string.an_error) + jObj.getJSONObject("message").getInt("errorNumber") + ":" + jObj.getJSONObject("message").getString("description"))
                activity.errorDialog!!.show()
                activity.errorDialog!!.setOnDismissListener(NormalChargeDismissListener(this, jObj))

            }

        }catch (e: Exception){
            // Decrypt, parse and missing-key errors end here with a warning toast.
            e.printStackTrace()
            activity.progressDialog?.dismiss()
            ToastMaker.warning(activity.applicationContext, activity.resources.getString(R.string.connection_error), Toast.LENGTH_SHORT).show()
        }
    }
}
