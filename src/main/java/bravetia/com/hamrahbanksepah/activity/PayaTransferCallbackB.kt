/*
 * Handles the reply to a Paya transfer request: the encrypted body is decrypted and parsed as
 * JSON, then the loading dialog closes and the result goes to the activity's receipt or to an
 * ErrorDialog2 kept in its errorDialog field.
 */
package bravetia.com.hamrahbanksepah.activity

import app.ui.dialog.ErrorDialog2
import common.ui.toast.ToastMaker
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import bravetia.com.hamrahbanksepah.R

/**
 * Reply to the Paya transfer: the receipt on success, else the server's error; error 104001 asks
 * for login again once the dialog closes.
 */
class PayaTransferCallbackB(val activity: PayaMoneyTransferActivity) : Callback<Any> {

    override fun onFailure(call: Call<Any>, t: Throwable) {
        // Only an Exception closes the loading dialog; any other Throwable leaves it open.
        if (t is Exception) {
            activity.loadingDialog.dismiss()
        }
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        try {
            // Decryption and parsing run before the dismiss, so if either throws, the catch below
            // closes the dialog instead.
            val root = JSONObject(activity.cryptoHelper.decrypt(response.body().toString()))
            activity.loadingDialog.dismiss()
            if (root.getBoolean("success")) {
                activity.showReceipt(root)
            } else {
                // The text is an_error, the error number, a colon and the description, e.g. 7 and
                // "Y" give "<an_error>7:Y".
                activity.errorDialog = ErrorDialog2(activity, activity.resources.getString(R.string.error_in_dialog), activity.resources.getString(R.string.an_error) +
                        root.getJSONObject("message").getInt("errorNumber") + ":" + root.getJSONObject("message").getString("description"))
                activity.errorDialog!!.show()
                activity.errorDialog!!.setOnDismissListener {
                    if (root.getJSONObject("message").getInt("errorNumber") == 104001) activity.showLoginAgain()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            activity.loadingDialog.dismiss()
            // The duration 0 is the value of Toast.LENGTH_SHORT.
            ToastMaker.makeText(activity.applicationContext, activity.getString(R.string.connection_error), 0).show()
        }
    }
}
