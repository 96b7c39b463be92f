package bravetia.com.hamrahbanksepah.fragment.payingthebill

import android.widget.RadioGroup
import app.ViewIds
import com.bravetia.customuicomponent.views.CTextView
import bravetia.com.hamrahbanksepah.R

/**
 * Switches the shown bill between the first and second inquiry results. Any other checked id
 * changes nothing.
 */
internal class RadioSelectionListener(val fragment: DeptInquiryFragmentStepTwo) : RadioGroup.OnCheckedChangeListener{

    override fun onCheckedChanged(radio: RadioGroup?, checkId: Int) {
        when(checkId){
            R.id.firstRB->{
                // 0 is paired with the first bill's values, 1 with the second's.
                fragment.payTypeViewModel.payType.value = 0
                fragment.requireView().findViewById<CTextView>(ViewIds.billId).text =
                    fragment.payTypeViewModel.firstBillId.value
                fragment.requireView().findViewById<CTextView>(ViewIds.payId).text =
                    fragment.payTypeViewModel.firstPayId.value
                // Reads the same view-model fields shown above, so the fragment fields match what
                // is displayed. A null value throws here, after the texts are already set.
                fragment.billId = fragment.payTypeViewModel.firstBillId.value!!
                fragment.payId = fragment.payTypeViewModel.firstPayId.value!!
                fragment.amount = fragment.payTypeViewModel.firstAmount.value!!
            }
            R.id.secondRB->{
                fragment.payTypeViewModel.payType.value = 1
                fragment.requireView().findViewById<CTextView>(ViewIds.billId).text =
                    fragment.payTypeViewModel.secondBillId.value
                fragment.requireView().findViewById<CTextView>(ViewIds.payId).text =
                    fragment.payTypeViewModel.secondPayId.value
                fragment.billId = fragment.payTypeViewModel.secondBillId.value!!
                fragment.payId = fragment.payTypeViewModel.secondPayId.value!!
                fragment.amount = fragment.payTypeViewModel.secondAmount.value!!
            }
        }
    }
}
