package bravetia.com.hamrahbanksepah.activity

import android.view.View
import android.widget.Toast
import common.ui.toast.ToastMaker
import bravetia.com.hamrahbanksepah.R

/**
 * The next button of the mobile bills screen. On the account step (flowState 3) it needs a source
 * account other than the placeholder and opens the social security step; on that step (flowState
 * 4) it needs an amount and a password, copies the amount to the receipt and shows the receipt
 * step. This version of the screen sends no payment request of its own.
 */
class NextClickListener(private val activity: PayMobileBillsActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val context = activity.applicationContext
        if (activity.flowState == 3) {
            if (activity.originAccountSpinner.selectedItemPosition == 0) {
                ToastMaker.warning(context, activity.getString(R.string.wrong_account), Toast.LENGTH_SHORT).show()
            } else {
                activity.showSocialSecurityStep()
            }
        } else if (activity.transferAmountInput.text.toString().isEmpty()) {
            ToastMaker.warning(context, activity.getString(R.string.wrong_amount), Toast.LENGTH_SHORT).show()
        } else if (activity.confirmPassInput.text.toString().isEmpty()) {
            ToastMaker.warning(context, activity.getString(R.string.wrong_otp), Toast.LENGTH_SHORT).show()
        } else {
            activity.transferAmountReceipt.text = activity.transferAmountInput.text
            activity.showReceiptStep()
        }
    }
}
