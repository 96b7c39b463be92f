/*
 * Fills the three operators' charge lists from the reply's "amounts" array, appending to the lists
 * returned by the ChargeWithCardInLogin getters.
 */
package bravetia.com.hamrahbanksepah.activityInLogin

import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.retrofit.base.OperatorType
import bravetia.com.hamrahbanksepah.utils.StringUtil
import org.json.JSONObject

/**
 * The charges on sale: each operator's list gets the amounts to send and, after a first "amount"
 * row, their descriptions for the amount spinner.
 */
class AvailableChargesCallback<T>(private val activity: ChargeWithCardInLogin) :
    ReplyCallback<T>(activity, activity.getApiHelper(), activity.progressDialog, { activity.setStepController(it) }) {
    override fun onSuccess(reply: JSONObject) {
        val lists = mapOf(
            OperatorType.HAMRAHEAVAL.toString() to Pair(ChargeWithCardInLogin.getHamrahAvalValues(activity), ChargeWithCardInLogin.getHamrahAvalValuesStrings(activity)),
            OperatorType.IRANCELL.toString() to Pair(ChargeWithCardInLogin.getIrancellValues(activity), ChargeWithCardInLogin.getIrancellValuesStrings(activity)),
            OperatorType.RIGHTEL.toString() to Pair(ChargeWithCardInLogin.getRightelValues(activity), ChargeWithCardInLogin.getRightelValuesStrings(activity))
        )
        // The amount2 row is added to each first list before the loop, so descriptions follow it.
        lists.values.forEach { it.first.add(activity.getString(R.string.amount2)) }
        val amounts = reply.getJSONArray("amounts")
        for (i in 0 until amounts.length()) {
            val amount = amounts.getJSONObject(i)
            // An entry whose operatorType matches none of the three keys is skipped, and repeated
            // entries are each appended.
            val list = lists[amount.optString("operatorType")] ?: continue
            // A missing key gives an empty string from optString, so both lists still grow
            // together.
            list.first.add(StringUtil.toPersianDigits(amount.optString("description")))
            list.second.add(amount.optString("operatorsAmount"))
        }
    }
}
