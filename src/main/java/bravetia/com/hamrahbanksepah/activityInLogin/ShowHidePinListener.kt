/*
 * Points the shared toggle at the second PIN field. The balance screen's field and icon come from
 * its view cache, and the charge report's icon is passed in by the caller.
 */
package bravetia.com.hamrahbanksepah.activityInLogin

import android.widget.ImageView
import app.ViewIds
import com.bravetia.customuicomponent.views.CEditText

/** Shows or hides the second PIN of the card form. */
class ShowHidePinListener : ShowHideClickListener {
    constructor(activity: GetRemainInLoginActivity) : super(
        activity.findCachedView(ViewIds.pin2) as CEditText, activity.findCachedView(ViewIds.showHidePin2) as ImageView
    )

    constructor(activity: ChargeReportInLoginActivity, image: ImageView) : super(activity.pin2!!, image)
}
