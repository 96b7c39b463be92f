/*
 * On click, gives the share bottom sheet the result list with state "transparent" and the
 * activity, then shows the sheet tagged shareBottomSheet.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View

class AccountReportShareListener(private val activity: AccountReportActivity) : View.OnClickListener{
    override fun onClick(v: View?) {
        activity.dialogHelper.setTempViewAndState(activity.resultRecyclerView as View, "transparent")
        activity.dialogHelper.setActivity(activity)
        activity.dialogHelper.show(activity.supportFragmentManager, "shareBottomSheet")
    }
}
