package bravetia.com.hamrahbanksepah.activityInLogin

import android.view.View
import bravetia.com.hamrahbanksepah.R

/** Leaves the card-to-card receipt for a new transfer: the first step again. */
class BackToFirstPageClickListener(private val activity: CardToCardMoneyTransferInLoginActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.findViewById<View>(R.id.transaction_receipt).visibility = View.GONE
        activity.findViewById<View>(R.id.origin_accounts_step_three).visibility = View.GONE
        activity.findViewById<View>(R.id.btn_next).visibility = View.VISIBLE
        activity.resetToFirstStep()
    }
}
