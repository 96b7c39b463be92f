package bravetia.com.hamrahbanksepah.activity

import android.widget.Toast
import app.ui.dialog.ErrorDialog2
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import bravetia.com.hamrahbanksepah.R
import common.ui.toast.ToastMaker

class BillReportCallback(val activity: GetBillReportActivity) : Callback<Any>{
    override fun onFailure(call: Call<Any>, t: Throwable) {
        if(t is Exception){
            activity.progressDialog!!.dismiss()
        }
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        try{
            val rawResponse = activity.initGoldfinger().decrypt(response.body().toString())
            val jObject = JSONObject(rawResponse)
            activity.progressDialog!!.dismiss()

            if (jObject.getBoolean("success")) {

                activity.showBillTransaction(jObject.getJSONObject("billTransaction"))

            } else {
                activity.errorDialog = ErrorDialog2(activity, activity.resources.getString(R.string.error_in_dialog), activity.resources.getString(R.string.an_error) + jObject.getJSONObject("message").getInt("errorNumber") + ":" + jObject.getJSONObject("message").getString("description"))

                activity.errorDialog!!.show()
                activity.errorDialog!!.setOnDismissListener(LoginRedirectOnDismissListener(this, jObject))

            }

        }catch (e: Exception){
            e.printStackTrace()
            ToastMaker.warning(activity.applicationContext, activity.resources.getString(R.string.connection_error), Toast.LENGTH_SHORT).show()
        }
    }

}
