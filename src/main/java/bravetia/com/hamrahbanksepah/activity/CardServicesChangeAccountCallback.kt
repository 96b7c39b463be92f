/*
 * Handles the encrypted reply to a change-account request from CardServicesActivity. The body is
 * decrypted with the activity's requestCipher and parsed as JSON, and the loading dialog is closed
 * before either a success toast or an ErrorDialog2 is shown.
 */
package bravetia.com.hamrahbanksepah.activity

import android.util.Log
import android.widget.Toast
import app.ui.dialog.ErrorDialog2
import app.AppContext
import org.json.JSONObject
import kotlin.jvm.internal.Ref
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import bravetia.com.hamrahbanksepah.R
import common.ui.toast.ToastMaker

class CardServicesChangeAccountCallback(val activity: CardServicesActivity) : Callback<Any> {

    override fun onFailure(call: Call<Any>, t: Throwable) {
        // Only Exception subtypes close the loading dialog; any other Throwable leaves it open.
        if (t is Exception) {
            activity.loadingDialog!!.dismiss()
        }
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        try {
            val json = JSONObject(activity.requestCipher.decrypt(response.body().toString()))

            // Uses !!, so a null loadingDialog throws into the catch below, which dismisses with
            // ?. instead.
            activity.loadingDialog!!.dismiss()

            if (json.getBoolean("success")){
                ToastMaker.success(AppContext.get(), activity.getString(R.string.succes_in_change), Toast.LENGTH_SHORT).show()
            }else{
                // The text is an_error, then errorNumber, a colon and description, so 12 and "x"
                // give "<an_error>12:x". A missing message field throws JSONException into the
                // catch.
                activity.errorDialog =
                    ErrorDialog2(activity,
                        activity.resources.getString(R.string.error_in_dialog),
                        activity.resources.getString(R.string.an_error) + json.getJSONObject("message").getInt("errorNumber") + ":"
                                + json.getJSONObject("message").getString("description"))
                activity.errorDialog!!.show()
                activity.errorDialog!!.setOnDismissListener(LoginAgainDismissListener(this, Ref.ObjectRef<JSONObject>().apply { element = json }))
            }
        } catch (e: Exception) {
            // Decryption, parsing and missing-field errors all end here as a connection-error
            // toast.
            Log.e("Exception", e.message.toString())
            e.printStackTrace()
            activity.loadingDialog?.dismiss()
            ToastMaker.error(activity.applicationContext, activity.getString(R.string.connection_error), Toast.LENGTH_SHORT).show()
        }
    }
}
