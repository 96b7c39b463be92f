/*
 * Opens the activity's share bottom sheet under the tag "shareBottomSheet", after giving the sheet
 * the share layout with state "transparent" and the activity itself.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import android.widget.LinearLayout
import app.ViewIds

class AllBillShareClickListener(private val activity:AllBillReportsActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.listenerHolder.setTempViewAndState(activity.findViewById<LinearLayout>(ViewIds.linShare) as View, "transparent")
        activity.listenerHolder.setActivity(activity)
        activity.listenerHolder.show(activity.supportFragmentManager, "shareBottomSheet")
    }
}
