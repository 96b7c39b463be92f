/*
 * Handles the server reply for FingerPrintActivity. On success the decrypted JSON leads to storing
 * the typed username and password, each encrypted with encryptWithKey, under fingerprintU and
 * fingerprintP, and to setting fingerprintState on; otherwise the server's error is shown. Both
 * outcomes end in an ErrorDialog2, with FingerPrintDismissListener for success and
 * FingerPrintNoopDismissListener for errors, each attached after show(). Exceptions and transport
 * failures close the progress dialog and show a connection-error toast.
 */
package bravetia.com.hamrahbanksepah.activity

import android.widget.Toast
import common.ui.toast.ToastMaker
import app.ui.dialog.ErrorDialog2
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper

class FingerPrintCallback(val activity: FingerPrintActivity) : Callback<Any?> {
    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        try {
            val responseObj = JSONObject(activity.getCryptoHelper().decrypt(response.body().toString()))

            activity.getProgressDialog()?.dismiss()

            if (responseObj.getBoolean("success")) {
                // Both edits must be non-null; a null passwordEdit throws after fingerprintU is
                // already written, and the catch then only shows a toast.
                PreferenceHelper.putString(activity.applicationContext, "fingerprintU", activity.getCryptoHelper().encryptWithKey(activity.usernameEdit!!.text.toString(), activity.applicationContext))
                PreferenceHelper.putString(activity.applicationContext, "fingerprintP", activity.getCryptoHelper().encryptWithKey(activity.passwordEdit!!.text.toString(), activity.applicationContext))
                // fingerprintState is set only after both encrypted values are stored.
                PreferenceHelper.putBoolean(activity.applicationContext, "fingerprintState", true)

                activity.dialog = ErrorDialog2(activity, activity.resources.getString(R.string.change_fingerprint_activate_title), activity.resources.getString(R.string.change_fingerprint_activate))
                activity.dialog!!.show()
                activity.dialog!!.setOnDismissListener(FingerPrintDismissListener(this))
            } else {
                activity.dialog = ErrorDialog2(activity, activity.resources.getString(R.string.error_in_dialog), activity.resources.getString(R.string.an_error) + responseObj.getJSONObject("message").getInt("errorNumber") + ":" + responseObj.getJSONObject("message").getString("description"))
                activity.dialog!!.show()
                activity.dialog!!.setOnDismissListener(FingerPrintNoopDismissListener())
            }
        } catch (e: Exception) {
            e.printStackTrace()
            activity.getProgressDialog()?.dismiss()
            ToastMaker.error(activity.applicationContext, activity.getString(R.string.connection_error), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The progress dialog is dismissed only when t is an Exception, yet the toast shows for every
     * failure.
     */
    override fun onFailure(call: Call<Any?>, t: Throwable) {
        if (t is Exception) {
            activity.getProgressDialog()?.dismiss()
        }
        ToastMaker.error(activity.applicationContext, activity.getString(R.string.connection_error), Toast.LENGTH_SHORT).show()
    }
}
