/*
 * Handles the transfer button by branching on the activity's step and step limit. Step 2 opens the
 * destination accounts. Limit 3 checks the chosen origin account against the typed target before
 * looking the target up. Limit 4 checks the amount and confirmation inputs before submitting. All
 * the state it reads and writes, including isLoading, lives on the activity.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import android.widget.Toast
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.utils.StringUtil
import common.ui.toast.ToastMaker

/**
 * Validates the transfer form for the current step and submits it.
 */
class AccountToAccountClickListener(private val activity: AccountToAccountMoneyTransferSepahCentralizedActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        if (activity.step == 2){
            activity.showDestinationAccounts()
        }else{
            // Any stepLimit other than 3 or 4 makes the click do nothing.
            when (activity.stepLimit) {
                3 ->

                    if (activity.originAccountSpinner.selectedItemPosition == 0) {
                        ToastMaker.error(activity.applicationContext, activity.resources.getString(R.string.wrong_account), Toast.LENGTH_SHORT).show()

                    }else if (StringUtil.toEnglishDigits(activity.originAccountSpinner.selectedItem.toString().substring(0, activity.originAccountSpinner.selectedItem.toString().indexOf("_"))) == activity.targetAccountInput.text.toString()) {
                        ToastMaker.error(activity.applicationContext, activity.resources.getString(R.string.wrong_account2), Toast.LENGTH_SHORT).show()

                    } else {
                        // When isLoading is false the target account is looked up; when it is true
                        // the click shows the confirm step instead and resets the flag.
                        if (!activity.isLoading)
                            activity.fetchAccountInfo(activity.targetAccountInput.text.toString())
                        else{
                            activity.showConfirmStep()
                            activity.isLoading = false
                        }
                    }
                4 ->
                    if (activity.transferAmountInput.text.toString().isEmpty())
                        ToastMaker.error(activity.applicationContext, activity.resources.getString(R.string.wrong_amount), Toast.LENGTH_SHORT).show()
                    else if (activity.confirmPassInput.text.toString().isEmpty())
                        ToastMaker.error(activity.applicationContext, activity.resources.getString(R.string.wrong_otp), Toast.LENGTH_SHORT).show()
                    else
                        activity.submitTransfer()
            }
        }
    }
}
