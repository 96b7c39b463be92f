/*
 * Passes the target card, source card and typed receipt name to the activity-scoped view model,
 * which adds the destination card.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import androidx.lifecycle.ViewModelProviders
import app.account.destination.AddDestinationCardViewModel

/**
 * Adds the destination card through AddDestinationCardViewModel.
 *
 */
class EasyMoneyClickListener (private val activity: EasyMoneyTransferActrivity) : View.OnClickListener {
    override fun onClick(v: View) {
        // ViewModelProviders.of with the activity returns the same instance across clicks.
        val addDestinationCardViewModel= ViewModelProviders.of(activity).get(AddDestinationCardViewModel::class.java)
        addDestinationCardViewModel.addDestinationShetabCard(activity, activity.targetCardNumber!!, activity.cardTransferRequest.sourceCardNumber!!, activity.nameReceiptText!!.text.toString())

    }

}
