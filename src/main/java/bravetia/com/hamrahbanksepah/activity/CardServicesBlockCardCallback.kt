/*
 * Handles the result of the card-blocking request made from CardServicesActivity, reaching that
 * activity's progress dialog, cipher and error dialog through its static accessors. A response
 * body is decrypted and parsed as JSON, and the progress dialog is dismissed. Then either a
 * success toast or an error dialog is shown, and the error dialog gets a dismiss listener that is
 * handed the parsed reply. Any exception while decrypting, parsing or reading fields ends in a
 * connection-error toast instead.
 */
package bravetia.com.hamrahbanksepah.activity

import android.util.Log
import android.widget.Toast
import app.ui.dialog.ErrorDialog2
import common.ui.toast.ToastMaker
import org.json.JSONObject
import kotlin.jvm.internal.Ref
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import bravetia.com.hamrahbanksepah.R

class CardServicesBlockCardCallback(val activity: CardServicesActivity) : Callback<Any?> {

    /**
     * Only Exception throwables dismiss the progress dialog, and no message is shown to the user
     * on failure.
     */
    override fun onFailure(call: Call<Any?>, t: Throwable) {
        if (t is Exception) {
            CardServicesActivity.getProgressDialog(activity)!!.dismiss()
        }
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        try {
            // The body's string form is decrypted before parsing, so a decrypt or JSON error goes
            // to the catch block below.
            val jsonObject = JSONObject(CardServicesActivity.getCipher(activity).decrypt(response.body().toString()))
            CardServicesActivity.getProgressDialog(activity)!!.dismiss()
            // getBoolean throws if "success" is missing, which also leads to the connection-error
            // toast.
            if (jsonObject.getBoolean("success")) {
                ToastMaker.success(activity.applicationContext, activity.resources.getString(R.string.succes_in_blocking), Toast.LENGTH_LONG)
                        .show()
            } else {
                // The message is an_error followed by errorNumber, a colon and description, all
                // read from the nested "message" object; for example, errorNumber 12 and
                // description "x" end in "…12:x".
                CardServicesActivity.showErrorDialog(activity, ErrorDialog2(activity, activity.resources.getString(R.string.error_in_dialog), activity.resources.getString(R.string.an_error) + jsonObject.getJSONObject("message")
                        .getInt("errorNumber") + ":" + jsonObject.getJSONObject("message").getString("description")))
                CardServicesActivity.getErrorDialog(activity)!!.show()
                // The parsed reply is wrapped in a Ref.ObjectRef so the dismiss listener can read
                // it together with this callback.
                CardServicesActivity.getErrorDialog(activity)!!.setOnDismissListener(
                        MessageErrorDismissListener(this, Ref.ObjectRef<JSONObject>().apply { element = jsonObject }))
            }
        } catch (e: Exception) {
            // The safe call keeps a null dialog from throwing a second time inside the handler.
            CardServicesActivity.getProgressDialog(activity)?.dismiss()
            Log.e("Exception", e.message.toString())
            e.printStackTrace()
            ToastMaker.error(
                    activity.applicationContext,
                    activity.getString(R.string.connection_error),
                    Toast.LENGTH_SHORT
            ).show()
        }
    }
}
