/*
 * Reacts to a change of the confirmation-type spinner on the account-to-account transfer screen by
 * clearing the confirmation input and starting the matching confirmation path. The SMS type needs
 * an amount already typed: with none it shows an error toast and resets the spinner to position 0,
 * otherwise it strips commas from the amount and asks the activity to request an SMS confirmation.
 * The OTP type opens the OTP entry.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import android.widget.AdapterView
import android.widget.Toast
import common.ui.toast.ToastMaker
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.retrofit.base.ConfirmType
import bravetia.com.hamrahbanksepah.utils.StringUtil
import bravetia.com.hamrahbanksepah.utils.toConfirmType

class AccountTransferSpinnerListener(
    private var activity: AccountToAccountMoneyTransferSepahCentralizedActivity
) : AdapterView.OnItemSelectedListener {

    override fun onNothingSelected(parentView: AdapterView<*>) {

    }

    override fun onItemSelected(parentView: AdapterView<*>, view: View?, position: Int, id: Long) {
        // This runs on every selection, including the reset to position 0 below, so the code field
        // is empty after each type change.
        activity.confirmPassInput.setText("")
        if (toConfirmType(activity.confirmTypeSpinner.selectedItem.toString())
            == ConfirmType.SMS.toString()
        ) {
            if (activity.transferAmountInput.text.toString().length == 0) {
                ToastMaker.error(
                    activity.applicationContext,
                    activity.resources.getString(R.string.enter_amount_first),
                    Toast.LENGTH_SHORT
                ).show()
                // When the spinner was on another position, moving it to 0 fires this listener
                // again for the first entry.
                activity.confirmTypeSpinner!!.setSelection(0)
            } else {
                var amount = StringUtil.removeCommas(activity.transferAmountInput.text.toString())
                activity.requestSmsConfirm(amount)
            }
        } else if (toConfirmType(activity.confirmTypeSpinner.selectedItem.toString()) ==
            ConfirmType.OTP.toString()) {
            activity.openOtp()
        }
    }

}
