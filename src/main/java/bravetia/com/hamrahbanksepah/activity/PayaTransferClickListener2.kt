package bravetia.com.hamrahbanksepah.activity

import android.view.View
import androidx.lifecycle.ViewModelProviders
import app.account.destination.AccountViewModel

class PayaTransferClickListener2(private val activity: PayaMoneyTransferActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The view model is scoped to the activity. All four fields must be set, or !! throws. The
        // amount is passed as raw text.
        ViewModelProviders.of(activity).get(AccountViewModel::class.java)
            .transfer(
                activity = activity,
                sourceCard = activity.sourceCardNumber!!,
                destinationCard = activity.targetCardNumber!!,
                sourceName = activity.ownerName!!,
                amount = activity.amountField!!.text.toString()
            )
    }
}
