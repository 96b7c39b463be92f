/*
 * Stores in preferences that the server accepted the login message-id request. Failures and
 * unreadable replies are only printed to the log, and nothing is shown to the user.
 */
package bravetia.com.hamrahbanksepah.activity

import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper

class LoginMessageIdCallback(private val activity: LoginActivity) : Callback<Any> {

    override fun onFailure(call: Call<Any>, t: Throwable) {
        if (t is Exception) {
            (t as java.lang.Throwable).printStackTrace()
        }
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        try {
            val json = JSONObject(activity.crypto.decrypt(response.body().toString()))
            if (json.getBoolean("success")) {
                // The flag is only ever set to true here and never cleared, so a value saved
                // earlier stays after a failed reply.
                PreferenceHelper.putBoolean(activity, "SERVER_TOW_KEY", true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
