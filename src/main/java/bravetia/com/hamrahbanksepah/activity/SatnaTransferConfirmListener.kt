/*
 * On a confirm click, dismisses the holder's otpDialog2. It then takes the transfer amount from
 * dialogHolder.SatnaMoneyTransferActivity_this, strips commas and passes it to requestSmsConfirm.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import bravetia.com.hamrahbanksepah.utils.StringUtil

internal class SatnaTransferConfirmListener(
    private val dialogHolder: SatnaOtpEnableAction
) : View.OnClickListener {
    override fun onClick(view: View?) {
        dialogHolder.otpDialog2.dismiss()
        val activity = dialogHolder.SatnaMoneyTransferActivity_this
        val amount = StringUtil.removeCommas(activity.transferAmount.text.toString())
        activity.requestSmsConfirm(amount)
    }
}
