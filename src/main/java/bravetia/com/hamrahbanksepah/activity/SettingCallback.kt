/*
 * Handles the reply to a settings request: it decrypts the body and parses it as JSON. On success
 * it confirms and rebuilds the settings list. Otherwise it shows an error dialog, and closing that
 * dialog may lead to a new login.
 */
package bravetia.com.hamrahbanksepah.activity

import android.widget.Toast
import app.ui.dialog.ErrorDialog2
import app.AppContext
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import bravetia.com.hamrahbanksepah.R
import common.ui.toast.ToastMaker

class SettingCallback(val activity: SettingActivity): Callback<Any> {
    override fun onFailure(call: Call<Any>?, t: Throwable?) {
        // Only failures that are Exceptions close the progress dialog; other throwables leave it
        // open.
        if (t is Exception) {
            activity.progressDialog!!.dismiss()
        }
    }

    override fun onResponse(call: Call<Any>?, response: Response<Any>?) {
        try {
            // The body is turned into a string and decrypted before parsing. A failed decrypt, bad
            // JSON or a missing key all end in the catch below.
            val result = JSONObject(activity.cryptoHelper.decrypt(response?.body().toString()))
            activity.progressDialog!!.dismiss()
            if (result.getBoolean("success")) {
                ToastMaker.success(AppContext.get(), "عملیات با موفقیت انجام شد", Toast.LENGTH_SHORT).show()
                activity.buildSettingItems()
            } else {
                // The dialog text joins the error prefix, the errorNumber, a colon and the
                // description.
                activity.pendingDialog = (ErrorDialog2(activity, activity.resources.getString(R.string.error_in_dialog), activity.resources.getString(R.string.an_error) + result.getJSONObject("message").getInt("errorNumber") + ":" + result.getJSONObject("message").getString("description")))
                activity.pendingDialog!!.show()
                // The listener gets the whole result, so it can check the error number itself when
                // the dialog closes.
                activity.pendingDialog!!.setOnDismissListener(ResponseErrorDismissListener(this, result))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Uses ?. so that a null progress dialog does not throw a second time inside the
            // handler.
            activity.progressDialog?.dismiss()
            ToastMaker.error(AppContext.get(), activity.resources.getString(R.string.connection_error), Toast.LENGTH_SHORT).show()
        }
    }
}
