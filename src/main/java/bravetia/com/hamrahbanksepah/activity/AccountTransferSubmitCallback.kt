/*
 * Handles the reply to the account-to-account transfer request. The body is decrypted with the
 * activity's cryptoHelper, parsed as JSON, and routed on its "success" flag: a success goes to
 * showReceipt, and a failure opens an ErrorDialog2. That dialog's dismissal is handed to
 * AccountTransferSubmitDismissListener together with the parsed response. In onResponse the
 * loading dialog is dismissed whether parsing succeeds or throws, and any thrown exception ends in
 * a connection-error toast.
 */
package bravetia.com.hamrahbanksepah.activity

import android.widget.Toast
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.ui.dialog.ErrorDialog2
import bravetia.com.hamrahbanksepah.R
import common.ui.toast.ToastMaker

class AccountTransferSubmitCallback(
    val activity: AccountToAccountMoneyTransferSepahCentralizedActivity
) : Callback<Any> {

    override fun onFailure(call: Call<Any>, t: Throwable) {
        // Only an Exception dismisses the loading dialog; other Throwables leave it open.
        if (t is Exception) {
            activity.loadingDialog.dismiss()
        }
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        try {
            // The decrypted text must be a JSON object holding a boolean "success" and, on
            // failure, a "message" object with "errorNumber" and "description". A missing key
            // throws JSONException and falls into the catch block.
            val unusedResponse = JSONObject(activity.cryptoHelper.decrypt(response.body().toString()))
            activity.loadingDialog.dismiss()
            if (unusedResponse.getBoolean("success")) {
                activity.showReceipt(unusedResponse)
            } else {
                // The message is an_error followed by errorNumber, a colon and description. For
                // example, errorNumber 104001 gives "<an_error>104001:<description>".
                activity.errorDialog = ErrorDialog2(
                    activity,
                    activity.resources.getString(R.string.error_in_dialog),
                    activity.resources.getString(R.string.an_error) + unusedResponse.getJSONObject(
                        "message"
                    ).getInt("errorNumber") + ":" + unusedResponse.getJSONObject("message").getString(
                        "description"
                    )
                )
                activity.errorDialog!!.show()
                // The listener is attached after show(). The response goes in a Ref.ObjectRef so
                // the listener can read errorNumber when the dialog closes.
                activity.errorDialog!!.setOnDismissListener(
                    AccountTransferSubmitDismissListener(
                        this,
                        Ref.ObjectRef<JSONObject>().apply { element = unusedResponse })
                )
            }
        } catch (e: Exception) {
            // Reached by decryption, JSON parsing or dialog-building errors from either branch
            // above.
            e.printStackTrace()
            activity.loadingDialog.dismiss()
            ToastMaker.error(
                activity.applicationContext,
                activity.getString(R.string.connection_error),
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
