/*
 * Turns a decrypted balance reply into the second step of the balance screen. ReplyCallback
 * decrypts the reply, closes the dialog and handles refusals, so onSuccess runs only when the
 * reply's success flag is true.
 */
package bravetia.com.hamrahbanksepah.activityInLogin

import android.view.View
import android.widget.TextView
import app.ViewIds
import bravetia.com.hamrahbanksepah.utils.StringUtil
import org.json.JSONObject

/**
 * The card balance reply: the bank, the actual and the available balance and the time of the
 * reply are shown on the second step.
 */
class CardBalanceResponseCallback<T>(private val activity: GetRemainInLoginActivity) :
    ReplyCallback<T>(activity, activity.getRequestWrapper(), activity.progressDialog, { activity.setCallback(it) }) {
    override fun onSuccess(reply: JSONObject) {
        val balance = reply.getJSONObject("shetabCardBalanceResponse")
        // The first remainders entry is shown as the actual balance and the second as the
        // available one. With fewer than two entries, getJSONObject throws, and ReplyCallback
        // turns that into the connection-error toast.
        val remainders = balance.getJSONObject("remainderSet").getJSONArray("remainders")
        fun show(id: Int, text: String) {
            (activity.findCachedView(id) as TextView).text = text
        }
        show(ViewIds.bank, balance.optString("bankIDDesc"))
        // The amount is read as a double and cut to a whole number before separators are added, so
        // 1250000.0 becomes "1250000" first.
        show(ViewIds.real_remain, StringUtil.addThousandsSeparators(remainders.getJSONObject(0).getDouble("nonFractionalRemainder").toLong().toString()))
        show(ViewIds.av_remain, StringUtil.addThousandsSeparators(remainders.getJSONObject(1).getDouble("nonFractionalRemainder").toLong().toString()))
        show(ViewIds.time, StringUtil.formatCompactDate(balance.get("coreDate").toString()) + " " + StringUtil.formatTime(balance.get("coreTime").toString()))
        activity.findCachedView(ViewIds.step_one)!!.visibility = View.GONE
        activity.findCachedView(ViewIds.step_tow)!!.visibility = View.VISIBLE
        activity.findCachedView(ViewIds.btn_next)!!.visibility = View.GONE
        activity.setCurrentStep("two")
    }
}
