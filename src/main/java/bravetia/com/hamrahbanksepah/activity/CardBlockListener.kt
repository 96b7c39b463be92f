/*
 * Shows a card-blocking warning on click and turns its cancel button into the blocking action. The
 * dialog is stored on the activity, so the confirm handler, which is given this listener, can
 * reach it.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import app.ui.dialog.ErrorDialog
import bravetia.com.hamrahbanksepah.R

class CardBlockListener(val activity: CardServicesActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.blockedCardAdapter = ErrorDialog(
            activity,
            activity.resources.getString(R.string.blocking_card),
            activity.resources.getString(R.string.blocking_card_message)
        )
        activity.blockedCardAdapter!!.show()
        activity.blockedCardAdapter!!.cancelButton.text =
            activity.resources.getString(R.string.blocking)
        activity.blockedCardAdapter!!.cancelButton
            .setOnClickListener(CardServicesConfirmClickListener(this))
    }
}
