/*
 * Opens the share bottom sheet for a receipt. The receipt view and the "nottransparent" state are
 * handed to cardNavigator first, then the activity, and only then is the sheet shown with the tag
 * "shareBottomSheet".
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import bravetia.com.hamrahbanksepah.R

class ShareReceiptClickListener(val activity: OriginCardMoneyTransferActivity) :
    View.OnClickListener {
    override fun onClick(p0: View?) {
        activity.cardNavigator.setTempViewAndState(
            activity.findViewById<View>(R.id.view_receipt),
            "nottransparent"
        )
        activity.cardNavigator.setActivity(activity)
        activity.cardNavigator.show(activity.supportFragmentManager, "shareBottomSheet")
    }
}
