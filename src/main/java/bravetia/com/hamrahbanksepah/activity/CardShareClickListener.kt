/*
 * Opens the dialog helper as a bottom sheet tagged shareBottomSheet, giving it the result list
 * view in the transparent state.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View

class CardShareClickListener(private val activity: CardReportActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.dialogHelper.setTempViewAndState(activity.resultRecyclerView as View, "transparent")
        activity.dialogHelper.setActivity(activity)
        activity.dialogHelper.show(activity.supportFragmentManager, "shareBottomSheet")
    }

}
