/*
 * Handles the Retrofit reply for DepositaryServicesActivity by decrypting the body with the
 * activity's requestHelper and parsing it as JSON. On success it writes the account number,
 * account type, formatted IBAN and owner name into the activity's views; otherwise an ErrorDialog2
 * shows the server's error number and description. The loading flag ends true after success and
 * false after an error reply or exception. Any exception closes the loading dialog and shows a
 * connection-error toast, while a transport failure only logs and dismisses.
 */
package bravetia.com.hamrahbanksepah.activity

import android.annotation.SuppressLint
import android.util.Log
import android.widget.Toast
import common.ui.toast.ToastMaker
import app.ui.dialog.ErrorDialog2
import org.json.JSONObject
import kotlin.jvm.internal.Ref
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.utils.StringUtil

class DepositaryServicesCallback(val activity: DepositaryServicesActivity) : Callback<Any?> {
    @SuppressLint("SetTextI18n")
    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        try {
            // A null body turns into the text "null" here; anything decrypt or JSONObject throws
            // is handled by the catch below.
            val res = JSONObject(activity.requestHelper.decrypt(response.body().toString()))
            activity.loadingDialog!!.dismiss()
            if (res.getBoolean("success")) {
                activity.showShabaResult()
                activity.accountNumberView.text = res.getJSONObject("account").get("accNum").toString()
                activity.accountTypeView.setText(res.getJSONObject("account").get("accountTypeDesc").toString())
                activity.shabaNumberView.setText(StringUtil.formatCardNumber(res.getJSONObject("account").get("iban").toString()))
                val customerArray = res.getJSONObject("account").getJSONArray("customerList")
                // The owner name uses only the first entry of customerList. REAL_JOINT shows its
                // firstname, or a space plus lastname when firstname is absent (" X" for lastname
                // X, a lone space if neither). Other non-REAL types show nameDescPe, and REAL
                // shows "firstname lastname". A missing required key or an empty list throws and
                // ends in the connection-error toast.
                activity.shabaOwnerIdView.text = if (res.getJSONObject("account").get("accountOwnershipType").toString() == "REAL_JOINT") {
                    if (customerArray.getJSONObject(0).has("firstname")) {
                        StringUtil.normalizeKaf(StringUtil.normalizeYeh(customerArray.getJSONObject(0).get("firstname").toString()))
                    } else {
                        " " + if (customerArray.getJSONObject(0).has("lastname")) {
                            StringUtil.normalizeKaf(StringUtil.normalizeYeh(customerArray.getJSONObject(0).get("lastname").toString()))
                        } else {
                            ""
                        }
                    }
                } else if (res.getJSONObject("account").get("accountOwnershipType").toString() != "REAL") {
                    StringUtil.normalizeKaf(StringUtil.normalizeYeh(customerArray.getJSONObject(0).get("nameDescPe").toString()))
                } else {
                    StringUtil.normalizeKaf(StringUtil.normalizeYeh(customerArray.getJSONObject(0).get("firstname").toString())) + " " + StringUtil.normalizeKaf(StringUtil.normalizeYeh(customerArray.getJSONObject(0).get("lastname").toString()))
                }
                activity.loading = true
            } else {
                activity.loading = false
                // The message is an_error, then errorNumber, a colon and description; errorNumber
                // 12 gives "<an_error>12:<description>".
                activity.errorDialog = ErrorDialog2(activity, activity.resources.getString(R.string.error_in_dialog), activity.resources.getString(R.string.an_error) + res.getJSONObject("message").getInt("errorNumber") + ":" + res.getJSONObject("message").getString("description"))
                activity.errorDialog!!.show()
                activity.errorDialog!!.setOnDismissListener(ErrorDismissListener(this, Ref.ObjectRef<JSONObject>().apply { element = res }))
            }
        } catch (e: Exception) {
            activity.loading = false
            activity.loadingDialog?.dismiss()
            e.printStackTrace()
            ToastMaker.error(activity.applicationContext, activity.resources.getString(R.string.connection_error), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Exceptions are logged; loadingDialog must be set here because !! throws otherwise, and no
     * toast is shown.
     */
    override fun onFailure(call: Call<Any?>, t: Throwable) {
        if (t is Exception) {
            Log.e("Exception", t.message ?: "")
        }
        activity.loadingDialog!!.dismiss()
    }
}
