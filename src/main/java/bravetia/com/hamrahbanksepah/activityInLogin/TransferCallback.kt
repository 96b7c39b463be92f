/*
 * Hands ReplyCallback the activity's request wrapper, loading dialog and a setter for its
 * ocrListener; onSuccess passes the reply object to showReceipt.
 */
package bravetia.com.hamrahbanksepah.activityInLogin

import org.json.JSONObject

/** The card-to-card reply: the receipt is shown. */
class TransferCallback<T>(private val activity: CardToCardMoneyTransferInLoginActivity) :
    ReplyCallback<T>(activity, activity.requestWrapper, activity.loadingDialog, { activity.ocrListener = it }) {
    override fun onSuccess(reply: JSONObject) = activity.showReceipt(reply)
}
