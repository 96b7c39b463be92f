/*
 * Handles the reply to a social-services transfer request. The body is decrypted with the
 * activity's cryptoHelper and parsed as JSON. A success flag hands the reply to showReceipt;
 * otherwise an ErrorDialog2 shows the server's error number and description. Any exception ends in
 * a connection-error toast. Both callbacks expect the activity's loadingDialog to be set.
 */
package bravetia.com.hamrahbanksepah.activity

import android.widget.Toast
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import common.ui.toast.ToastMaker
import app.ui.dialog.ErrorDialog2
import bravetia.com.hamrahbanksepah.R

class SocialServicesTransferCallback(val activity: SocialServicesActivity) : Callback<Any?> {

    override fun onFailure(call: Call<Any?>, t: Throwable) {
        // Only Exception subclasses close the loading dialog; other Throwables leave it open.
        if (t is Exception) {
            activity.loadingDialog!!.dismiss()
        }
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        try {
            // Decoding and parsing come before the dismiss. If either throws, the catch dismisses
            // the dialog and shows the toast.
            val res = JSONObject(
                activity.cryptoHelper.decrypt(
                    response.body().toString()
                )
            )
            activity.loadingDialog!!.dismiss()
            if (res.getBoolean("success")) {
                activity.showReceipt(res)
            } else {
                // The message is the an_error text followed by errorNumber, a colon and
                // description; for error 7 with description "text", "7:text" is appended.
                activity.errorDialog =
                    ErrorDialog2(
                        activity,
                        activity.getString(R.string.error_in_dialog),
                        activity.getString(R.string.an_error) + res.getJSONObject("message").getInt(
                            "errorNumber"
                        ) + ":" + res.getJSONObject("message").getString(
                            "description"
                        )
                    )
                activity.errorDialog!!.show()
                // ErrorDialogDismissHandler receives this callback and the reply wrapped in a
                // Ref.ObjectRef.
                activity.errorDialog!!.setOnDismissListener(
                    ErrorDialogDismissHandler(
                        this,
                        Ref.ObjectRef<JSONObject>().apply { element = res }
                    )
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            activity.loadingDialog?.dismiss()
            ToastMaker.makeText(
                activity.applicationContext,
                activity.getString(R.string.connection_error),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

}
