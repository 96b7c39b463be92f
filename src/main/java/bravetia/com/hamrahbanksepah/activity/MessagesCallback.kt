/*
 * Receives a Retrofit reply for MessagesActivity, decrypts its body with the activity's
 * cryptoHelper and parses it as JSON, reading its success flag. Failures and parse errors are only
 * printed as stack traces.
 */
package bravetia.com.hamrahbanksepah.activity

import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MessagesCallback(val activity: MessagesActivity) : Callback<Any?> {

    override fun onFailure(call: Call<Any?>, t: Throwable) {
        if (t is Exception) {
            (t as java.lang.Throwable).printStackTrace()
        }
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {


        // A decryption error, invalid JSON or a missing success key is caught below.
        try {
            val responseStr = activity.cryptoHelper.decrypt(response.body().toString())
            val jsonmain = JSONObject(responseStr)
            jsonmain.getBoolean("success")

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
