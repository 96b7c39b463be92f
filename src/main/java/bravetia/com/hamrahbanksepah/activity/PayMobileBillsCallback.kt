/*
 * Handles a Retrofit reply for PayMobileBillsActivity that carries a sendSmsConfirm object. The
 * body is decrypted with cryptoHelper and parsed as JSON before the loading dialog closes. On
 * success the smsTraceNumber opens the OTP dialog and is saved in pendingText. Otherwise an
 * ErrorDialog2 is stored in pendingListener, shown, and given a PayMobileBillsDismissListener.
 * Exceptions are logged and end in a connection-error toast.
 */
package bravetia.com.hamrahbanksepah.activity

import android.util.Log
import android.widget.Toast
import common.ui.toast.ToastMaker
import kotlin.jvm.internal.Ref
import app.ui.dialog.ErrorDialog2
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import bravetia.com.hamrahbanksepah.R

class PayMobileBillsCallback(val activity: PayMobileBillsActivity) : Callback<Any?> {

    override fun onFailure(call: Call<Any?>, t: Throwable) {
        if (t is Exception) {
            activity.loadingDialog!!.dismiss()
        }
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {


        try {
            val responseStr = activity.cryptoHelper.decrypt(response.body().toString())
            val jsonmain = JSONObject(responseStr!!)
            activity.loadingDialog!!.dismiss()
            if (jsonmain.getBoolean("success")) {
                activity.showOtpDialog(jsonmain.getJSONObject("sendSmsConfirm").get("smsTraceNumber").toString())
                // A semicolon is prefixed to the trace number; for example, trace number 5521 is
                // stored as ";5521".
                activity.pendingText = (";" + jsonmain.getJSONObject("sendSmsConfirm").get("smsTraceNumber").toString())
            } else {
                activity.pendingListener = ErrorDialog2(
                    activity, "خطا",
                    activity.getString(R.string.an_error) + jsonmain.getJSONObject("message").getInt("errorNumber") +
                            ":" + jsonmain.getJSONObject("message").getString("description")
                )

                activity.pendingListener!!.show()

                // The parsed reply travels in an ObjectRef, so the dismiss listener can read the
                // error details after the dialog closes.
                activity.pendingListener!!.setOnDismissListener(PayMobileBillsDismissListener(this, Ref.ObjectRef<JSONObject>().apply { element = jsonmain }))
            }
        } catch (e: Exception) {
            // Log rejects a null message, so the message is turned into text first
            Log.e("Exception", e.message.toString())
            e.printStackTrace()
            // The ?. keeps a null loading dialog from throwing again inside the handler.
            activity.loadingDialog?.dismiss()
            ToastMaker.error(activity.applicationContext, activity.getString(R.string.connection_error), Toast.LENGTH_SHORT).show()
        }

    }
}
