/*
 * Points the shared toggle at the CVV2 field. The balance screen's icon comes from its view cache,
 * and the charge report's icon is passed in by the caller.
 */
package bravetia.com.hamrahbanksepah.activityInLogin

import android.widget.ImageView
import app.ViewIds
import com.bravetia.customuicomponent.views.CEditText

/** Shows or hides the CVV2 of the card form. */
class ShowHideCvvListener : ShowHideClickListener {
    constructor(activity: GetRemainInLoginActivity) : super(
        activity.findCachedView(ViewIds.cvv2) as CEditText, activity.findCachedView(ViewIds.showHideCvv2) as ImageView
    )

    constructor(activity: ChargeReportInLoginActivity, image: ImageView) : super(activity.cvv2!!, image)
}
