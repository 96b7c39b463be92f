/*
 * Click handler that shares the transfer receipt through the activity's share bottom sheet.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View

class AccountShareClickListener(private val activity: AccountToAccountMoneyTransferSepahCentralizedActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The sheet gets its view, state and activity before show is called.
        activity.shareSheet.setTempViewAndState(activity.receiptLayout as View, "nottransparent")
        activity.shareSheet.setActivity(activity)
        activity.shareSheet.show(activity.supportFragmentManager, "shareBottomSheet")
    }

}
