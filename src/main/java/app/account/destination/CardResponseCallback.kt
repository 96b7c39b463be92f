/*
 * Handles the Retrofit result of the add-card request. It decrypts the body, dismisses the loading
 * dialog held in AddCardApiHolder, and reports success with a toast or failure with an error
 * dialog. The error dialog is stored as HandlerL and gets an AddCardLoginAgainDismissListener that
 * reuses this callback's activity and the parsed response. Decryption or parsing failures end in a
 * connection-error toast.
 */
package app.account.destination

import android.annotation.SuppressLint
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import common.ui.toast.ToastMaker
import app.AppContext
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import bravetia.com.hamrahbanksepah.R
import app.ui.dialog.ErrorDialog2

class CardResponseCallback<T>(val activity: AppCompatActivity): Callback<T> {
    override fun onFailure(call: Call<T>, t: Throwable) {
        if (t is Exception){
            Log.e("Exception", t.message.toString())
        }
        // The !! assumes addCard stored a loading dialog before enqueueing.
        AddCardApiHolder.getHandlerQ()!!.dismiss()
    }

    @SuppressLint("SetTextI18n")
    override fun onResponse(call: Call<T>, response: Response<T>) {
        try {
            // For a non-2xx reply, body() is null, so the string "null" goes to decrypt. Anything
            // decrypt or JSONObject throws is handled by the catch below.
            val jsonResponse = JSONObject(AddCardApiHolder.getClient().decrypt(response.body().toString()))
            AddCardApiHolder.getHandlerQ()!!.dismiss()
            if (jsonResponse.getBoolean("success")) {
                ToastMaker.success(AppContext.get(), activity.getString(R.string.succesfull_operation), Toast.LENGTH_SHORT).show()
            } else {
                // The text is the an_error string followed by the number, a colon and the
                // description. For example, error 42 with description "x" ends in "42:x".
                AddCardApiHolder.setHandlerL(ErrorDialog2(activity, AppContext.get().resources.getString(R.string.error_in_dialog), AppContext.get().resources.getString(R.string.an_error) + jsonResponse.getJSONObject("message").getInt("errorNumber") + ":" + jsonResponse.getJSONObject("message").getString("description")))
                AddCardApiHolder.getHandlerL()!!.show()
                // The listener fires however the dialog closes, whether by button, back press or
                // dismiss().
                AddCardApiHolder.getHandlerL()!!.setOnDismissListener(AddCardLoginAgainDismissListener(this, jsonResponse))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Uses ?. because the exception may be the NullPointerException from getHandlerQ()!!
            // above.
            AddCardApiHolder.getHandlerQ()?.dismiss()
            ToastMaker.error(AppContext.get(), AppContext.get().resources.getString(R.string.connection_error), Toast.LENGTH_SHORT).show()
        }
    }
}
