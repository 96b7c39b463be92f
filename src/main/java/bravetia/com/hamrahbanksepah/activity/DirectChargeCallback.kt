package bravetia.com.hamrahbanksepah.activity

import android.widget.Toast
import common.ui.toast.ToastMaker
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import bravetia.com.hamrahbanksepah.R
import app.ui.dialog.ErrorDialog

class DirectChargeCallback(val activity : DirectChargeActivity) : Callback<Any> {
    override fun onFailure(call: Call<Any>, t: Throwable) {
if (t is Exception) {
    getProgressDialog(activity)!!.dismiss()
}
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        try {
            val result = Ref.ObjectRef<JSONObject>()
            result.element = JSONObject(getEncryptor(activity).decrypt(response.body().toString()))
            getProgressDialog(activity)!!.let { progressDialog ->
                progressDialog.dismiss()
                if (result.element.getBoolean("success")) {
                    activity.showOtpDialog((result.element.getJSONObject("sendSmsConfirm").get("smsTraceNumber")).toString())
                    sendSmsConfirmFor(activity,";${result.element.getJSONObject("sendSmsConfirm").get("smsTraceNumber")}")
                } else {
                    setErrorDialog(activity, ErrorDialog(activity,
                            activity.resources.getString(R.string.error_in_dialog),
                            activity.resources.getString(R.string.an_error) + result.element.getJSONObject("message").getInt("errorNumber") + ":" + result.element.getJSONObject("message").getString("description")))
                    getErrorDialog(activity)!!.let { errorDialog ->
                        errorDialog.show()
                        getErrorDialog(activity)!!.setOnDismissListener(  ErrorDismissListener4(this@DirectChargeCallback, result))
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ToastMaker.error(activity.applicationContext, activity.resources.getString(R.string.connection_error), Toast.LENGTH_SHORT).show()
        }
    }
}
