/*
 * Opens the share bottom sheet for the direct-charge receipt. The receipt layout, the state
 * "nottransparent" and the activity are given to chargeOptionsHelper before it is shown under the
 * tag "shareBottomSheet".
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View

class DirectChargeShareClickListener(
    private val activity: DirectChargeActivity
) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.chargeOptionsHelper.setTempViewAndState(
            activity.receiptLayout as View,
            "nottransparent"
        )
        activity.chargeOptionsHelper.setActivity(activity)
        activity.chargeOptionsHelper.show(activity.supportFragmentManager, "shareBottomSheet")
    }
}
