/*
 * On click, gets the AddDestinationAccountViewModel scoped to the transfer activity. It then asks
 * that view model to save the activity's target account, destination account type and the owner
 * name shown on screen as a destination account.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import androidx.lifecycle.ViewModelProviders
import app.account.destination.AddDestinationAccountViewModel

class ViewModelSubmitClickListener(
    private var activity: AccountToAccountMoneyTransferSepahCentralizedActivity
) : View.OnClickListener   {
    override fun onClick(v: View?) {
        var addDestinationAccountViewModel =
            ViewModelProviders.of(activity).get(AddDestinationAccountViewModel::class.java)
        addDestinationAccountViewModel.addDestinationAccount(
            activity,
            activity.targetAccountText!!, activity.destinationAccountType!!, activity.accountOwnerView.getText().toString()
        )
    }
}
