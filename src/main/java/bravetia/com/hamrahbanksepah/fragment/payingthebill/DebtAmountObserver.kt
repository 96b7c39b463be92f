/*
 * Copies a bill amount report into the paying-the-bill view model, then moves the debt inquiry
 * screen to step two. The amount goes to cardNumberText, the bill id to accountNumberText and the
 * pay id to sourceLabel. The loading dialog is closed before navigating.
 */
package bravetia.com.hamrahbanksepah.fragment.payingthebill

import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.retrofit.response.BillAmountReportResponse
import bravetia.com.hamrahbanksepah.utils.StringUtil

internal class DebtAmountObserver(val fragment: DebtInquiryFragment) : Observer<BillAmountReportResponse> {

    override fun onChanged(it: BillAmountReportResponse) {
        fragment.payingTheBillViewModel.cardNumberText.value = it.estelamBillResponse!!.amount.toString()
        // Bill ids shorter than 13 characters are left-padded with zeros, so 12345 becomes
        // 0000000012345; String.format uses the default locale's digits, hence the toEnglishDigits
        // pass.
        if (it.estelamBillResponse!!.billId.toString().length < 13) {
            fragment.payingTheBillViewModel.accountNumberText.value = StringUtil.toEnglishDigits(String.format("%013d", StringUtil.parseLongOrZero(it.estelamBillResponse!!.billId.toString())))
        } else {
            fragment.payingTheBillViewModel.accountNumberText.value = it.estelamBillResponse!!.billId.toString()
        }
        fragment.payingTheBillViewModel.sourceLabel.value = it.estelamBillResponse!!.payId.toString()
        // Closing the loading dialog here pairs with the inquiry that was started before this
        // report arrived.
        fragment.showDialog.onValueSelected(" dismiss_loading")
        fragment.findNavController().navigate(R.id.action_debtInquiryFragment_to_deptInquerytFragmentStepTwo)
    }
}
