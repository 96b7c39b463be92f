package bravetia.com.hamrahbanksepah.activityInLogin

import org.json.JSONObject

/** The charge bought with the card: the receipt with its charge code is shown. */
class ChargeCallback<T>(private val activity: ChargeWithCardInLogin) :
    ReplyCallback<T>(activity, activity.getApiHelper(), activity.progressDialog, { activity.setStepController(it) }) {
    override fun onSuccess(reply: JSONObject) = activity.showReceipt(reply)
}
