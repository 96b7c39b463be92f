/*
 * Passes the balance form's four fields to cardFormIsComplete, which toasts the first problem, and
 * starts the balance request only when every check passes.
 */
package bravetia.com.hamrahbanksepah.activityInLogin

import android.view.View
import android.widget.TextView
import app.ViewIds

/** Asks the card's balance once the card form is complete. */
class CardNextClickListener(private val activity: GetRemainInLoginActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The fields are read on each click, so the check uses the current text.
        fun text(id: Int) = (activity.findCachedView(id) as TextView).text.toString()
        if (cardFormIsComplete(activity, text(ViewIds.card_number), text(ViewIds.pin2), text(ViewIds.cvv2), text(ViewIds.confirm_pass2))) {
            GetRemainInLoginActivity.startTransfer(activity)
        }
    }
}
