/*
 * Handles a failed debt inquiry by filling the three step-two fields with "0" and still navigating
 * to step two, so that screen opens with placeholder values.
 */
package bravetia.com.hamrahbanksepah.fragment.payingthebill

import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import bravetia.com.hamrahbanksepah.R

internal class DebtErrorObserver(val fragment: DebtInquiryFragment) : Observer<String> {

    override fun onChanged(it: String?) {
        // Only the exact string "error" acts; null and every other value are ignored.
        if (it == "error") {
            fragment.payingTheBillViewModel.cardNumberText.value = "0"
            fragment.payingTheBillViewModel.accountNumberText.value = "0"
            fragment.payingTheBillViewModel.sourceLabel.value = "0"
            fragment.showDialog.onValueSelected(" dismiss_loading")
            fragment.findNavController().navigate(R.id.action_debtInquiryFragment_to_deptInquerytFragmentStepTwo)
        }
    }
}
