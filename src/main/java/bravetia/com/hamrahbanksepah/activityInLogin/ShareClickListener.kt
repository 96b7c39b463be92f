/*
 * Passes the card-to-card share button through to the screen's own shareReceipt.
 */
package bravetia.com.hamrahbanksepah.activityInLogin

import android.view.View

/** Shares the card-to-card receipt. */
class ShareClickListener(private val activity: CardToCardMoneyTransferInLoginActivity) : View.OnClickListener {
    override fun onClick(v: View?) = activity.shareReceipt()
}
