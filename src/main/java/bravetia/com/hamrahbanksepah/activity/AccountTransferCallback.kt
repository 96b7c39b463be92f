/*
 * Handles the response of an account lookup made for a transfer. The body is decrypted with the
 * activity's encryptor and parsed as JSON. On success it builds the owner's display name, posts an
 * AccountSummary on the default EventBus and clicks the next button itself to move the flow on.
 * When the success flag is false it shows an ErrorDialog2 with the server's error number and
 * description. Any exception while decrypting, parsing or reading fields ends in a
 * connection-error toast.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import android.widget.Toast
import app.ui.dialog.ErrorDialog2
import common.ui.toast.ToastMaker
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.utils.StringUtil
import bravetia.com.hamrahbanksepah.utils.events.AccountSummary
import org.greenrobot.eventbus.EventBus

internal class AccountTransferCallback(val activity: AccountToAccountMoneyTransferSepahCentralizedActivity) :
    Callback<Any> {

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        try {
            // Any exception from decrypting or parsing the body is caught below.
            val jsonObject = JSONObject(activity.encryptor.decrypt(response.body().toString()))
            activity.loadingDialog.dismiss()
            if (jsonObject.getBoolean("success")) {
                val account = jsonObject.getJSONObject("account")
                val customerList = account.getJSONArray("customerList")
                val ownerName: String
                // The owner name depends on accountOwnershipType, and only the first customer is
                // used. REAL_JOINT tolerates missing name parts, for example yielding " Smith"
                // with no first name. Any type other than REAL reads nameDescPe. REAL requires
                // both firstname and lastname and throws if either is absent.
                if (account["accountOwnershipType"].toString() == "REAL_JOINT") {
                    // Either name part may be missing for joint accounts
                    ownerName =
                        (if (customerList.getJSONObject(0).has("firstname"))
                            StringUtil.toEnglishDigits(customerList.getJSONObject(0).get("firstname").toString())
                        else
                            "") + " " + (if (customerList.getJSONObject(0).has("lastname")) StringUtil.toEnglishDigits(
                                customerList.getJSONObject(0).get("lastname").toString()
                            ) else "")
                } else if (account["accountOwnershipType"].toString() != "REAL") {
                    ownerName = StringUtil.toEnglishDigits(customerList.getJSONObject(0).get("nameDescPe").toString())
                } else {
                    ownerName = (StringUtil.toEnglishDigits(customerList.getJSONObject(0).get("firstname").toString())
                            + " " + StringUtil.toEnglishDigits(customerList.getJSONObject(0).get("lastname").toString()))
                }
                // Posted so that subscribers receive the resolved owner name, account type and
                // account number.
                val accountSummary = AccountSummary("", ownerName, account["accountType"].toString(), account["accNum"].toString())
                EventBus.getDefault().post(accountSummary)
                activity.nextButton!!.visibility = View.VISIBLE
                activity.nextButton!!.setText(R.string.btn_next)
                // isLoading is true only for the duration of this programmatic click, so the
                // button's click handler sees the flag set for the automatic advance.
                activity.isLoading = true
                activity.nextButton.performClick()
                activity.isLoading = false
            } else {
                activity.errorDialog = ErrorDialog2(
                    activity, activity.resources.getString(R.string.error_in_dialog),
                    activity.resources.getString(R.string.an_error) + jsonObject.getJSONObject(
                        "message"
                    ).getInt("errorNumber")
                            + ":" + jsonObject.getJSONObject("message").getString("description")
                )
                activity.errorDialog!!.show()
                // The listener gets this callback and the error JSON so it can act once the user
                // closes the dialog.
                activity.errorDialog!!.setOnDismissListener(
                    TransferErrorDismissListener(this, jsonObject)
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            activity.loadingDialog.dismiss()
            ToastMaker.makeText(activity.applicationContext, activity.getString(R.string.connection_error), Toast.LENGTH_SHORT).show()
        }

    }

    /**
     * On a network failure only the loading dialog is dismissed, and no message is shown.
     */
    override fun onFailure(call: Call<Any>, t: Throwable) {
        if (t is Exception) {
            activity.loadingDialog.dismiss()
        }
    }
}
