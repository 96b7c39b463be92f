/*
 * Handles the social services "next" button: on page state 2 it reloads the accounts, and
 * otherwise it checks the current step's inputs and either shows a warning toast or moves the flow
 * on.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import android.widget.Toast
import common.ui.toast.ToastMaker
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.utils.StringUtil

internal class SocialServicesNextClickListener(private val activity: SocialServicesActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Page state 2 takes precedence over the step count.
        if (activity.pageState == 2) {
            activity.refreshAccounts()
        } else when (activity.totalSteps) {
            // Spinner position 0 counts as no account chosen.
            3 -> if ((activity.originAccountSpinner!!.selectedItemPosition) != 0) {
                val selectedItemText = activity.originAccountSpinner!!.selectedItem.toString()
                val separatorIndex = activity.originAccountSpinner!!.selectedItem.toString().indexOf("_")
                // The account number is the item text before the first "_", in English digits,
                // e.g. "123_x" gives "123".
                val targetNumber = StringUtil.toEnglishDigits(selectedItemText.substring(0, separatorIndex))
                if (targetNumber != activity.targetAccountInput!!.text.toString()) {
                    // With otpRequired false, the typed number's account info is requested;
                    // otherwise the confirm step opens and the flag is cleared, so the next tap
                    // requests account info again.
                    if (!activity.otpRequired) {
                        activity.requestAccountInfo(activity.targetAccountInput!!.text.toString())
                    } else {
                        activity.showConfirmStep()
                        activity.otpRequired = false
                    }
                } else {
                    ToastMaker.warning(activity.applicationContext, activity.resources.getString(R.string.wrong_account2), Toast.LENGTH_SHORT).show()
                }
            } else {
                ToastMaker.warning(activity.applicationContext, activity.resources.getString(R.string.wrong_account), Toast.LENGTH_SHORT).show()
            }
            // Amount, confirm password and payment code are checked in that order, and only the
            // first empty one is warned about; submitTransfer runs only when all three are filled.
            4 -> if ((activity.transferAmountInput!!.text.toString().length == 0)) {
                ToastMaker.warning(activity.applicationContext, activity.resources.getString(R.string.wrong_amount), Toast.LENGTH_SHORT).show() } else if ((activity.confirmPassInput!!.text.toString().length == 0)) { ToastMaker.warning(activity.applicationContext, activity.resources.getString(R.string.wrong_otp), Toast.LENGTH_SHORT).show() } else if ((activity.paymentCodeInput!!.text.toString().length == 0)) { ToastMaker.warning(activity.applicationContext, activity.resources.getString(R.string.wrong_input), Toast.LENGTH_SHORT).show() } else { activity.submitTransfer() }
        }
    }
}
