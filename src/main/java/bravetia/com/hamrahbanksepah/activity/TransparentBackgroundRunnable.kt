/*
 * When run, makes GetBillReportActivity's card info layout transparent. cardInfoLayout must be set
 * by then, or the !! throws.
 */
package bravetia.com.hamrahbanksepah.activity

import bravetia.com.hamrahbanksepah.R

class TransparentBackgroundRunnable(
    private var activity: GetBillReportActivity
) : Runnable {
    override fun run() {
        activity.cardInfoLayout!!.setBackgroundColor(activity.resources.getColor(R.color.transparent))
    }
}
