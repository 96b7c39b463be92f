/*
 * Opens the share sheet for the receipt: shareSheet gets the receipt view with state
 * "nottransparent" and the activity, then is shown under the tag shareBottomSheet.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View

class ShareButtonListener (private val activity: AccountToSepahCardActivity) : View.OnClickListener{
    override fun onClick(v: View?) {
        this.activity.shareSheet.setTempViewAndState(this.activity.getViewReceipt() as View,"nottransparent")
        this.activity.shareSheet.setActivity(activity)
        this.activity.shareSheet.show(activity.getSupportFragmentManager(), "shareBottomSheet")
    }
}
