/*
 * Each constructor captures one screen and builds a share action for it, and onClick only runs
 * that action, so the text is read from the views when the button is clicked.
 */
package bravetia.com.hamrahbanksepah.activityInLogin

import android.view.View
import android.widget.TextView
import app.ViewIds
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.utils.RequestHelper

/** Shares what the screen shows: the IBAN's owner, or the charge chosen in the report. */
class ShareShabaClickListener private constructor(private val share: () -> Unit) : View.OnClickListener {
    constructor(activity: GetOtherBankShabaInfoInLoginActivity) : this({
        fun text(id: Int) = (activity.findCachedView(id) as TextView).text
        // Each line is a string-resource label followed by the field's current text. The fields
        // whose ids name balances hold the bank, owner name and account number written by the IBAN
        // reply.
        RequestHelper().share(
            activity.getString(R.string.shaba_number) + text(ViewIds.shaba_number) + "\n" +
                activity.getString(R.string.bank_name2) + text(ViewIds.bank) + "\n" +
                activity.getString(R.string.name_receipt) + text(ViewIds.real_remain) + "\n" +
                activity.getString(R.string.account_number) + text(ViewIds.av_remain) + "\n",
            activity
        )
    })

    constructor(activity: ChargeReportInLoginActivity) : this({
        // Looked up with findViewById on every click, so the shared text matches whichever charge
        // detail is showing.
        fun text(id: Int) = activity.findViewById<TextView>(id).text
        RequestHelper().share(
            activity.getString(R.string.time_receipt) + text(R.id.core_date) + " " + text(R.id.time) + "\n" +
                activity.getString(R.string.operator) + text(R.id.charge_type) + "\n" +
                activity.getString(R.string.charge_code) + text(R.id.charge_code) + "\n" +
                activity.getString(R.string.charge_amount) + text(R.id.charge_amount) + "\n" +
                activity.getString(R.string.issue_tracking) + text(R.id.doc_number) + "\n",
            activity
        )
    })

    override fun onClick(v: View?) = share()
}
