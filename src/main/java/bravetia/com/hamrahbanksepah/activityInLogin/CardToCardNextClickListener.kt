package bravetia.com.hamrahbanksepah.activityInLogin

import android.view.View
import bravetia.com.hamrahbanksepah.utils.StringUtil

/**
 * The card-to-card button: on the first step (3) it looks up the destination card once both cards
 * are complete; on the confirm step (4) it sends the transfer once the amount and the card's
 * second PIN, CVV2 and expiry are filled in.
 */
class CardToCardNextClickListener(private val activity: CardToCardMoneyTransferInLoginActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (activity.getStep()) {
            3 -> if (cardFormIsComplete(activity, activity.originAccountInput!!.text.toString(), null, null, null) &&
                cardFormIsComplete(activity, activity.targetAccountInput!!.text.toString(), null, null, null)
            ) activity.lookupCard(StringUtil.removeDashes(activity.targetAccountInput!!.text.toString()))
            4 -> if (cardFormIsComplete(
                    activity, null, activity.pin2Input!!.text.toString(), activity.cvv2Input!!.text.toString(),
                    activity.confirmPassText!!.text.toString()
                ) && cardFormIsComplete(activity, null, activity.transferAmountInput!!.text.toString(), null, null)
            ) activity.sendTransfer()
        }
    }
}
