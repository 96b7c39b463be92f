/*
 * Handles the server reply to a request that changes the username, login password or confirmation
 * password. The body is decrypted into JSON. On success, a confirmation dialog matching
 * activity.userPassState is shown, and its dismiss listener decides what follows. On failure, the
 * server's error number and description are shown. Network failures and parsing errors end in a
 * connection-error toast.
 */
package bravetia.com.hamrahbanksepah.activity

import app.ui.dialog.ErrorDialog2
import common.ui.toast.ToastMaker
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import bravetia.com.hamrahbanksepah.R

class ChangeUserPassesCallback(val activity: ChangeUserPassesActivity) : Callback<Any> {

    override fun onFailure(call: Call<Any>, t: Throwable) {
        // Only an Exception dismisses the loading dialog; other Throwables leave it open, though
        // the toast still shows.
        if (t is Exception) {
            activity.loadingDialog!!.dismiss()
        }
        ToastMaker.makeText(activity.applicationContext, activity.getString(R.string.connection_error), 0).show()
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        try {
            // The body's string form is decrypted before parsing, so a bad decrypt or malformed
            // JSON throws into the catch below.
            val root = JSONObject(activity.cipherHelper.decrypt(response.body().toString()))
            activity.loadingDialog!!.dismiss()
            // If userPassState is none of the three codes, the loading dialog closes and no dialog
            // follows.
            when (root.getBoolean("success")) {
                // "0": username, "1": login password, "2": confirmation password
                true -> when (activity.userPassState) {
                    "0" -> {
                        activity.errorDialog = ErrorDialog2(activity, "نام کاربری", "نام کاربری با موفقیت تغییر یافت.")
                        activity.errorDialog!!.show()
                        activity.errorDialog!!.setOnDismissListener(FingerprintUserDismissListener(this))
                    }
                    "1" -> {
                        activity.errorDialog = ErrorDialog2(activity, "رمز ورود", "رمز ورود با موفقیت تغییر یافت.")
                        activity.errorDialog!!.show()
                        activity.errorDialog!!.setOnDismissListener(FingerprintPasswordDismissListener(this))
                    }
                    "2" -> {
                        activity.errorDialog = ErrorDialog2(activity, "رمز تایید", "رمز تایید با موفقیت تغییر یافت.")
                        activity.errorDialog!!.show()
                        activity.errorDialog!!.setOnDismissListener(LoginRedirectDismissListener(this))
                    }
                }
                else -> {
                    // The text is the an_error string, then errorNumber, a colon and description;
                    // a missing message object throws and lands in the catch.
                    activity.errorDialog = ErrorDialog2(activity, activity.resources.getString(R.string.error_in_dialog), activity.resources.getString(R.string.an_error) +
                            root.getJSONObject("message").getInt("errorNumber") + ":" +
                            root.getJSONObject("message").getString("description"))
                    activity.errorDialog!!.show()
                    activity.errorDialog!!.setOnDismissListener(ChangeUserPassesDismissListener(this, root))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Uses ?. so a null loading dialog does not throw again inside the catch.
            activity.loadingDialog?.dismiss()
            ToastMaker.makeText(activity.applicationContext, activity.getString(R.string.connection_error), 0).show()
        }
    }

}
