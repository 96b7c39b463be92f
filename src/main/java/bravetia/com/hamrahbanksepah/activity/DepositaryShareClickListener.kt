package bravetia.com.hamrahbanksepah.activity

import android.view.View
import bravetia.com.hamrahbanksepah.R

/**
 * Shares the account details: account number, shaba number, account type and account owner.
 *
 */
class DepositaryShareClickListener(private val activity: DepositaryServicesActivity) : View.OnClickListener {

    override fun onClick(v: View) {

        // Creating the information entity that we are sending
        val bankInfo = activity.resources.getString(R.string.mobile_banking_sepah)
        val details = activity.resources.getString(R.string.account_number_2) + activity.accountNumberResult!!.text +
                "\n" + activity.resources.getString(R.string.shaba_number) + activity.shabaResultView!!.text +
                "\n" + activity.resources.getString(R.string.account_type) + activity.accountTypeResult!!.text +
                "\n" + activity.resources.getString(R.string.account_owner) + activity.accountOwnerView!!.text + "\n"
        val infoToShare = "$bankInfo\n\n$details"

        activity.utilsHelper.share(infoToShare, activity)
    }
}
