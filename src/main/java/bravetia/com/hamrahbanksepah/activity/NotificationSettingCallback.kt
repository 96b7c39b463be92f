/*
 * Handles the reply to a notification-setting request. The body is decrypted with the activity's
 * cipher and read as JSON. On success the notificationStatus value is saved under
 * notificationState in preferences; otherwise an error dialog shows the error number and
 * description. Network failures only print a stack trace.
 */
package bravetia.com.hamrahbanksepah.activity

import android.widget.Toast
import app.ui.dialog.ErrorDialog2
import common.ui.toast.ToastMaker
import app.AppContext
import org.json.JSONObject
import kotlin.jvm.internal.Ref
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper

class NotificationSettingCallback(val activity: MyServicesActivity) : Callback<Any> {
    override fun onFailure(call: Call<Any>, t: Throwable) {
        // Only Exception subclasses are printed, so other Throwables pass silently.
        if (t is Exception)
            (t as Exception).printStackTrace()
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        try {
            // A null body turns into the text null, and anything decrypt or JSONObject throws is
            // caught below and shown as a connection error toast.
            val returnmessage = activity.cipher.decrypt(response.body().toString())
            val res = JSONObject(returnmessage)
            if (res.getBoolean("success")) {
                PreferenceHelper.instance.putBoolean(activity.applicationContext, "notificationState", res.getBoolean("notificationStatus"))
            } else {
                activity.serviceDialog = ErrorDialog2(activity, activity.resources.getString(R.string.error_in_dialog),
                        activity.resources.getString(R.string.an_error) + res.getJSONObject("message").getInt("errorNumber") + ":" + res.getJSONObject("message").getString("description"))
                activity.serviceDialog!!.show()
                // The dismiss listener is given this callback and the parsed response, held in a
                // Ref.
                activity.serviceDialog!!.setOnDismissListener(NotificationSettingDismissListener(this, Ref.ObjectRef<JSONObject>().apply { element = res }))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ToastMaker.makeText(AppContext.get(), activity.resources.getString(R.string.connection_error), Toast.LENGTH_SHORT).show()
        }

    }
}
