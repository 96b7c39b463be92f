/*
 * Handles the reply to a code request from ReceiveCodeActivity, reaching that activity's state
 * through its companion accessors. The body is decrypted with the activity's request encoder and
 * read as JSON. On success, the callback stores the encrypted phone number, advances the flow and
 * records the activation code. On failure, it shows the server's error number and description in
 * an error dialog. Network failures and any decrypting or parsing error end in a connection-error
 * toast.
 */
package bravetia.com.hamrahbanksepah.activityActivation

import android.widget.Toast
import app.ui.dialog.ErrorDialog2
import common.ui.toast.ToastMaker
import app.AppContext
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.utils.ActivationFlowHelper
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper

class ReceiveCodeCallback
    (private val activity: ReceiveCodeActivity) : Callback<String> {

    // Only an Exception dismisses the loading dialog. The toast appears for any other cause and
    // uses the application context.
    override fun onFailure(call: Call<String>, t: Throwable) {
        // cancelled by onDestroy: the screen and its dialogs are gone
        if (call.isCanceled) return
        if (t is Exception) {
            ReceiveCodeActivity.getLoadingDialog(activity).dismiss()
        }
        ToastMaker.makeText(activity.applicationContext, activity.getString(R.string.connection_error), Toast.LENGTH_SHORT).show()
    }

    override fun onResponse(call: Call<String>, response: Response<String>) {
        try {

            // A decryption failure or malformed JSON throws into the catch below, which shows the
            // same toast as a network failure.
            val jsonObject = JSONObject(ReceiveCodeActivity.getRequestEncoder(activity)
                .decrypt(response.body().toString()))

            // Dismissed before success is read, so both branches continue with the dialog closed.
            ReceiveCodeActivity.getLoadingDialog(activity).dismiss()
            if (jsonObject.getBoolean("success")) {
                // The phone number is stored encrypted with the same encoder, not as plain text.
                PreferenceHelper.putString(AppContext.get(), "phone_number",
                    ReceiveCodeActivity.getRequestEncoder(activity).encrypt(ReceiveCodeActivity.getPhoneNumber(activity))
                )
                ActivationFlowHelper.moveToNext(activity)
                ToastMaker.info(
                    activity, activity.getString(R.string.resend_activation_code),
                    Toast.LENGTH_SHORT).show()
                // Read with get(...).toString(), so a numeric code is kept as its decimal text. A
                // missing key throws into the catch after moveToNext has already run.
                ReceiveCodeActivity.setActivationCode(activity, jsonObject.get("activationCode").toString())
            } else {
                // The text joins the fixed prefix, errorNumber, a colon and description from the
                // nested "message" object. For example, errorNumber 12 with description "x" gives
                // the prefix followed by "12:x".
                ReceiveCodeActivity.setErrorDialog(activity, ErrorDialog2(
                    activity, "خطا",
                    "خطای" + jsonObject.getJSONObject("message").getInt("errorNumber") + ":" + jsonObject.getJSONObject("message").getString("description")
                ))
                ReceiveCodeActivity.getErrorDialog(activity).show()
                ReceiveCodeActivity.getErrorDialog(activity).setOnDismissListener(SilentDismissListener.INSTANCE)

            }

        } catch (e: Exception) {
            e.printStackTrace()
            ReceiveCodeActivity.getLoadingDialog(activity).dismiss()
            ToastMaker.makeText(activity.applicationContext, activity.getString(R.string.connection_error), Toast.LENGTH_SHORT).show()
        }
    }
}
