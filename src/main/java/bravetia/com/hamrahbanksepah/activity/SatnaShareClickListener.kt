/*
 * On click, hands the receipt view with state nottransparent and the activity to the share sheet,
 * then shows it tagged shareBottomSheet.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View

class SatnaShareClickListener(private val activity: SatnaMoneyTransferActivity) : View.OnClickListener{
    override fun onClick(v: View?) {
        activity.shareSheet.setTempViewAndState(activity.viewReceipt as View, "nottransparent")
        activity.shareSheet.setActivity(activity)
        activity.shareSheet.show(activity.supportFragmentManager, "shareBottomSheet")
    }
}
