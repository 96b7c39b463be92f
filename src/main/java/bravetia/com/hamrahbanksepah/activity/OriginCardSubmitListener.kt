/*
 * On click, asks the activity-scoped AddDestinationCardViewModel to save the target card as a
 * Shetab destination, passing the transfer's source card and the name field's text as the
 * description. targetCardNumber, sourceCardNumber and nameReceiptView must already be set, or the
 * !! calls throw.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import androidx.lifecycle.ViewModelProviders
import app.account.destination.AddDestinationCardViewModel

class OriginCardSubmitListener(private val activity: OriginCardMoneyTransferActivity) :
    View.OnClickListener {
    override fun onClick(button: View?) {
        ViewModelProviders.of(activity)
            .get(AddDestinationCardViewModel::class.java)
            .addDestinationShetabCard(
                activity = activity,
                destinationCardNumber = activity.targetCardNumber!!,
                sourceCardNumber = activity.transferRequest.sourceCardNumber!!,
                description = activity.nameReceiptView!!.text.toString()
            )
    }
}
