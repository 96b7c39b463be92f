/*
 * On click, has the activity-scoped AddDestinationAccountViewModel save the current destination
 * account along with the description text.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import androidx.lifecycle.ViewModelProviders
import app.account.destination.AddDestinationAccountViewModel

class SatnaAddTargetClickListener(private val activity: SatnaMoneyTransferActivity) : View.OnClickListener{
    override fun onClick(v: View?) {
        // destinationAccount must be set before a click, or the !! throws.
        ViewModelProviders.of(activity).get(AddDestinationAccountViewModel::class.java).addDestinationAccount(activity,
                activity.destinationAccount!!, "", activity.transactionDescription.text.toString())

    }
}
