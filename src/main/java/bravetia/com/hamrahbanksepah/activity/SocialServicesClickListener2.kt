package bravetia.com.hamrahbanksepah.activity

import android.view.View
import android.widget.Toast
import common.ui.toast.ToastMaker
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.utils.StringUtil

internal class SocialServicesClickListener2(private val activity: SocialServicesActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (getPageState(activity) == 2) {
            refreshAccountList(activity)
        } else when (getTotalSteps(activity)) {
            3 -> if ((getOriginAccountSpinner(activity)!!.selectedItemPosition) != 0) {
                val selectedItemText = getOriginAccountSpinner(activity)!!.selectedItem.toString()
                val separatorIndex = getOriginAccountSpinner(activity)!!.selectedItem.toString().indexOf("")
                val targetNumber = StringUtil.toAccountNumber(selectedItemText.substring(0, separatorIndex))
                if (targetNumber != getTargetAccountInput(activity)!!.text.toString()) {
                    if (!isOtpRequired(activity)) {
                        fetchAccountInfo(activity, getTargetAccountInput(activity)!!.text.toString())
                    } else {
                        activity.showConfirmStep()
                        setOtpRequired(activity, false)
                    }
                } else {
                    ToastMaker.warning(activity.applicationContext, activity.resources.getString(R.string.wrong_account2), Toast.LENGTH_SHORT).show()
                }
            } else {
                ToastMaker.warning(activity.applicationContext, activity.resources.getString(R.string.wrong_account), Toast.LENGTH_SHORT).show()
            }
            4 -> if ((getTransferAmountInput(activity)!!.text.toString().length == 0)) {
                ToastMaker.warning(activity.applicationContext, activity.resources.getString(R.string.wrong_amount), Toast.LENGTH_SHORT).show() } else if ((getConfirmPassInput(activity)!!.text.toString().length == 0)) { ToastMaker.warning(activity.applicationContext, activity.resources.getString(R.string.wrong_otp), Toast.LENGTH_SHORT).show() } else if ((getPaymentCodeInput(activity)!!.text.toString().length == 0)) { ToastMaker.warning(activity.applicationContext, activity.resources.getString(R.string.wrong_input), Toast.LENGTH_SHORT).show() } else { triggerTransfer(activity) }
        }
    }
}
