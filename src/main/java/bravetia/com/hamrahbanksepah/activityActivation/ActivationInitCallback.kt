/*
 * Handles the server's reply to the activation-init request from ActivationInitActivity. The body
 * is decrypted and parsed as JSON, and the loading dialog is closed before either branch runs. On
 * success it reads the activation code and normalises the stored phone number. It then builds a
 * ReceiveCodeActivity intent, clears the activation flow through ActivationFlowHelper and starts
 * the new screen. On failure it shows an ErrorDialog2 whose title and prefix are literal strings,
 * not resources, and which gets IdleDismissListener as its dismiss listener.
 */
package bravetia.com.hamrahbanksepah.activityActivation

import android.content.Intent
import android.widget.Toast
import app.ui.dialog.ErrorDialog2
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.utils.ActivationFlowHelper
import bravetia.com.hamrahbanksepah.utils.StringUtil
import common.ui.toast.ToastMaker

class ActivationInitCallback internal constructor(private val activity: ActivationInitActivity) : Callback<String> {

    /**
     * Same failure handling as the other activation callbacks: the dialog closes only for an
     * Exception, and the toast always shows.
     */
    override fun onFailure(call: Call<String>, t: Throwable) {
        if (t is Exception) {
            activity.loadingDialog!!.dismiss()
        }
        ToastMaker.makeText(activity.applicationContext, activity.getString(R.string.connection_error), Toast.LENGTH_SHORT).show()
    }

    override fun onResponse(call: Call<String>, response: Response<String>) {
        try {
            // The response body goes through the crypto helper before it is parsed
            val json = JSONObject(activity.cryptoHelper.decrypt(response.body().toString()))
            activity.loadingDialog!!.dismiss()
            if (json.getBoolean("success")) {
                val intent: Intent
                // json.get(...).toString() accepts the code whether the server sends it as a
                // number or a string; a missing key throws JSONException and lands in the catch
                // below.
                val activationCode = json.get("activationCode").toString()
                // The number the user typed is converted to international mobile form before it is
                // passed to the next screen.
                val normalizedPhone = StringUtil.toIranMobileInternational(activity.phoneNumber)
                intent = ReceiveCodeActivity.createIntent(
                        activity,
                        activationCode,
                        normalizedPhone
                )
                // The flow state is cleared before the new activity starts, and the early return
                // skips the rest of the method.
                ActivationFlowHelper.clearFlow(activity)
                activity.startActivity(intent)
                return
            } else {
                activity.errorDialog = ErrorDialog2(
                        activity,
                        "خطا",
                        "خطای" + json.getJSONObject("message").getInt("errorNumber") + ":" + json.getJSONObject("message").getString("description")
                )
                activity.errorDialog.show()
                // The dismiss listener is attached after show(), so it applies only to this dialog
                // instance.
                activity.errorDialog.setOnDismissListener(IdleDismissListener.INSTANCE)
            }
        } catch (e: Exception) {
            activity.loadingDialog!!.dismiss()
            e.printStackTrace()
            ToastMaker.makeText(activity.applicationContext, activity.getString(R.string.connection_error), Toast.LENGTH_SHORT).show()
        }
    }
}
