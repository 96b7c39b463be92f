package bravetia.com.hamrahbanksepah.activityInLogin

import bravetia.com.hamrahbanksepah.utils.StringUtil
import bravetia.com.hamrahbanksepah.utils.events.CardInfoEvent
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * The destination card's owner: the reply's RRN and bank are kept, the owner goes to the screen as
 * a CardInfoEvent with the destination card number, and the confirm step opens.
 */
class CardInfoCallback<T>(private val activity: CardToCardMoneyTransferInLoginActivity) :
    ReplyCallback<T>(activity, activity.requestWrapper, activity.loadingDialog, { activity.ocrListener = it }) {
    override fun onSuccess(reply: JSONObject) {
        val info = reply.getJSONObject("shetabCardInfoResponse")
        activity.setRrn(info.optString("rrn"))
        activity.setBankTitle(info.optString("bankIDDesc"))
        activity.setBankCode(info.optString("bankID"))
        val data = HashMap<String, Any?>()
        info.keys().forEach { data[it] = info.get(it) }
        data["cardNumber"] = StringUtil.removeDashes(activity.targetAccountInput!!.text.toString())
        EventBus.getDefault().post(CardInfoEvent(data))
        activity.showConfirmStep()
    }
}
