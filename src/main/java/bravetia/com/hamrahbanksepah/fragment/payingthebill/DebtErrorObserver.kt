package bravetia.com.hamrahbanksepah.fragment.payingthebill

import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import bravetia.com.hamrahbanksepah.R

internal class DebtErrorObserver<T>(val fragment: DebtInquiryFragment) : Observer<String> {

    override fun onChanged(it: String?) {
        if (it == "error") {
            fragment.getPayingTheBillViewModel().cardNumberText.value = "0"
            fragment.getPayingTheBillViewModel().accountNumberText.value = "0"
            fragment.getPayingTheBillViewModel().sourceLabel.value = "0"
            fragment.getShowDialogInterface().show(" dismiss_loading")
            fragment.findNavController().navigate(R.id.action_debtInquiryFragment_to_deptInquerytFragmentStepTwo)
        }
    }
}
