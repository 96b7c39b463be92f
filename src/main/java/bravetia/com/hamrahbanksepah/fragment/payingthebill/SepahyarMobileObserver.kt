/*
 * Handles the between-period inquiry result by putting its amount into the bottom sheet's between
 * value. It also stores the zero-padded bill id and the pay id on the fragment. It then asks the
 * view model for the end-period amount using the mobile number on screen. It neither shows the
 * sheet nor hides the loading indicator.
 */
package bravetia.com.hamrahbanksepah.fragment.payingthebill

import androidx.lifecycle.Observer
import app.ViewIds
import bravetia.com.hamrahbanksepah.retrofit.response.BillAmountReportResponse
import bravetia.com.hamrahbanksepah.sepahyar.customview.NormalEditText
import bravetia.com.hamrahbanksepah.utils.StringUtil

internal class SepahyarMobileObserver(public val fragment: SepahyarDeptInquiryFragment) :Observer<BillAmountReportResponse>{
    override fun onChanged(billReport: BillAmountReportResponse?) {
        val deptInquirySheet = fragment.deptInquirySheet
        // A null response, inner response or amount throws here before any fragment field is set.
        deptInquirySheet.setBetweenValue(billReport!!.estelamBillResponse!!.amount!!.toString())

        fragment.betweenBillId = StringUtil.toEnglishDigits("%013d".format(StringUtil.parseLongOrZero(StringUtil.toEnglishDigits(billReport.estelamBillResponse!!.billId.toString()))))
        fragment.betweenPayId = billReport.estelamBillResponse!!.payId.toString()
        // Called only after the between values are stored, so the end-period step starts with them
        // in place.
        fragment.payingTheBillViewModel.fetchEndPeriod(
            StringUtil.toIranMobileInternational(
                fragment.requireView().findViewById<NormalEditText>(
                    ViewIds.mobileNumber
                ).text.toString()
            )
        )
    }
}
