/*
 * Handles the reply to the direct-charge request. The encrypted body is decrypted and parsed, and
 * the progress dialog is dismissed. On success the OTP dialog opens with the SMS trace number. On
 * a server error an error dialog is shown, and DirectChargeSmsDismissListener handles its
 * dismissal.
 */
package bravetia.com.hamrahbanksepah.activity

import android.widget.Toast
import common.ui.toast.ToastMaker
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import bravetia.com.hamrahbanksepah.R
import app.ui.dialog.ErrorDialog2

class DirectChargeCallback(val activity : DirectChargeActivity) : Callback<String> {
    override fun onFailure(call: Call<String>, t: Throwable) {
if (t is Exception) {
    activity.progressDialog!!.dismiss()
}
    }

    override fun onResponse(call: Call<String>, response: Response<String>) {
        try {
            val result = Ref.ObjectRef<JSONObject>()
            // Decryption, JSON parsing and each later get lookup can throw; any such exception
            // falls to the catch below, which reports a connection error.
            result.element = JSONObject(activity.encryptor.decrypt(response.body().toString()))
            activity.progressDialog!!.let { progressDialog ->
                progressDialog.dismiss()
                if (result.element.getBoolean("success")) {
                    activity.showOtpDialog((result.element.getJSONObject("sendSmsConfirm").get("smsTraceNumber")).toString())
                    // The trace number is stored with a leading semicolon, e.g. 5521 becomes
                    // ";5521".
                    DirectChargeActivity.setSmsCode(activity,";${result.element.getJSONObject("sendSmsConfirm").get("smsTraceNumber")}")
                } else {
                    // The error text joins the an_error string, the errorNumber, a colon and the
                    // description, e.g. prefix + "12:desc".
                    activity.errorDialog = ErrorDialog2(activity,
                            activity.resources.getString(R.string.error_in_dialog),
                            activity.resources.getString(R.string.an_error) + result.element.getJSONObject("message").getInt("errorNumber") + ":" + result.element.getJSONObject("message").getString("description"))
                    activity.errorDialog!!.let { errorDialog ->
                        errorDialog.show()
                        activity.errorDialog!!.setOnDismissListener(  DirectChargeSmsDismissListener(this@DirectChargeCallback, result.element))
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Uses ?. since the exception may have come from a null progressDialog above.
            activity.progressDialog?.dismiss()
            ToastMaker.error(activity.applicationContext, activity.resources.getString(R.string.connection_error), Toast.LENGTH_SHORT).show()
        }
    }
}
