package bravetia.com.hamrahbanksepah.fragment.payingthebill

import android.os.Handler
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.navigation.fragment.findNavController
import common.ui.toast.ToastMaker
import kotlinx.android.synthetic.main.fragment_dept_inquiry_step_two.*
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.utils.StringUtil

class PayTypeSubmitRunnable(private val stepTwoSubmitClickListener: StepTwoSubmitClickListener) : Runnable {
    override fun run() {
        val fragment = stepTwoSubmitClickListener.fragment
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
            if (fragment.payTypeSpinner!!.selectedItemPosition == 1) {
                fragment.viewModel.paymentInfo.setValue(
                    fragment.requestBuilder.with(
                        fragment.paymentFactory.create(fragment.selectedPayment)
                    ).build()
                )
                fragment.viewModel.accountInfo.setValue(
                    fragment.paymentFactory.create(
                        fragment.selectedPayment
                    )
                )
                fragment.viewModel.amount.setValue(
                    StringUtil.addThousandsSeparators(
                        fragment.paymentFactory.getAmount(
                            fragment.selectedIndex
                        ).toString()
                    )
                )

                fragment.viewModel.selectedText.value =
                    StringUtil.toEnglishDigits(fragment.spinnerArrayList[fragment.lastSelectedSpinner].substring(
                        0,
                        fragment.spinnerArrayList[fragment.lastSelectedSpinner].indexOf("")
                    ))
                (fragment.viewModel.previousValue as MutableLiveData<Any?>).value =
                    fragment.previousSpinnerItems.get(fragment.lastSelectedSpinner - 1)
                fragment.findNavController().navigate(R.id.action_deptInquerytFragmentStepTwo_to_payBillWithAccountFragment)
                return
            }

            fragment.loadingDialog.show(" show_loading")
            fragment.viewModel.formattedAmount.value = StringUtil.addThousandsSeparators(
                StringUtil.toEnglishDigits(
                    fragment.spinnerItems[fragment.lastSelectedSpinner]
                )
            )
            Handler().postDelayed(StepTwoPaymentRunnable(this), 200)
        }
    }
}
