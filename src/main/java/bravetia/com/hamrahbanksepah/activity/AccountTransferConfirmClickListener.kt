/*
 * Closes the parent's dialog and asks its activity to request SMS confirmation for the typed
 * transfer amount.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import bravetia.com.hamrahbanksepah.utils.StringUtil

class AccountTransferConfirmClickListener(
    private val parent: CountdownFinishListener
) : View.OnClickListener {
    override fun onClick(v: View?) {
        parent.dialog.dismiss()
        // Commas are stripped from the amount text first.
        parent.activity.requestSmsConfirm(
            StringUtil.removeCommas(parent.activity.transferAmountInput.text.toString())
        )
    }
}
