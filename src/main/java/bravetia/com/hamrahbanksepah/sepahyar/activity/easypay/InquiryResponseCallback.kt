/*
 * Handles the reply to EasyPayResultActivity's inquiry request as a Retrofit callback. The body is
 * decrypted with the activity's cryptoHelper and parsed as JSON. The success flag then picks
 * between showing the inquiry status description and showing the server's error number and
 * description, both in an ErrorDialog2 kept in activity.errorDialog. A failed call, decryption or
 * parse ends with the loading dialog dismissed and a connection-error toast.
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

internal class InquiryResponseCallback(private val activity: EasyPayResultActivity) : Callback<Any> {

    override fun onFailure(call: Call<Any>, t: Throwable) {
        // Every failure dismisses the loading dialog and shows the connection-error toast.
        activity.loadingDialog.dismiss()
        ToastMaker.makeText(
                activity.applicationContext,
                activity.resources.getString(R.string.connection_error),
                Toast.LENGTH_SHORT
        ).show()
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        // If decryption or parsing throws, the loading dialog is still open, and the catch
        // dismisses it.
        try {
            val js = JSONObject(
                    activity.cryptoHelper.decrypt(response.body().toString())
            )
            activity.loadingDialog.dismiss()

            if (js.getBoolean("success")) {
                // inquiryResult is turned into text and parsed again, so it reads the same whether
                // it arrives as a nested object or as a JSON string.
                val jo =
                        JSONObject(js["inquiryResult"].toString())
                activity.errorDialog = (ErrorDialog2(
                                activity,
                                "\u0639\u0645\u0644\u06cc\u0627\u062a \u0646\u0627\u0645\u0648\u0641\u0642",
                                activity.getString(R.string.inquiry_status_title) + " : " + jo["StatusCodeDesc"]
                        ))
                activity.errorDialog!!.show()

            } else {
                // A false success expects a message object with errorNumber and description. For
                // example, errorNumber 12 with description X shows an_error followed by "12:X". A
                // missing key throws JSONException, which the catch turns into the
                // connection-error toast.
                activity.errorDialog = (ErrorDialog2(
                                activity,
                                activity.resources.getString(R.string.error_in_dialog),
                                activity.resources.getString(R.string.an_error) + js.getJSONObject("message")
                                        .getInt("errorNumber") + ":" + js.getJSONObject("message").getString(
                                        "description"
                                )
                        ))
                activity.errorDialog!!.show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            activity.loadingDialog.dismiss()
            ToastMaker.makeText(
                    activity.applicationContext,
                    activity.resources.getString(R.string.connection_error),
                    Toast.LENGTH_SHORT
            ).show()
        }
    }
}
