/*
 * Switches the second bill step between two sets of bill data held in the view model when the
 * radio choice changes. The first button uses cardStatus, accountStatus and periodStatus. The
 * second button uses accountNumberText, sourceLabel and cardNumberText. Each branch sets
 * amountCode, shows the bill and pay ids in their text views, and copies the ids and amount text
 * into the fragment.
 */
package bravetia.com.hamrahbanksepah.fragment.payingthebill

import android.widget.RadioGroup
import app.ViewIds
import com.bravetia.customuicomponent.views.CTextView
import bravetia.com.hamrahbanksepah.R

internal class RadioSelectionListener(val fragment: DeptInquiryFragmentStepTwo) : RadioGroup.OnCheckedChangeListener{

    override fun onCheckedChanged(radio: RadioGroup?, checkId: Int) {
        when(checkId){
            R.id.firstRB->{
                // amountCode 0 marks the first choice and 1 the second; other check ids change
                // nothing.
                fragment.payingTheBillViewModel.amountCode.value = 0
                fragment.requireView().findViewById<CTextView>(ViewIds.billId).text =
                    fragment.payingTheBillViewModel.cardStatus.value
                fragment.requireView().findViewById<CTextView>(ViewIds.payId).text =
                    fragment.payingTheBillViewModel.accountStatus.value
                // These fields must already hold values when the button is checked; a null value
                // throws here after the text views were updated.
                fragment.billId = fragment.payingTheBillViewModel.cardStatus.value!!
                fragment.payId = fragment.payingTheBillViewModel.accountStatus.value!!
                fragment.sourceText = fragment.payingTheBillViewModel.periodStatus.value!!
            }
            R.id.secondRB->{
                fragment.payingTheBillViewModel.amountCode.value = 1
                fragment.requireView().findViewById<CTextView>(ViewIds.billId).text =
                    fragment.payingTheBillViewModel.accountNumberText.value
                fragment.requireView().findViewById<CTextView>(ViewIds.payId).text =
                    fragment.payingTheBillViewModel.sourceLabel.value
                fragment.billId = fragment.payingTheBillViewModel.accountNumberText.value!!
                fragment.payId = fragment.payingTheBillViewModel.sourceLabel.value!!
                fragment.sourceText = fragment.payingTheBillViewModel.cardNumberText.value!!
            }
        }
    }
}
