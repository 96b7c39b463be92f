/*
 * Handles the reply to an IBAN owner inquiry for a PAYA transfer. The decrypted body is parsed as
 * JSON. On success, the first entry of ibanInquiry.ibanAccountOwnerList supplies the owner's name,
 * and the queried IBAN is normalised. These values are stored on PayaMoneyTransferActivity before
 * showConfirmStep moves to confirmation. On failure a dialog shows the server's error, and
 * dismissing it may lead to a new login.
 */
package bravetia.com.hamrahbanksepah.activity

import android.widget.Toast
import app.ui.dialog.ErrorDialog2
import common.ui.toast.ToastMaker
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.utils.StringUtil

class PayaMoneyTransferCallback(private val activity: PayaMoneyTransferActivity) : Callback<Any> {

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        try {

            val jsonObject = JSONObject(activity.cryptoHelper.decrypt(response.body().toString()))
            // Dismissed only after decryption, so when decrypting or parsing throws, the catch
            // block does the dismissing.
            activity.loadingDialog.dismiss()
            if (jsonObject.getBoolean("success")) {

                val ibanAccountOwnerList = jsonObject.getJSONObject("ibanInquiry").getJSONArray("ibanAccountOwnerList")
                // Only the first owner is used. An empty list throws JSONException, which the
                // catch turns into the connection-error toast.
                val xx = ibanAccountOwnerList.getJSONObject(0)
                // The name is firstName plus a space plus lastName, or an empty string, then
                // passed through normalizeYeh and normalizeKaf. With no lastName, "X" becomes "X
                // ".
                activity.targetAccountOwner = (StringUtil.normalizeKaf(StringUtil.normalizeYeh(xx.get("firstName").toString() + " " + if (xx.has("lastName")) xx.get("lastName").toString() else "")))
                // The IBAN that was queried: dashes dropped, "IR" put in front when it is missing,
                // upper-cased.
                val queried = StringUtil.removeDashes(activity.targetAccount.text.toString())
                // For example, "12-34" becomes "1234" and then "IR1234", while "IR12-34" becomes
                // "IR1234". The "IR" check is case-sensitive and matches anywhere in the string.
                activity.targetAccountNumber = (if (queried.contains("IR")) queried.toUpperCase() else "IR" + queried.toUpperCase())
                activity.destinationFirstName = (xx.get("firstName").toString())
                activity.destinationLastName = (if (xx.has("lastName")) xx.get("lastName").toString() else "")
                activity.showConfirmStep()
            } else {
                activity.errorDialog = (ErrorDialog2(activity, activity.resources.getString(R.string.error_in_dialog), activity.resources.getString(R.string.an_error) + jsonObject.getJSONObject("message").getInt("errorNumber") + ":" + jsonObject.getJSONObject("message").getString("description")))
                activity.errorDialog!!.show()
                // errorNumber is read again from the same jsonObject when the dialog is dismissed.
                // Only 104001 calls showLoginAgain, and any other number just closes the dialog.
                activity.errorDialog!!.setOnDismissListener { if (jsonObject.getJSONObject("message").getInt("errorNumber") == 104001) activity.showLoginAgain() }
            }

        } catch (e: Exception) {
            e.printStackTrace()
            activity.loadingDialog.dismiss()
            ToastMaker.makeText(activity.applicationContext, activity.getString(R.string.connection_error), Toast.LENGTH_SHORT).show()
        }

    }

    /**
     * This path only dismisses the loading dialog, and only when t is an Exception. It shows no
     * toast.
     */
    override fun onFailure(call: Call<Any>, t: Throwable) {

        if (t is Exception) {
            activity.loadingDialog.dismiss()
        }
    }

}
