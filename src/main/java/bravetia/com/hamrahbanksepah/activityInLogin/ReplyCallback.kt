package bravetia.com.hamrahbanksepah.activityInLogin

import android.app.Activity
import android.widget.Toast
import app.ui.dialog.ErrorDialog2
import app.ui.dialog.LoadingDialog
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.retrofit.base.CryptoHelper
import common.ui.toast.ToastMaker
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * What the before-login screens' reply callbacks share: the reply is decrypted and the screen's
 * loading dialog closed; a successful reply goes to [onSuccess], a refused one is shown in an error
 * dialog that the screen keeps ([keepError]); a reply that cannot be read, or none, gives the
 * connection-error toast.
 */
abstract class ReplyCallback<T>(
    private val activity: Activity,
    private val crypto: CryptoHelper,
    private val loading: LoadingDialog?,
    private val keepError: (ErrorDialog2) -> Unit
) : Callback<T> {

    abstract fun onSuccess(reply: JSONObject)

    override fun onFailure(call: Call<T>, t: Throwable) {
        loading?.dismiss()
        connectionError()
    }

    override fun onResponse(call: Call<T>, response: Response<T>) {
        loading?.dismiss()
        try {
            val reply = JSONObject(crypto.decrypt(response.body().toString())!!)
            if (reply.optBoolean("success")) {
                onSuccess(reply)
            } else {
                val message = reply.getJSONObject("message")
                val dialog = ErrorDialog2(
                    activity, activity.getString(R.string.error_in_dialog),
                    activity.getString(R.string.an_error) + message.getInt("errorNumber") + ":" + message.getString("description")
                )
                keepError(dialog)
                dialog.show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            connectionError()
        }
    }

    private fun connectionError() = ToastMaker.makeText(
        activity.applicationContext, activity.getString(R.string.connection_error), Toast.LENGTH_SHORT
    ).show()
}
