/*
 * Stores notifications that the server returns after login. The body is decrypted with the
 * activity's crypto object and parsed as JSON. On success, each entry of the "notifications" array
 * is copied into a Message2, saved through MessageRepository in the app database, and its id is
 * recorded under the "LAST_ID" preference. The activity is then asked to request further messages
 * after the last id, and its message badge is updated. Every failure, whether a transport error or
 * a parse error, is only printed to the log.
 */
package bravetia.com.hamrahbanksepah.activity

import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import bravetia.com.hamrahbanksepah.roomdatabase.AppDatabase
import bravetia.com.hamrahbanksepah.roomdatabase.message.Message2
import bravetia.com.hamrahbanksepah.roomdatabase.message.MessageRepository
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper

class LoginCallback(private val activity: LoginActivity) : Callback<Any> {
    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        try {
            val json = activity.crypto.decrypt(response.body().toString()).run { JSONObject(this) }
            if (json.getBoolean("success")) {
                val message = Message2()
                // -1 means no notification was read. It stays -1 when the array is empty, so the
                // follow-up request below is skipped.
                var lastId = -1
                for (i in 0 until json.getJSONArray("notifications").length()) {
                    message.title = json.getJSONArray("notifications").getJSONObject(i)["subtitle"].toString()
                    message.state = "active"
                    message.body = json.getJSONArray("notifications").getJSONObject(i)["body"].toString()
                    message.subTitle = json.getJSONArray("notifications").getJSONObject(i)["subtitle"].toString()
                    message.reqTime = json.getJSONArray("notifications").getJSONObject(i)["reqTime"].toString()
                    message.reqDate = json.getJSONArray("notifications").getJSONObject(i)["reqDate"].toString()
                    message.type = json.getJSONArray("notifications").getJSONObject(i)["type"].toString()
                    message.messageId = json.getJSONArray("notifications").getJSONObject(i)["id"].toString()
                    // The id must be numeric text. If it is not, toInt throws and the catch block
                    // runs. Messages saved on earlier passes stay in the database, and the badge
                    // is not updated.
                    lastId = json.getJSONArray("notifications").getJSONObject(i)["id"].toString().toInt()
                    // Written on every pass, so it ends as the last notification's id; the next
                    // request asks from the id after it.
                    PreferenceHelper.putInt(activity, "LAST_ID", lastId)
                    MessageRepository.addMessage(AppDatabase.getInstance(activity), message)
                }
                // For ids "7" and then "9", lastId ends as 9, and requestMessagesById(9) is called
                // once after the loop.
                if (lastId != -1)
                    activity.requestMessagesById(lastId)

                // The badge is refreshed on every successful response, even one with no
                // notifications.
                activity.updateMessageBadge()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onFailure(call: Call<Any>, t: Throwable) {
        if (t is Exception) {
            (t as java.lang.Throwable).printStackTrace()
        }
    }
}
