/*
 * Opens the account report screen when the attached view is clicked, passing the displayed account
 * number and the account type code as extras.
 */
package bravetia.com.hamrahbanksepah.activity

import android.content.Intent
import android.view.View

internal class AccountReportLauncher(private val activity: DepositaryServicesActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        val intent = Intent(activity, AccountReportActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        // The account number extra is the shown text with a fixed "   _   " suffix appended.
        intent.putExtra("ACCOUNT_LIST_DIALOG_ACCOUNT_NUMBER", activity.accountNumberResult.text.toString() + "   _   ")
        intent.putExtra("ACCOUNT_LIST_DIALOG_ACCOUNT_TYPE", activity.accountTypeCode)
        activity.startActivity(intent)
    }
}
