package bravetia.com.hamrahbanksepah.activity

import android.view.View
import bravetia.com.hamrahbanksepah.utils.StringUtil

internal class SatnaTransferConfirmListener(
    private val dialogHolder: SatnaOtpEnableAction
) : View.OnClickListener {
    override fun onClick(view: View?) {
        dialogHolder.handle.dismiss()
        val activity = dialogHolder.activity
        val amount = StringUtil.removeCommas(SatnaMoneyTransferActivity.getAmountInput(activity)!!.text.toString())
        SatnaMoneyTransferActivity.submitTransfer(activity, amount)
    }
}
