/*
 * Confirms the Paya amount dialog: closes it, then asks the screen for SMS confirmation of the
 * typed amount after StringUtil.removeCommas.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import bravetia.com.hamrahbanksepah.utils.StringUtil

internal class PayaAmountConfirmClickListener(private val owner: PayaConfirmDialogHolder) : View.OnClickListener {
    override fun onClick(intent: View) {
        owner.dialog.dismiss()
        owner.activity.apply {
            transferAmount.text.toString().also {
                requestSmsConfirm(StringUtil.removeCommas(it))
            }
        }
    }
}
