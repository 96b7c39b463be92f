package bravetia.com.hamrahbanksepah.activity

import android.view.View
import bravetia.com.hamrahbanksepah.utils.StringUtil

internal class PayaAmountConfirmClickListener(private val owner: PayaConfirmDialogHolder) : View.OnClickListener {
    override fun onClick(intent: View) {
        // The dialog closes first. The stored amount is the field text passed through removeComma.
        owner.dialog.dismiss()
        owner.activity.apply {
            PayaMoneyTransferActivity.getAmountField(this)!!.text.toString().also {
                PayaMoneyTransferActivity.setAmount(this, StringUtil.removeCommas(it))
            }
        }
    }
}
