package bravetia.com.hamrahbanksepah.activity

import android.view.View

/**
 * Shows the list of cards to pick the destination card from and fills it.
 */
class OriginCardSelectClickListener(private val activity: OriginCardMoneyTransferActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.showCardListStep()
        activity.loadDestinationCards()
    }
}
