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

/**
 * Handles the result of an operation request: shows a success toast, or an error
 * dialog whose dismissal may ask the user to log in again.
 */
class OperationCallback<T>(val activity: AppCompatActivity) : Callback<T> {
    override fun onFailure(call: Call<T>, e: Throwable) {
        if (e is Exception) {
            Log.e("Exception", e.message.toString())
        }
        // The !! throws if no loading dialog is registered.
        ApiHolderBoth.getHandlerQ()!!.dismiss()
    }

    @SuppressLint("SetTextI18n")
    override fun onResponse(call: Call<T>, response: Response<T>) {
        try {
            val result = JSONObject(
                    ApiHolderBoth.getClient().decrypt(response.body().toString()))
            // This dismissal happens only after decryption and parsing succeed. If either throws,
            // the catch below dismisses the loading dialog before the toast appears.
            ApiHolderBoth.getHandlerQ()!!.dismiss()
            if (result.getBoolean("success")) {
                ToastMaker.success(
                        AppContext.get(),
                        activity.getString(bravetia.com.hamrahbanksepah.R.string.succesfull_operation),
                        Toast.LENGTH_SHORT).show()
                return
            }
            ApiHolderBoth.setHandlerL(ErrorDialog2(activity, AppContext.get().resources.getString(bravetia.com.hamrahbanksepah.R.string.error_in_dialog),
                    AppContext.get().resources.getString(bravetia.com.hamrahbanksepah.R.string.an_error) + result.getJSONObject("message").getInt("errorNumber") + ":" + result.getJSONObject(
                            "message").getString("description")))
            ApiHolderBoth.getHandlerL()!!.show()
            ApiHolderBoth.getHandlerL()!!.setOnDismissListener(OperationLoginAgainDismissListener(this, result))
            return
        } catch (e: Exception) {
            e.printStackTrace()
            ApiHolderBoth.getHandlerQ()?.dismiss()
        }
        // This is reached only after a caught exception; the success and server-error paths both
        // return early.
        ToastMaker.makeText(
                AppContext.get(),
                AppContext.get().resources.getString(bravetia.com.hamrahbanksepah.R.string.connection_error),
                Toast.LENGTH_SHORT).show()
    }

}
