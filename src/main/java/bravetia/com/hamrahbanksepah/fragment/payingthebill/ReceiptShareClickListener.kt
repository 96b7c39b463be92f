package bravetia.com.hamrahbanksepah.fragment.payingthebill

import android.view.View
import android.widget.LinearLayout
import app.ViewIds

internal class ReceiptShareClickListener(private val receipt: PayTheBillReceipt) : View.OnClickListener {
    override fun onClick(view: View){
        // The receipt view and activity are handed to receiptHelper before show, so the bottom
        // sheet has both when it opens.
        this.receipt.receiptHelper.
             setTempViewAndState(this.receipt.requireView().findViewById<LinearLayout>(ViewIds.view_receipt), "nottransparent")
         this.receipt.receiptHelper.setActivity(this.receipt.activity!!)
         this.receipt.receiptHelper.show(this.receipt.activity!!.supportFragmentManager, "shareBottomSheet")
    }
}
