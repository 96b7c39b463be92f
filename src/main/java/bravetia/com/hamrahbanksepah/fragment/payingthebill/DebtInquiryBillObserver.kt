/*
 * Copies an inquiry response into the view model: the amount goes to periodStatus, the bill id to
 * cardStatus and the pay id to accountStatus. It then requests the end-period bill for the contact
 * number typed on screen, so that request always sees the three fields already set. A null
 * estelamBillResponse throws before anything is written.
 */
package bravetia.com.hamrahbanksepah.fragment.payingthebill

import androidx.lifecycle.Observer
import app.ViewIds
import com.bravetia.customuicomponent.views.CEditText
import bravetia.com.hamrahbanksepah.retrofit.response.BillAmountReportResponse
import bravetia.com.hamrahbanksepah.utils.StringUtil

internal class DebtInquiryBillObserver(val fragment: DebtInquiryFragment) :Observer<BillAmountReportResponse>{
    override fun onChanged(response: BillAmountReportResponse) {


        fragment.payingTheBillViewModel.periodStatus.value = response.estelamBillResponse!!.amount.toString()

        // Bill ids shorter than 13 digits are left-padded with zeros
        if(response.estelamBillResponse!!.billId.toString().length < 13 )
            // The id is first turned into English digits so it parses, then zero-padded, e.g.
            // 12345 becomes 0000000012345; ids of 13 or more characters are kept as they are.
            fragment.payingTheBillViewModel.cardStatus.value = StringUtil.toEnglishDigits("%013d".format(StringUtil.parseLongOrZero(StringUtil.toEnglishDigits(response.estelamBillResponse!!.billId.toString()))))
        else
            fragment.payingTheBillViewModel.cardStatus.value = response.estelamBillResponse!!.billId.toString()

        fragment.payingTheBillViewModel.accountStatus.value = response.estelamBillResponse!!.payId.toString()
        // The typed number goes through StringUtil.toIranMobileInternational before it is sent.
        fragment.payingTheBillViewModel.requestEndPeriodBill(
                StringUtil.toIranMobileInternational(
                    fragment.requireView().findViewById<CEditText>(
                        ViewIds.contactNumber
                    ).text.toString()
                )
            )
    }

}
