/*
 * Builds a plain-text summary of the deposit account shown on DepositaryServicesActivity and hands
 * it to the activity's share helper. When there is nothing to share it shows a long toast instead.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import android.widget.Toast
import app.AppContext
import common.ui.toast.ToastMaker
import bravetia.com.hamrahbanksepah.R

class ShareDetailsClickListener(
    private var activity: DepositaryServicesActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Only the Shaba number field gates sharing. The other three fields go into the text as
        // they are, even when empty.
        if (activity.shabaNumberView?.text.toString().length > 0) {
            // The text is the bank title and a blank line, then four lines (Shaba, account number,
            // owner, type). Each line is a label resource followed directly by the field text with
            // no separator and ends in a newline.
            val text = activity.resources.getString(R.string.mobile_banking_sepah) + "\n\n" +
                    activity.resources.getString(R.string.shaba_number) +
                    activity.shabaNumberView!!.text + "\n" +
                    activity.resources.getString(R.string.account_number) +
                    activity.accountNumberView!!.text + "\n" +
                    activity.resources.getString(R.string.account_owner) +
                    activity.shabaOwnerIdView!!.text + "\n" +
                    activity.resources.getString(R.string.account_type) +
                    activity.accountTypeView!!.text + "\n"
            activity.utilsHelper.share(text, activity)
            activity.loading = false
        } else
            ToastMaker.makeText(
                AppContext.get(),
                activity.getString(R.string.there_is_nothing_to_share),
                Toast.LENGTH_LONG
            ).show()
    }
}
