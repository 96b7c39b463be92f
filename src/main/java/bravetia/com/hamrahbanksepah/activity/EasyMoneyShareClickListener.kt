package bravetia.com.hamrahbanksepah.activity

import android.view.View

/**
 * Opens the share sheet for the receipt, as text or as an image of the receipt view.
 */
class EasyMoneyShareClickListener(private val activity: EasyMoneyTransferActrivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.paymentHelper.setTempViewAndState(activity.receiptContainer, "nottransparent")
        activity.paymentHelper.setActivity(activity)
        activity.paymentHelper.show(activity.supportFragmentManager, "shareBottomSheet")
    }
}
