/*
 * Runs the submit step of the bill inquiry second step, reaching the fragment through the given
 * StepTwoSubmitClickListener. It rejects an unchosen pay type, or an account or card type with
 * nothing chosen in cardOrAccountSpinner, by showing a toast. Pay type 1 fills the shared
 * payingTheBillViewModel and navigates to the account payment screen. Any other accepted type
 * shows loading, stores the source card and hands off to StepTwoPaymentRunnable.
 */
package bravetia.com.hamrahbanksepah.fragment.payingthebill

import android.os.Handler
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.navigation.fragment.findNavController
import common.ui.toast.ToastMaker
import kotlinx.android.synthetic.main.fragment_dept_inquiry_step_two.*
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.utils.StringUtil

internal class PayTypeSubmitRunnable(val stepTwoSubmitClickListener: StepTwoSubmitClickListener) : Runnable {
    override fun run() {
        val fragment = stepTwoSubmitClickListener.fragment
        // Position 0 of payTypeSpinner is rejected whatever the other spinner holds.
        if (fragment.payTypeSpinner!!.selectedItemPosition == 0) {
            ToastMaker.makeText(
                fragment.activity!!,
                fragment.resources.getString(R.string.wrong_type),
                Toast.LENGTH_SHORT
            ).show()


        } else if (fragment.payTypeSpinner!!.selectedItemPosition == 1 && fragment.cardOrAccountSpinner!!.selectedItemPosition == 0) {
            ToastMaker.makeText(
                fragment.activity!!,
                fragment.resources.getString(R.string.wrong_account),
                Toast.LENGTH_SHORT
            ).show()


        } else if (fragment.payTypeSpinner!!.selectedItemPosition == 2 && fragment.cardOrAccountSpinner!!.selectedItemPosition == 0) {
            ToastMaker.makeText(
                fragment.activity!!,
                fragment.resources.getString(R.string.wrong_card2),
                Toast.LENGTH_SHORT
            ).show()
        } else {
            // The account branch returns after navigating, so StepTwoPaymentRunnable is not
            // scheduled for it.
            if (fragment.payTypeSpinner!!.selectedItemPosition == 1) {
                // The bill type title from billId is used both to look up the icon and, below, as
                // the displayed cardNumber.
                fragment.payingTheBillViewModel.cardIcon.setValue(
                    fragment.bankIconProvider.getBankIcon(
                        fragment.billIdParser.getBillTypeTitle(fragment.billId)
                    ).getIcon()
                )
                fragment.payingTheBillViewModel.cardNumber.setValue(
                    fragment.billIdParser.getBillTypeTitle(
                        fragment.billId
                    )
                )
                // The amount comes from payId and is stored with separators.
                // AccountSpinnerListener strips them again before sending the SMS request.
                fragment.payingTheBillViewModel.transactionAmount.setValue(
                    StringUtil.addThousandsSeparators(
                        fragment.billIdParser.parsePayIdAmount(
                            fragment.payId
                        ).toString()
                    )
                )

                // The account number is the entry's text before its first "_", e.g. "0123_x" gives
                // "0123". An entry without "_" makes indexOf return -1, and substring throws.
                fragment.payingTheBillViewModel.accountNumber.value =
                    StringUtil.toEnglishDigits(fragment.spinnerArrayList[fragment.selectedPosition].substring(
                        0,
                        fragment.spinnerArrayList[fragment.selectedPosition].indexOf("_")
                    ))
                // accountTypes is read at one less than the spinner list index, e.g.
                // selectedPosition 3 reads accountTypes[2]. A selectedPosition of 0 would throw.
                fragment.payingTheBillViewModel.accountType.value =
                    fragment.accountTypes.get(fragment.selectedPosition - 1)
                fragment.findNavController().navigate(R.id.action_deptInquerytFragmentStepTwo_to_payBillWithAccountFragment)
                return
            }

            // Reached for pay type 2 and any other non-zero type that passed the checks above.
            fragment.showDialog.onValueSelected(" show_loading")
            fragment.payingTheBillViewModel.sourceCardNumber.value = StringUtil.addThousandsSeparators(
                StringUtil.toEnglishDigits(
                    fragment.spinnerArrayListCard[fragment.selectedPosition]
                )
            )
            // Handler() posts to the calling thread's Looper. StepTwoPaymentRunnable runs about
            // 200 ms later and receives this runnable so it can reach the same listener and
            // fragment.
            Handler().postDelayed(StepTwoPaymentRunnable(this), 200)
        }
    }
}
