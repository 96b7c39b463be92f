/*
 * Handles the server's reply to the public-key request. Unlike the other activation callbacks, it
 * parses the body as JSON without decrypting it. On success the key is stored through
 * BaseActivity.setPublicKey. A value saved under the preference key "appeeescheck" is then passed
 * through decryptWithKey, and both results go to triggerSaveKey, which keeps the loading dialog
 * open. On failure the dialog closes and an ErrorDialog2 shows the server's error number and
 * description.
 */
package bravetia.com.hamrahbanksepah.activityActivation

import android.widget.Toast
import app.AppContext
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.ui.dialog.ErrorDialog2
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.activity.BaseActivity
import bravetia.com.hamrahbanksepah.activity.setPublicKey
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper
import common.ui.toast.ToastMaker

class PublicKeyCallback internal constructor(private val activity: ActivationInitActivity) : Callback<String> {

    override fun onFailure(call: Call<String>, t: Throwable) {
        if (t is Exception) {
            activity.loadingDialog!!.dismiss()
        }
        ToastMaker.makeText(activity.applicationContext, activity.getString(R.string.connection_error), Toast.LENGTH_SHORT).show()
    }

    override fun onResponse(call: Call<String>, response: Response<String>) {
        try {
            val json = JSONObject(response.body().toString())
            if (json.getBoolean("success")) {
                BaseActivity.setPublicKey(json.getString("publicKey"))
                // The key is read from the JSON a second time so the same string can be passed to
                // triggerSaveKey.
                val publicKey = json.getString("publicKey")

                val cryptor = activity.cryptoHelper
                val userId = PreferenceHelper.instance.getString(AppContext.get(), "appeeescheck")
                // The !! turns a null result from decryptWithKey into an exception that the catch
                // below reports as a connection error.
                val keyBytes = cryptor.decryptWithKey(userId, AppContext.get())!!

                activity.triggerSaveKey(publicKey, keyBytes)
            } else {
                activity.loadingDialog!!.dismiss()
                activity.errorDialog = ErrorDialog2(
                        activity,
                        activity.resources.getString(R.string.error_in_dialog),
                        activity.resources.getString(R.string.an_error) + json.getJSONObject("message").getInt("errorNumber") + ":" + json.getJSONObject("message").getString("description")
                )
                activity.errorDialog.show()
            }
        } catch (e: Exception) {
            activity.loadingDialog!!.dismiss()
            e.printStackTrace()
            ToastMaker.makeText(activity.applicationContext, activity.getString(R.string.connection_error), Toast.LENGTH_SHORT).show()
        }
    }
}
