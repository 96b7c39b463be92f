package bravetia.com.hamrahbanksepah.fragment.payingthebill

import android.view.View
import android.widget.LinearLayout
import app.ViewIds

internal class ReceiptShareClickListener(private val receipt: PayTheBillReceipt) : View.OnClickListener {
    override fun onClick(view: View){
        // The receipt view and activity are handed to the share sheet before show, so the bottom
        // sheet has both when it opens.
        this.receipt.shareSheet.
             setTempViewAndState(this.receipt.requireView().findViewById<LinearLayout>(ViewIds.view_receipt), "nottransparent")
         this.receipt.shareSheet.setActivity(this.receipt.activity!!)
         this.receipt.shareSheet.show(this.receipt.activity!!.supportFragmentManager, "shareBottomSheet")
    }
}
