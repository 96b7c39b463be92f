/*
 * Opens the share sheet for the payment receipt when the share icon is clicked. It reaches the
 * step-three fragment through the observer that created this listener.
 */
package bravetia.com.hamrahbanksepah.fragment.facility

import android.view.View
import android.widget.LinearLayout
import app.ViewIds
import app.ui.dialog.ShareSheet

internal class ReceiptShareClickListener(val observer: StepThreeResponseObserver) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        val shareSheet: ShareSheet = observer.fragment.shareSheet
        val receipt = observer.fragment.requireView().findViewById<LinearLayout>(
            ViewIds.view_receipt
        )
        // The receipt layout is handed over with the "nottransparent" state before the sheet is
        // shown.
        shareSheet.setTempViewAndState(receipt, "nottransparent")
        shareSheet.setActivity(observer.fragment.activity!!)
        // activity!! throws if the fragment has been detached by the time of the click.
        shareSheet.show(observer.fragment.activity!!.supportFragmentManager, "shareBottomSheet")
    }
}
