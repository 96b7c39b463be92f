/*
 * Handles the Retrofit reply for SocialServicesActivity by decrypting the body with cryptoHelper
 * and parsing it as JSON. On success the owner's name, account type and account number go into an
 * AccountSummary posted on the default EventBus, the next button is shown and the confirm step
 * opens. Otherwise an ErrorDialog2 shows the server's error number and description. Exceptions
 * dismiss the loading dialog and show a connection-error toast, while a transport failure only
 * dismisses it.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import android.widget.Toast
import common.ui.toast.ToastMaker
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.utils.StringUtil
import bravetia.com.hamrahbanksepah.utils.events.AccountSummary
import org.greenrobot.eventbus.EventBus

class SocialServicesCallback(val activity: SocialServicesActivity) : Callback<Any?> {
    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        try {
            val responseObject = JSONObject(activity.cryptoHelper.decrypt(response.body().toString()))

            activity.loadingDialog!!.dismiss()

            if (responseObject.getBoolean("success")) {
                val customerArray = responseObject.getJSONObject("account")
                        .getJSONArray("customerList")

                // Only the first customer is read. REAL_JOINT gives firstname, or a space plus
                // lastname when firstname is absent (" X"). Other non-REAL types give nameDescPe,
                // and REAL gives "firstname lastname". A missing required key throws into the
                // catch.
                val ownerName = if (responseObject.getJSONObject("account").get("accountOwnershipType").toString() == "REAL_JOINT") {
                    if (customerArray.getJSONObject(0).has("firstname")) {
                        StringUtil.normalizeKaf(StringUtil.normalizeYeh(customerArray.getJSONObject(0).get("firstname").toString()))
                    } else {
                        " " + if (customerArray.getJSONObject(0).has("lastname")) {
                            StringUtil.normalizeKaf(StringUtil.normalizeYeh(customerArray.getJSONObject(0).get("lastname").toString()))
                        } else {
                            ""
                        }
                    }
                } else if (responseObject.getJSONObject("account").get("accountOwnershipType").toString() != "REAL") {
                    StringUtil.normalizeKaf(StringUtil.normalizeYeh(customerArray.getJSONObject(0).get("nameDescPe").toString()))
                } else {
                    StringUtil.normalizeKaf(StringUtil.normalizeYeh(customerArray.getJSONObject(0).get("firstname").toString())) +
                            " " +
                            StringUtil.normalizeKaf(StringUtil.normalizeYeh(customerArray.getJSONObject(0).get("lastname").toString()))
                }

                // The first AccountSummary field is left empty; the account type and number come
                // straight from the account object.
                val account = AccountSummary("", ownerName, responseObject.getJSONObject("account").get("accountType").toString(), responseObject.getJSONObject("account").get("accNum").toString())
                // The summary is posted on the EventBus before the confirm step is shown.
                EventBus.getDefault().post(account)

                activity.nextButton!!.visibility = View.VISIBLE

                activity.nextButton!!.setText(R.string.btn_next)

                // otpRequired is true only while showConfirmStep runs and is reset right after; if
                // showConfirmStep throws, it stays true.
                activity.otpRequired = true

                activity.showConfirmStep()

                activity.otpRequired = false
            } else {
                activity.errorDialog = (app.ui.dialog.ErrorDialog2(activity, activity.resources.getString(R.string.error_in_dialog), activity.resources.getString(R.string.an_error) +
                        responseObject.getJSONObject("message").getInt("errorNumber") +
                        ":" + responseObject.getJSONObject("message").getString("description")))
                activity.errorDialog!!.show()
                // The dismiss handler gets this callback and the response wrapped in a
                // Ref.ObjectRef.
                activity.errorDialog!!.setOnDismissListener(DialogDismissHandler(this, Ref.ObjectRef<JSONObject>().apply { element = responseObject }))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            activity.loadingDialog?.dismiss()
            ToastMaker.error(activity.applicationContext, activity.getString(R.string.connection_error), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Unlike a failed reply, a transport failure shows no toast, and a Throwable that is not an
     * Exception leaves the loading dialog open.
     */
    override fun onFailure(call: Call<Any?>, t: Throwable) {
        if (t is Exception) {
            activity.loadingDialog!!.dismiss()
        }
    }
}
