/*
 * Handles the reply to an encrypted easy money transfer request for EasyMoneyTransferActrivity. On
 * failure it asks the shared shetab7ViewModel to reverse the transaction from the activity's
 * encodedRequest under "cardToCard". On a reply it decrypts the body with the activity's
 * requestCipher and parses it as JSON. It then shows either the receipt or an ErrorDialog2, whose
 * dismissal EasyMoneyTransferErrorDismissListener handles.
 */
package bravetia.com.hamrahbanksepah.activity

import android.widget.Toast
import app.ui.dialog.ErrorDialog2
import common.ui.toast.ToastMaker
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import bravetia.com.hamrahbanksepah.R

class EasyMoneyTransferCallback(val activity: EasyMoneyTransferActrivity) : Callback<Any> {

    override fun onFailure(call: Call<Any>, t: Throwable) {
        if(t is Exception) {
            activity.loadingDialog!!.dismiss()
        }
        BaseActivity.shetab7ViewModel.reverseTransaction(activity.encodedRequest, "cardToCard")
    }
    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        try {
            // This is set before decoding, so it stays true even when decryption or parsing fails
            // below.
            activity.waitingForResult = true
            var jsonAsString: String?
            jsonAsString = response.body().toString()
            jsonAsString = activity.requestCipher.decrypt(jsonAsString)
            val jsonObject = JSONObject(jsonAsString)
            activity.loadingDialog!!.dismiss()
            if (jsonObject.getBoolean("success")) {
                activity.showReceipt(jsonObject)
            } else {
                // The message is the error prefix, then message.errorNumber, a colon and
                // message.description. A reply that lacks either field throws and ends in the
                // connection-error toast.
                activity.pinDialogHelper = ErrorDialog2(
                    activity,
                    activity.resources.getString(R.string.error_in_dialog),
                    activity.resources.getString(R.string.an_error) + jsonObject.getJSONObject(
                        "message"
                    ).getInt("errorNumber") + ":" + jsonObject.getJSONObject("message").getString(
                        "description"
                    )
                )
                activity.pinDialogHelper!!.show()
                activity.pinDialogHelper!!.setOnDismissListener(EasyMoneyTransferErrorDismissListener(this, jsonObject))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            activity.loadingDialog.dismiss()
            ToastMaker.info(
                activity.applicationContext,
                activity.getString(R.string.connection_error),
                Toast.LENGTH_SHORT
            )
                .show()
        }

    }
}
