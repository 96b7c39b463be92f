/*
 * Receives the end-period amount, stops the loading indicator, stores the amount on the fragment
 * and shows the inquiry bottom sheet with it.
 */
package bravetia.com.hamrahbanksepah.fragment.payingthebill

import androidx.lifecycle.Observer

internal class SepahyarAmountObserver(val fragment: SepahyarDeptInquiryFragment) : Observer<String>{
    override fun onChanged(amount: String?) {
        fragment.hideLoading()
        fragment.endAmount = amount.toString()
        val deptInquirySheet = fragment.deptInquirySheet
        deptInquirySheet.setEndValue(amount!!.toString())
        deptInquirySheet.show(fragment.childFragmentManager,"deptInquiryBottomSheet")
    }
}
