/*
 * Handles the reply to PayByTerminalCodeActivity's merchant request as a Retrofit callback. The
 * body is decrypted with activity.cipher and parsed. On success it yields MerchantCode and
 * MerchantName_Fa, the keyboard is hidden, and BarcodeReaderPay is started with them and
 * activity.savedCode. Otherwise the server's error appears in an ErrorDialog2 kept in
 * activity.paymentInfo. A failed call, decryption or parse ends in the connection-error toast with
 * the loading dialog dismissed.
 */
package bravetia.com.hamrahbanksepah.sepahyar.activity.easypay

import android.widget.Toast
import app.ui.dialog.ErrorDialog2
import common.ui.toast.ToastMaker
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import bravetia.com.hamrahbanksepah.R

internal class TerminalCodeResponseCallback(private val activity: PayByTerminalCodeActivity) :
        Callback<Any> {

    override fun onFailure(call: Call<Any>, t: Throwable) {
        // Every failure dismisses the loading dialog and shows the connection-error toast.
        activity.loadingDialog!!.dismiss()
        ToastMaker.makeText(
                activity.applicationContext,
                activity.resources.getString(R.string.connection_error),
                Toast.LENGTH_SHORT
        ).show()
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        try {
            val js = JSONObject(
                    activity.cipher.decrypt(response.body().toString())
            )
            activity.loadingDialog!!.dismiss()

            if (js.getBoolean("success")) {
                val mInfo =
                        JSONObject(js["merchantInfo"].toString())
                // MerchantCode is read as text and parsed as an Int, so both 123 and "123" work. A
                // value above Int.MAX_VALUE throws into the catch.
                val mCode = Integer.parseInt(mInfo["MerchantCode"].toString())
                val mName = mInfo["MerchantName_Fa"].toString()

                activity.hideKeyboard(activity)
                // No finish() is called, so PayByTerminalCodeActivity stays below BarcodeReaderPay
                // on the back stack.
                activity.startActivity(
                        BarcodeReaderPay.createIntent(
                                activity,
                                mCode,
                                mName,
                                activity.savedCode,
                                0.toLong()
                        )
                )
            } else {
                activity.paymentInfo = ErrorDialog2(
                                activity,
                                activity.resources.getString(R.string.error_in_dialog),
                                activity.resources.getString(R.string.an_error) + js.getJSONObject("message")
                                        .getInt("errorNumber") + ":" + js.getJSONObject("message").getString(
                                        "description"
                                )
                        )
                activity.paymentInfo!!.show()
                // The dismiss listener is attached after show(), and
                // ErrorNumberCheckDismissListener receives the whole response object.
                activity.paymentInfo!!
                        .setOnDismissListener(ErrorNumberCheckDismissListener(js))
            }
        } catch (e: Exception) {
            e.printStackTrace()

            ToastMaker.makeText(
                    activity.applicationContext,
                    activity.resources.getString(R.string.connection_error),
                    Toast.LENGTH_SHORT
            ).show()
            // If decryption or parsing threw, the loading dialog is still open at this point; here
            // the toast is shown before the dismiss.
            activity.loadingDialog!!.dismiss()
        }
    }
}
