/*
 * Handles the reply to a login request. Both failure paths, and every reply, first dismiss
 * whatever ApiHolderQ.getHandlerQ() returns, if it is not null. A reply body is decrypted with
 * ApiHolderQ's client and then read as JSON. Any exception after that point ends in the same
 * connection-error toast that a transport failure gives.
 */
package app.account.destination

import android.app.Activity
import android.widget.Toast
import app.AppContext
import app.ui.dialog.ErrorDialog2
import common.ui.toast.ToastMaker
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.activity.LoginActivity

/**
 * Reads the login reply. On success the login state becomes true (closing a login-again dialog);
 * a login from the login screen then stores the customer and opens the next screen. A refusal
 * shows the server's message.
 */
class LoginCallback<T>(
    private val viewModel: LoginViewModel,
    private val actionState: String,
    private val activity: Activity
) : Callback<T> {

    /**
     * No reply arrived, so the login state is left unchanged and only a generic connection-error
     * toast is shown.
     */
    override fun onFailure(call: Call<T>, t: Throwable) {
        ApiHolderQ.getHandlerQ()?.dismiss()
        ToastMaker.error(AppContext.get(), AppContext.get().getString(R.string.connection_error), Toast.LENGTH_SHORT).show()
    }

    override fun onResponse(call: Call<T>, response: Response<T>) {
        ApiHolderQ.getHandlerQ()?.dismiss()
        try {
            // The body's string form is decrypted before parsing. A decrypted text that is not
            // JSON, or that has no "success" field, throws into the catch below.
            val result = JSONObject(ApiHolderQ.getClient().decrypt(response.body().toString()))
            if (result.getBoolean("success")) {
                viewModel.getLoginStateLiveData().value = true
                // The state is set first, so a waiting dialog closes either way. Either condition
                // on its own is enough to store the customer info; otherwise only the flag
                // changes.
                if (actionState == "normal" || activity is LoginActivity) {
                    viewModel.handleCustomerInfo(result)
                }
            } else {
                // The text is the an_error string, then the error number, a colon and the
                // description. For example, 104001 and "X" give "<an_error>104001:X". A missing
                // "message" field throws and shows the toast instead.
                ErrorDialog2(
                    activity,
                    activity.getString(R.string.error_in_dialog),
                    activity.getString(R.string.an_error) + result.getJSONObject("message").getInt("errorNumber") + ":" +
                            result.getJSONObject("message").getString("description")
                ).show()
            }
        } catch (e: Exception) {
            // This covers decryption, parsing and handleCustomerInfo alike, and each is reported
            // as a connection error.
            e.printStackTrace()
            ToastMaker.error(AppContext.get(), AppContext.get().getString(R.string.connection_error), Toast.LENGTH_SHORT).show()
        }
    }
}
