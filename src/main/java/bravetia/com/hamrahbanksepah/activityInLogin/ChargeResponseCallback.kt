/*
 * Builds the charge report list from the decrypted reply once ReplyCallback has checked its
 * success flag, then swaps the card form for the list.
 */
package bravetia.com.hamrahbanksepah.activityInLogin

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bank.app.base.list.adapter.ChargeAdapter
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.utils.StringUtil
import bravetia.com.hamrahbanksepah.utils.models.TypedTransaction
import org.json.JSONObject

/** The card's last charges: listed in place of the card form (step 1). */
class ChargeResponseCallback<T>(private val activity: ChargeReportInLoginActivity) :
    ReplyCallback<T>(activity, activity.requestWrapper, activity.loadingDialog, { activity.actionListener = it }) {
    override fun onSuccess(reply: JSONObject) {
        val sold = reply.getJSONArray("soldCharges")
        val items = ArrayList<TypedTransaction>()
        // Each sold charge becomes one row: the amount with thousands separators, the sale date in
        // compact form, the operator description and the raw JSON object. An empty array gives an
        // empty list, which is still shown in place of the form.
        for (i in 0 until sold.length()) {
            val charge = sold.getJSONObject(i)
            items.add(
                TypedTransaction(
                    StringUtil.addThousandsSeparators(charge.get("amount").toString()),
                    StringUtil.formatCompactDate(charge.get("dateSale").toString()),
                    charge.optString("operatorTypeDesc"), charge
                )
            )
        }
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = ChargeAdapter(items)
        list.visibility = View.VISIBLE
        activity.step_one!!.visibility = View.GONE
        // Setting the step to 1 records that the list, not the form, is on screen.
        activity.step = 1
    }
}
