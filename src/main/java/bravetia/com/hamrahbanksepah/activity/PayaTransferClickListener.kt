/*
 * Drives the submit button of PayaMoneyTransferActivity through its steps. At currentStep 2 it
 * sends the other-banks request. Otherwise, headerStep 3 checks the origin account and the target
 * IBAN before requesting IBAN info. headerStep 4 checks the amount, description and OTP before
 * submitting the transfer. Any other headerStep does nothing, and a failed check shows an error
 * toast and sends no request.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import android.widget.Toast
import common.ui.toast.ToastMaker
import java.util.Locale
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.utils.StringUtil

class PayaTransferClickListener(private val activity: PayaMoneyTransferActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (activity.currentStep == 2) {
            activity.requestOtherBanks()
        } else {
            when (activity.headerStep) {
                3 -> {
                    // Position 0 of the origin spinner counts as no account chosen.
                    if (activity.originAccountSpinner.selectedItemPosition==0){
                        ToastMaker.error(activity.applicationContext,activity.resources.getString(R.string.wrong_account),Toast.LENGTH_SHORT).show()
                    }else if (activity.targetAccount.text.toString().length < 24){
                        ToastMaker.error(activity.applicationContext,activity.resources.getString(R.string.wrong_card3),Toast.LENGTH_SHORT).show()
                    }else{
                        var shabaStr=""
                        // The IR prefix is added only when the cleaned text does not contain it.
                        // For example, 120170000000123456789012 becomes
                        // IR120170000000123456789012, which is then uppercased and stripped of
                        // dashes again.
                        if (!StringUtil.removeDashes(activity.targetAccount.text.toString()).contains("IR")){
                            shabaStr+="IR"
                        }
                        shabaStr+=StringUtil.removeDashes(activity.targetAccount.text.toString())
                        activity.requestIbanInfo(StringUtil.removeDashes(shabaStr.uppercase(Locale.getDefault())))
                    }

                }
                4 -> {
                    var hasErrors = false
                    if (activity.transferAmount.text.toString().isEmpty()) {
                        hasErrors = true
                        ToastMaker.error(
                            activity.applicationContext,
                            activity.resources.getString(R.string.wrong_amount2),
                            Toast.LENGTH_SHORT
                        ).show()
                    }else{
                        if (activity.transferAmount.text.toString().isNotEmpty()) {
                            try {

                                // Commas are removed before parsing, so 1,200,000 reads as
                                // 1200000. A value above 500000000, or text that is not a whole
                                // number, sets hasErrors and shows the same message.
                                if (StringUtil.removeCommas(activity.transferAmount.text.toString()).toLong() > 500000000L) {
                                    hasErrors = true
                                    ToastMaker.error(
                                        activity.applicationContext,
                                        "ابتدا مبلغ صحیح را وارد کنید",
                                        Toast.LENGTH_SHORT
                                    ).show()

                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                                hasErrors = true
                                ToastMaker.error(activity.applicationContext, "ابتدا مبلغ صحیح را وارد کنید", Toast.LENGTH_SHORT).show()
                            }

                        }
                    }
                    // These checks run whatever the amount result was, so an amount toast and a
                    // description toast can both appear. Submission happens only when the
                    // description and OTP are present and hasErrors is still false.
                    if (activity.transactionDescription.text.toString().isEmpty()) {
                        ToastMaker.error(
                            activity.applicationContext,
                            activity.resources.getString(R.string.wrong_description),
                            Toast.LENGTH_SHORT
                        ).show()

                    }else if(activity.confirmPass.text.toString().isEmpty()){
                        ToastMaker.error(
                            activity.applicationContext,
                            activity.resources.getString(R.string.wrong_otp),
                            Toast.LENGTH_SHORT
                        ).show()
                    }else {
                        if (!hasErrors)
                            activity.submitMoneyTransfer()
                    }
                }
            }
        }
    }
}
