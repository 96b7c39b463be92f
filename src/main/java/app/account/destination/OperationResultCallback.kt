/*
 * Handles the reply to an operation request. The body is decrypted with the client from ApiHolderL
 * and read as JSON, and the loading dialog held by ApiHolderQ is closed. Then either a success
 * toast or an ErrorDialog2 with the server's error number and description is shown, and closing
 * that dialog hands the reply to LoginAgainDismissListener.
 */
package app.account.destination

import android.annotation.SuppressLint
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.AppContext
import app.ui.dialog.ErrorDialog2
import common.ui.toast.ToastMaker
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import bravetia.com.hamrahbanksepah.R

class OperationResultCallback(val activity: AppCompatActivity) : Callback<Any> {

    override fun onFailure(call: Call<Any>, t: Throwable) {
        if (t is Exception) {
            Log.e("Exception", t.message.toString())
        }
        // The loading dialog must be set before the call is enqueued, or the !! throws.
        ApiHolderQ.getHandlerQ()!!.dismiss()
    }

    @SuppressLint("SetTextI18n")
    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        try {
            val json = JSONObject(ApiHolderL.getClient().decrypt(response.body().toString()))
            // Closed before branching, so it goes away for both success and error replies.
            ApiHolderQ.getHandlerQ()!!.dismiss()
            if (json.getBoolean("success")) {
                ToastMaker.success(AppContext.get(), activity.getString(R.string.succesfull_operation), Toast.LENGTH_SHORT).show()
            } else {
                // The message is an_error followed by errorNumber, a colon and description; for
                // example, 12 and "x" give an_error + "12:x".
                ApiHolderL.setHandlerL(ErrorDialog2(activity, AppContext.get().resources.getString(R.string.error_in_dialog),
                        AppContext.get().resources.getString(R.string.an_error) + json.getJSONObject("message").getInt("errorNumber") + ":" + json.getJSONObject(
                                "message").getString("description")))
                ApiHolderL.getHandlerL()!!.show()
                ApiHolderL.getHandlerL()!!.setOnDismissListener(LoginAgainDismissListener(activity, json))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Uses ?. here, so a missing loading dialog does not throw a second time inside the
            // catch.
            ApiHolderQ.getHandlerQ()?.dismiss()
            ToastMaker.error(AppContext.get(), AppContext.get().resources.getString(R.string.connection_error), Toast.LENGTH_SHORT).show()
        }

    }

}
