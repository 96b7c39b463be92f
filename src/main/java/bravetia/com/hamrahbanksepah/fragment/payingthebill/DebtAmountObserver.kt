package bravetia.com.hamrahbanksepah.fragment.payingthebill

import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.retrofit.response.BillAmountReportResponse
import bravetia.com.hamrahbanksepah.utils.StringUtil

internal class DebtAmountObserver<T>(val fragment: DebtInquiryFragment) : Observer<BillAmountReportResponse> {

    override fun onChanged(it: BillAmountReportResponse) {
        fragment.getPayingTheBillViewModel().cardNumberText.value = it.estelamBillResponse!!.amount.toString()
        if (it.estelamBillResponse.billId.toString().length < 13) {
            fragment.getPayingTheBillViewModel().accountNumberText.value = String.format("", StringUtil.formatBillId(it.estelamBillResponse.billId.toString()))
        } else {
            fragment.getPayingTheBillViewModel().accountNumberText.value = it.estelamBillResponse.billId.toString()
        }
        fragment.getPayingTheBillViewModel().sourceLabel.value = it.estelamBillResponse.payId.toString()
        fragment.getShowDialogInterface().show(" dismiss_loading")
        fragment.findNavController().navigate(R.id.action_debtInquiryFragment_to_deptInquerytFragmentStepTwo)
    }
}
