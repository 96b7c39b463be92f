/*
 * Handles an inquiry response by hiding the loading indicator and putting the amount into the
 * bottom sheet. It then stores the amount, zero-padded bill id and pay id as the fragment's end
 * values before showing the sheet. Unlike the step-one observer, the bill id always passes through
 * the 13-digit padding.
 */
package bravetia.com.hamrahbanksepah.fragment.payingthebill

import androidx.lifecycle.Observer
import bravetia.com.hamrahbanksepah.retrofit.response.BillAmountReportResponse
import bravetia.com.hamrahbanksepah.utils.StringUtil

internal class SepahyarBillReportObserver(val fragment: SepahyarDeptInquiryFragment) : Observer<BillAmountReportResponse>{
    override fun onChanged(response: BillAmountReportResponse) {
        fragment.hideLoading()
        val deptInquirySheet = fragment.deptInquirySheet
        deptInquirySheet.setEndValue(response.estelamBillResponse!!.amount.toString())
        fragment.endAmount = response.estelamBillResponse.amount.toString()

        // Ids of 13 digits come out unchanged, while shorter ones gain leading zeros, e.g. 987
        // becomes 0000000000987.
        fragment.endBillId = StringUtil.toEnglishDigits("%013d".format(StringUtil.parseLongOrZero(StringUtil.toEnglishDigits(response.estelamBillResponse.billId.toString()))))
        fragment.endPayId = response.estelamBillResponse.payId.toString()
        deptInquirySheet.show(fragment.childFragmentManager,"deptInquiryBottomSheet")
    }
}
