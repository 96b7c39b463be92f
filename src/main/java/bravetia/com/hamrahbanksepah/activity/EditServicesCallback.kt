package bravetia.com.hamrahbanksepah.activity

import android.widget.Toast
import org.json.JSONObject
import kotlin.jvm.internal.Ref
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.ui.dialog.ErrorDialog2
import common.ui.toast.ToastMaker
import bravetia.com.hamrahbanksepah.R

class EditServicesCallback(val activity: EditMyServicesActivity) : Callback<Any> {

    override fun onFailure(call: Call<Any>, t: Throwable) {
        if (t is Exception) {
            activity.progressDialog!!.dismiss()
        }
        // Every failure shows the connection-error toast, even one that is not an Exception and
        // leaves the dialog showing.
        ToastMaker.error(activity.applicationContext, activity.getString(R.string.connection_error), Toast.LENGTH_SHORT).show()
    }

    /**
     * calls after receiving a result
     * @param call: call object
     * @param response: response object
     */
    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        try {
            // Decrypted with the activity's cipherHelper. The result must be a JSON object with a boolean
            // "success".
            val jsonResponse = JSONObject(activity.cipherHelper.decrypt(response.body().toString()))
            val jsonObjectRef = Ref.ObjectRef<JSONObject>()
            jsonObjectRef.element = jsonResponse
            activity.progressDialog!!.dismiss()
            // A successful response needs no handling here; only failures show a dialog.
            if (!jsonResponse.getBoolean("success")) {
                activity.errorDialog = ErrorDialog2(activity,
                        "خطا",
                        activity.resources.getString(R.string.an_error) + jsonResponse.getJSONObject("message").getInt("errorNumber") + ":" + jsonResponse.getJSONObject("message").getString("description"))
                activity.errorDialog!!.show()
                // Closing the error dialog may open the login screen; see
                // EditServicesDismissListener.
                activity.errorDialog!!.setOnDismissListener(EditServicesDismissListener(this, jsonObjectRef))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            activity.progressDialog?.dismiss()
            ToastMaker.error(activity.applicationContext, activity.getString(R.string.connection_error), Toast.LENGTH_SHORT).show()
        }
    }
}
