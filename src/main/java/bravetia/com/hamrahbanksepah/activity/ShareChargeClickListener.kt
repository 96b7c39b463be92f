/*
 * Handles the share button of ChargeReportsActivity. It gives the result layout and the
 * "nottransparent" state to the activity's presenter, then shows the presenter as a bottom sheet
 * tagged "shareBottomSheet".
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import android.widget.LinearLayout
import app.ViewIds

internal class ShareChargeClickListener(private val activity: ChargeReportsActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val linResult = activity.findViewById<LinearLayout>(ViewIds.linResult)
        activity.presenter.setTempViewAndState(linResult as View, "nottransparent")
        // The view, state and activity are all set before show, so the sheet has what it needs
        // when it opens.
        activity.presenter.setActivity(activity)
        activity.presenter.show(activity.supportFragmentManager, "shareBottomSheet")
    }
}
