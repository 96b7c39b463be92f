/*
 * Shows the activity's share bottom sheet for the receipt view with state "nottransparent" under
 * the tag "shareBottomSheet", after handing the sheet the activity.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View

class PayaShareClickListener(
    private val activity: PayaMoneyTransferActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.shareSheet.setTempViewAndState(activity.viewReceipt as View, "nottransparent")
        activity.shareSheet.setActivity(activity)
        activity.shareSheet.show(activity.supportFragmentManager, "shareBottomSheet")
    }
}
