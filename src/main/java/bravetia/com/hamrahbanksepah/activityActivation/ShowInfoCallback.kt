/*
 * Handles the reply to a ShowInfoActivity request. It decrypts the body with the activity's
 * cryptor and parses it as JSON. On success it stores a first-launch flag and the encrypted cid
 * extra, then opens LoginActivity. Otherwise it shows an ErrorDialog2 built from the reply's error
 * number and description. A transport failure, or any exception while handling the reply,
 * dismisses the loading dialog where the code allows and shows a connection-error toast.
 */
package bravetia.com.hamrahbanksepah.activityActivation

import android.content.Intent
import android.widget.Toast
import app.ui.dialog.ErrorDialog2
import common.ui.toast.ToastMaker
import app.AppContext
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.activity.LoginActivity
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper

class ShowInfoCallback(private val activity: ShowInfoActivity) : Callback<String> {
    override fun onFailure(call: Call<String>, t: Throwable) {
        // Only Exception subclasses dismiss the loading dialog here, while the connection-error
        // toast below is shown for every failure.
        when (t) {
            is Exception -> activity.loadingDialog.dismiss()
        }

        ToastMaker.error(
            activity.applicationContext, activity
                .getString(R.string.connection_error), Toast.LENGTH_SHORT
        )
            .show()
    }

    override fun onResponse(call: Call<String>, response: Response<String>) {
        try {
            // For an unsuccessful HTTP reply body() is null, so decrypt receives the text "null";
            // any exception from decrypting or parsing lands in the catch below.
            val json = activity.cryptor.decrypt(response.body().toString())

            val status = JSONObject(json)

            activity.loadingDialog.dismiss()

            // getBoolean throws if "success" is missing, which also ends in the catch, with the
            // loader already dismissed.
            if (status.getBoolean("success")) {
                PreferenceHelper
                    .putBoolean(AppContext.get(), "first_lunch", true)

                PreferenceHelper
                    .putString(
                        AppContext.get(),
                        "client_number",
                        activity.cryptor.encrypt(activity.intent.getStringExtra("cid"))
                    )
                activity.startActivity(
                    Intent(
                        activity,
                        LoginActivity::class.java
                    )
                )
            } else {
                // The message is the prefix, then errorNumber, then ":" and the description, e.g.
                // 12 and "x" give "خطای12:x".
                activity.errorDialog = ErrorDialog2(
                    activity,
                    "خطا",
                    "خطای" + status.getJSONObject("message")
                        .getInt("errorNumber") + ":" +
                            status.getJSONObject("message").getString("description")
                )

                activity.errorDialog.show()

                activity.errorDialog.setOnDismissListener(QuietDismissListener.INSTANCE)
            }

        } catch (ex: Exception) {
            ex.printStackTrace()
            activity.loadingDialog.dismiss()
            ToastMaker.error(
                activity.applicationContext, activity
                    .getString(R.string.connection_error), Toast.LENGTH_SHORT
            )
                .show()
        }
    }
}
