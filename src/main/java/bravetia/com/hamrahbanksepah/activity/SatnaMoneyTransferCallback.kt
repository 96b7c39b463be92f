/*
 * Handles the server reply to a Satna money transfer. The loading dialog is closed first and the
 * body is decrypted to JSON. On success, the JSON goes to activity.showReceipt; on failure, the
 * server's error number and description are shown.
 */
package bravetia.com.hamrahbanksepah.activity

import app.ui.dialog.ErrorDialog2
import common.ui.toast.ToastMaker
import org.json.JSONObject
import kotlin.jvm.internal.Ref
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import bravetia.com.hamrahbanksepah.R

class SatnaMoneyTransferCallback(val activity: SatnaMoneyTransferActivity) : Callback<Any> {

    /**
     * A failure shows the connection error toast. The progress dialog is dismissed only when t is an Exception.
     */
    override fun onFailure(call: Call<Any>, t: Throwable) {
        if (t is Exception) {
            activity.loadingDialog.dismiss()
        }
        ToastMaker.makeText(activity.applicationContext, activity.getString(R.string.connection_error), 0).show()
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        try {
            // Dismissed before decrypting, so the dialog closes even when parsing fails and the
            // catch only needs to show the toast.
            activity.loadingDialog.dismiss()
            val root = JSONObject(activity.cryptoHelper.decrypt(response.body().toString()))
            when (root.getBoolean("success")) {
                true -> activity.showReceipt(root)
                else -> {
                    // A missing message object or field throws here and ends in the
                    // connection-error toast.
                    activity.errorDialog = ErrorDialog2(activity, activity.resources.getString(R.string.error_in_dialog), activity.resources.getString(R.string.an_error) +
                            root.getJSONObject("message").getInt("errorNumber") + ":" +
                            root.getJSONObject("message").getString("description"))
                    activity.errorDialog!!.show()
                    // The parsed root is wrapped in a Ref.ObjectRef so the dismiss listener
                    // receives it through its element field.
                    activity.errorDialog!!.setOnDismissListener(ErrorCodeDismissAltListener(this, Ref.ObjectRef<Any?>().apply { element = root }))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ToastMaker.makeText(activity.applicationContext, activity.getString(R.string.connection_error), 0).show()
        }
    }

}
