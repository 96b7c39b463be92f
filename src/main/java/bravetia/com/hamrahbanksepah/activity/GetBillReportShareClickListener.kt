/*
 * On click, gives the payment presenter the card info layout with state "transparent" and the
 * activity, then shows it as the share bottom sheet.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View

class GetBillReportShareClickListener (val activity: GetBillReportActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.paymentPresenter.setTempViewAndState(activity.cardInfoLayout as View, "transparent")
        activity.paymentPresenter.setActivity(activity)
        activity.paymentPresenter.show(activity.supportFragmentManager, "shareBottomSheet")
    }

}
