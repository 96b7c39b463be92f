/*
 * On click, gives chargeHelper the receipt layout with state nottransparent and the activity, then
 * shows it as a bottom sheet tagged shareBottomSheet.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View

class ShareSheetClickListener(private val activity: NormalChargeActivity) : View.OnClickListener{
    override fun onClick(v: View?) {
        activity.chargeHelper.setTempViewAndState(activity.receiptLayout as View, "nottransparent")
        activity.chargeHelper.setActivity(activity)
        activity.chargeHelper.show(activity.supportFragmentManager, "shareBottomSheet")
    }
}
