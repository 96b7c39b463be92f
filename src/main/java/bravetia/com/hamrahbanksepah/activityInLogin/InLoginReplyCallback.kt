package bravetia.com.hamrahbanksepah.activityInLogin

import android.widget.Toast
import app.ui.dialog.ErrorDialog2
import app.ui.dialog.LoadingDialog
import common.ui.toast.ToastMaker
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.activity.BaseActivity

/**
 * The reply to a request of a before-login screen. The loading dialog closes, the body is
 * decrypted, and a successful reply goes whole to [onSuccess]. A refused one opens an error dialog
 * with its error number and description, handed to [keepDialog] so the screen holds it. A failed
 * call or an unreadable reply shows the connection-error toast.
 */
open class InLoginReplyCallback<T>(
    private val activity: BaseActivity,
    private val loading: LoadingDialog?,
    private val keepDialog: (ErrorDialog2) -> Unit,
    private val onSuccess: (JSONObject) -> Unit
) : Callback<T> {

    override fun onFailure(call: Call<T>, t: Throwable) {
        loading?.dismiss()
        connectionError()
    }

    override fun onResponse(call: Call<T>, response: Response<T>) {
        loading?.dismiss()
        try {
            val reply = JSONObject(activity.encryptor.decrypt(response.body().toString())!!)
            if (reply.getBoolean("success")) {
                onSuccess(reply)
            } else {
                val message = reply.getJSONObject("message")
                val dialog = ErrorDialog2(
                    activity, activity.getString(R.string.error_in_dialog),
                    activity.getString(R.string.an_error) + message.getInt("errorNumber") + ":" + message.getString("description")
                )
                keepDialog(dialog)
                dialog.show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            connectionError()
        }
    }

    private fun connectionError() {
        ToastMaker.error(activity.applicationContext, activity.getString(R.string.connection_error), Toast.LENGTH_SHORT).show()
    }
}
