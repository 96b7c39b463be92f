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
        if (activity.mode == 2){
            activity.submitFirstStep()
        }else{
            when (activity.transferType) {
                3 ->

                    if (activity.accountSpinner!!.selectedItemPosition == 0) {
                        ToastMaker.error(activity.applicationContext, activity.resources.getString(R.string.wrong_account), Toast.LENGTH_SHORT).show()

                    }else if (StringUtil.toEnglishDigits(activity.accountSpinner!!.selectedItem.toString().substring(0, activity.accountSpinner!!.selectedItem.toString().indexOf(""))) == activity.destinationAccountNumber!!.text.toString()) {
                        ToastMaker.error(activity.applicationContext, activity.resources.getString(R.string.wrong_account2), Toast.LENGTH_SHORT).show()

                    } else {
                        if (!activity.isOtpSent)
                            activity.submitTransferWithCode(activity.destinationAccountNumber!!.text.toString())
                        else{
                            activity.showConfirmStep()
                            activity.setLoading(false)
                        }
                    }
                4 ->
                    if (activity.amountInput!!.text.toString().isEmpty())
                        ToastMaker.error(activity.applicationContext, activity.resources.getString(R.string.wrong_amount), Toast.LENGTH_SHORT).show()
                    else if (activity.otpInput!!.text.toString().isEmpty())
                        ToastMaker.error(activity.applicationContext, activity.resources.getString(R.string.wrong_otp), Toast.LENGTH_SHORT).show()
                    else
                        activity.submitTransfer()
            }
        }
    }
}
