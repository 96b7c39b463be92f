/*
 * Shows the share bottom sheet for the receipt: the result controller first gets the receipt
 * layout with state nottransparent, then the activity, and only then is shown.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View

class ShareClickListener(private val activity: SocialServicesActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.resultController.setTempViewAndState(
            activity.receiptLayout as View,
            "nottransparent"
        )
        activity.resultController.setActivity(activity)
        activity.resultController.show(activity.supportFragmentManager, "shareBottomSheet")
    }
}
