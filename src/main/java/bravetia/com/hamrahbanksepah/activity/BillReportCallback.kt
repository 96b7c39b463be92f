/*
 * Handles the bill report reply by decrypting the body with the activity's textFormatter, parsing
 * it as JSON and dismissing the loading dialog before branching on the success flag. On success
 * the billTransaction object goes to showReceipt. On failure an error dialog shows the errorNumber
 * and description, and LoginRedirectOnDismissListener receives the parsed JSON.
 */
package bravetia.com.hamrahbanksepah.activity

import android.widget.Toast
import app.ui.dialog.ErrorDialog2
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import bravetia.com.hamrahbanksepah.R
import common.ui.toast.ToastMaker

class BillReportCallback(val activity: GetBillReportActivity) : Callback<String>{
    override fun onFailure(call: Call<String>, t: Throwable) {
        // Only Exception failures dismiss the dialog; other Throwables leave it showing.
        if(t is Exception){
            activity.loadingDialog!!.dismiss()
        }
    }

    override fun onResponse(call: Call<String>, response: Response<String>) {
        try{
            val rawResponse = activity.textFormatter.decrypt(response.body().toString())
            val jObject = JSONObject(rawResponse)
            activity.loadingDialog!!.dismiss()

            if (jObject.getBoolean("success")) {

                activity.showReceipt(jObject.getJSONObject("billTransaction"))

            } else {
                activity.dialogPresenter = ErrorDialog2(activity, activity.resources.getString(R.string.error_in_dialog), activity.resources.getString(R.string.an_error) + jObject.getJSONObject("message").getInt("errorNumber") + ":" + jObject.getJSONObject("message").getString("description"))

                activity.dialogPresenter!!.show()
                activity.dialogPresenter!!.setOnDismissListener(LoginRedirectOnDismissListener(this, jObject))

            }

        }catch (e: Exception){
            // Decrypt, parse and missing-key errors all land here; the ?. call skips a null
            // loadingDialog.
            e.printStackTrace()
            activity.loadingDialog?.dismiss()
            ToastMaker.warning(activity.applicationContext, activity.resources.getString(R.string.connection_error), Toast.LENGTH_SHORT).show()
        }
    }

}
