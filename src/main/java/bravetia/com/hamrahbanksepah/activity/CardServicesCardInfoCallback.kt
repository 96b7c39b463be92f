/*
 * Handles the reply to a card-info request on the card services screen. The body is decrypted with
 * the activity's requestCipher and parsed as JSON. On success the card's accountList is stored in
 * activity.accountsJson, and cardStatusDesc is passed to showCardInfo along with the CardInfo
 * given at construction. On failure an ErrorDialog2 is shown, and CardServicesDismissListener
 * decides on dismissal whether to show the login screen.
 */
package bravetia.com.hamrahbanksepah.activity

import android.widget.Toast
import org.json.JSONObject
import kotlin.jvm.internal.Ref
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.ui.dialog.ErrorDialog2
import common.ui.toast.ToastMaker
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.utils.events.CardInfo

class CardServicesCardInfoCallback(val activity: CardServicesActivity, private val cardListener: CardInfo) : Callback<Any> {
    /**
     * loadingDialog must already be set when a failure arrives. Only an Exception dismisses it,
     * and no message is shown.
     */
    override fun onFailure(call: Call<Any>, t: Throwable) {
        if (t is Exception) {
            activity.loadingDialog!!.dismiss()
        }
    }

    /**
     * calls after receiving a result
     * @param call: call object
     * @param response: response object
     */
    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        try {
            val jsonResponse = JSONObject(activity.requestCipher.decrypt(response.body().toString()))
            val jsonObjectRef = Ref.ObjectRef<JSONObject>()
            jsonObjectRef.element = jsonResponse
            activity.loadingDialog!!.dismiss()
            if (jsonResponse.getBoolean("success")) {
                // The account list is replaced before showCardInfo is called with the card's
                // status text.
                activity.accountsJson = jsonResponse.getJSONObject("card").getJSONArray("accountList")
                activity.showCardInfo(cardListener, jsonResponse.getJSONObject("card").get("cardStatusDesc").toString())
            } else {
                activity.errorDialog = ErrorDialog2(activity,
                        activity.resources.getString(R.string.error_in_dialog),
                        "خطای" + jsonResponse.getJSONObject("message").getInt("errorNumber") + ":" + jsonResponse.getJSONObject("message").getString("description"))
                activity.errorDialog!!.show()
                activity.errorDialog!!.setOnDismissListener(CardServicesDismissListener(this, jsonObjectRef))
            }
        } catch (e: Exception) {
            // The ?. call skips dismissal when loadingDialog is null instead of throwing again
            // inside the catch.
            activity.loadingDialog?.dismiss()
            e.printStackTrace()
            ToastMaker.error(activity.applicationContext, activity.getString(R.string.connection_error), Toast.LENGTH_SHORT).show()
        }
    }
}
