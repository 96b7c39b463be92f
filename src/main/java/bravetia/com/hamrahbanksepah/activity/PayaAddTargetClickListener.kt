package bravetia.com.hamrahbanksepah.activity

import android.view.View
import androidx.lifecycle.ViewModelProviders
import app.account.destination.AddDestinationAccountViewModel

class PayaAddTargetClickListener(private val activity: PayaMoneyTransferActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The view model is scoped to the activity. The receipt's IBAN is saved as a destination
        // account, described by the transfer's description.
        ViewModelProviders.of(activity).get(AddDestinationAccountViewModel::class.java)
            .addDestinationAccount(
                activity = activity,
                accountNumber = activity.targetAccountNumber!!,
                accountType = "",
                description = activity.transactionDescription.text.toString()
            )
    }
}
