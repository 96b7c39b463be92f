/*
 * Fills the IBAN inquiry's second step from the decrypted reply. Only the first entry of the owner
 * list is shown, and the bank, owner and account go into the fields whose ids name balances.
 */
package bravetia.com.hamrahbanksepah.activityInLogin

import android.view.View
import android.widget.TextView
import app.ViewIds
import bravetia.com.hamrahbanksepah.utils.BankIconMapper
import bravetia.com.hamrahbanksepah.utils.StringUtil
import org.json.JSONObject

/**
 * The IBAN inquiry reply: the bank (digits 3 to 5 of the IBAN), the owner and the account number
 * are shown on the second step.
 */
class IbanInfoResponseCallback<T>(private val activity: GetOtherBankShabaInfoInLoginActivity) :
    ReplyCallback<T>(activity, activity.getRequestWrapper(), activity.progressDialog, { activity.setCallback(it) }) {
    override fun onSuccess(reply: JSONObject) {
        val inquiry = reply.getJSONObject("ibanInquiry")
        val owner = inquiry.getJSONArray("ibanAccountOwnerList").getJSONObject(0)
        val iban = StringUtil.removeDashes(activity.getShabaNumberInput()!!.text.toString())
        // The bank lookup has its own guard, so a too-short IBAN or a failed lookup leaves the
        // bank field unchanged while the owner and account still show.
        try {
            (activity.findCachedView(ViewIds.bank) as TextView).text = BankIconMapper().findIcon(iban.substring(2, 5)).name
        } catch (e: Exception) {
            e.printStackTrace()
        }
        (activity.findCachedView(ViewIds.real_remain) as TextView).text = owner.optString("firstName") + " " + owner.optString("lastName")
        (activity.findCachedView(ViewIds.av_remain) as TextView).text = inquiry.optString("accountNumber")
        activity.getStepOne()!!.visibility = View.INVISIBLE
        activity.getStepTwo()!!.visibility = View.VISIBLE
        activity.getNextButton()!!.visibility = View.GONE
        activity.setCurrentStep("two")
    }
}
