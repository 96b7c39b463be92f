/*
 * Handles the server reply for a depositary-services update. The raw body is decrypted through the
 * activity's requestHelper and parsed as JSON, and then the activity's loadingDialog is closed. A
 * true success flag shows an update confirmation dialog. Otherwise ErrorDialog2 shows the server's
 * error number and description, and on dismissal it hands the parsed reply to
 * ErrorRetryDismissListener. Any exception while decrypting, parsing or reading fields ends in a
 * connection-error toast.
 */
package bravetia.com.hamrahbanksepah.activity

import android.widget.Toast
import app.ui.dialog.ErrorDialog
import app.ui.dialog.ErrorDialog2
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import bravetia.com.hamrahbanksepah.R
import common.ui.toast.ToastMaker

class DepositResponseCallback(val activity: DepositaryServicesActivity) : Callback<Any> {
    override fun onFailure(call: Call<Any>, t: Throwable) {
        // The loading dialog is closed only for Exception subclasses, so an Error passed here
        // leaves it showing.
        if (t is Exception)
            activity.loadingDialog!!.dismiss()
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        try {
            val responseObject= JSONObject(activity.requestHelper.decrypt(response.body().toString()))
            // The dialog is dismissed only after the decoded body parses. The exceptions
            // caught below show a connection-error toast.
            activity.loadingDialog!!.dismiss()
            when {
                // getBoolean throws if success is missing or not a boolean, which sends control to
                // the catch block.
                responseObject.getBoolean("success") -> {

                    val warningDialog=ErrorDialog(activity,
                            activity.resources.getString(R.string.update),
                            activity.resources.getString(R.string.update_secces))
                    warningDialog.show()
                    // The cancel button is relabelled "confirm" after show().
                    // ErrorDialogDismissClickListener receives the dialog itself.
                    warningDialog.cancelButton.text= activity.resources.getString(R.string.confirm)
                    warningDialog.cancelButton.setOnClickListener(
                            ErrorDialogDismissClickListener(
                                    warningDialog
                            )
                    )
                }
                else ->{
                    // The message joins the an_error text, the errorNumber and the description, so
                    // errorNumber 12 with description X ends in 12:X.
                    activity.errorDialog=ErrorDialog2(activity,
                            activity.resources.getString(R.string.error_in_dialog),
                            activity.resources.getString(R.string.an_error)
                                    +responseObject.getJSONObject("message").getInt("errorNumber")+":"+ responseObject.getJSONObject("message").getString("description"))
                    activity.errorDialog!!.show()
                    activity.errorDialog!!.setOnDismissListener (ErrorRetryDismissListener(this, responseObject))
                }
            }
        }catch (e: Exception){
            e.printStackTrace()
            // The ?. call tolerates a null loadingDialog. This matters because a
            // NullPointerException from the !! in the try block also lands here.
            activity.loadingDialog?.dismiss()
            ToastMaker.makeText(activity.applicationContext, activity.resources.getString(R.string.connection_error), Toast.LENGTH_SHORT).show()

        }
    }
}
