package bravetia.com.hamrahbanksepah.activity

import android.view.View
import bravetia.com.hamrahbanksepah.utils.StringUtil

class AccountTransferConfirmClickListener(
    private val parent: AccountTransferConfirmDialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        parent.dialog.dismiss()
        // Commas are stripped from the amount field before it is submitted.
        parent.activity.submitAmount(
            StringUtil.removeCommas(parent.activity.amount2Field!!.text.toString())
        )
    }
}
