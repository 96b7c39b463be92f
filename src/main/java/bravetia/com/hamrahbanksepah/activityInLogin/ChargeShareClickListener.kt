/*
 * Passes the charge screen's share button through to the screen's own shareReceipt.
 */
package bravetia.com.hamrahbanksepah.activityInLogin

import android.view.View

/** Shares the charge receipt. */
class ChargeShareClickListener(private val activity: ChargeWithCardInLogin) : View.OnClickListener {
    override fun onClick(v: View?) = activity.shareReceipt()
}
