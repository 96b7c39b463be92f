/*
 * Decrypts the response body with the login activity's crypto helper and reads the success flag
 * from the resulting JSON. Network failures and decryption or parse errors are only printed as
 * stack traces.
 */
package bravetia.com.hamrahbanksepah.activity

import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoginSecretKeyCallback(private val activity: LoginActivity) : Callback<Any> {
    override fun onFailure(call: Call<Any>, t: Throwable) {
        if (t is Exception) {
            (t as java.lang.Throwable).printStackTrace()
        }
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        try {
            JSONObject(activity.crypto.decrypt(response.body().toString())).getBoolean("success")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
