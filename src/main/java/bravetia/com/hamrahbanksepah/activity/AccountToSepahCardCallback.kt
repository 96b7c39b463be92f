/*
 * Handles a Retrofit reply that describes a card for AccountToSepahCardActivity. The body is
 * turned into a string, decrypted with the activity's encryptor and parsed as JSON. On success the
 * card's first account number is stored and the holder's name is shown. The flow then moves on
 * through updateFlowConfirmation, unless that account equals the origin account, in which case an
 * error toast stops it. A failed reply shows an ErrorDialog2 whose closing is handled by
 * AccountToSepahCardDismissListener, and any exception ends in a connection-error toast.
 */
package bravetia.com.hamrahbanksepah.activity

import android.widget.Toast
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.utils.StringUtil
import common.ui.toast.ToastMaker
import app.ui.dialog.ErrorDialog2

class AccountToSepahCardCallback(val activity: AccountToSepahCardActivity) : Callback<Any?> {

    override fun onFailure(call: Call<Any?>, t: Throwable) {
        if (t is Exception) {
            activity.progressDialog!!.dismiss()
        }
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {


        try {
            val responseStr = activity.encryptor.decrypt(response.body().toString())
            val jsonmain = JSONObject(responseStr!!)

            // The dialog is dismissed only after decryption and parsing succeed; if either throws,
            // the catch block dismisses it instead.
            activity.progressDialog!!.dismiss()

            if (jsonmain.getBoolean("success")) {

                // Only index 0 of accountList is read; an empty list throws a JSONException, which
                // lands in the catch block.
                activity.defaultAccountOwner = (jsonmain.getJSONObject("card").getJSONArray("accountList").getJSONObject(0).get("accNum").toString())

                // First and last name are joined with one space, and any digits are converted to
                // English digits before display.
                activity.setAccountOwner(StringUtil.toEnglishDigits(jsonmain.getJSONObject("card").get("firstName").toString() + " " +
                        jsonmain.getJSONObject("card").get("lastName").toString()))

                // When the card's first account matches the origin account, the flow stops here
                // with a toast and updateFlowConfirmation is not called.
                if (activity.defaultAccountOwner == activity.getOriginAccountNumber()) {
                    ToastMaker.error(activity.applicationContext, activity.getString(R.string.wrong_card4), Toast.LENGTH_SHORT).show()
                }
                else {

                    activity.updateFlowConfirmation()
                }

            } else {
                activity.setSmsDialog(
                    ErrorDialog2(
                        activity,
                        activity.getString(R.string.error_in_dialog),
                        "خطای" + jsonmain.getJSONObject("message").getInt("errorNumber") +
                                ":" + jsonmain.getJSONObject("message").getString("description")
                    )
                )

                activity.smsDialog!!.show()

                // The listener gets the whole parsed reply so it can read the error number after
                // the dialog closes.
                activity.smsDialog!!.setOnDismissListener(AccountToSepahCardDismissListener(activity, jsonmain))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // The ?. keeps a null progress dialog from throwing again inside the handler.
            activity.progressDialog?.dismiss()
            ToastMaker.makeText(activity.applicationContext, activity.getString(R.string.connection_error), Toast.LENGTH_SHORT).show()
        }

    }
}
