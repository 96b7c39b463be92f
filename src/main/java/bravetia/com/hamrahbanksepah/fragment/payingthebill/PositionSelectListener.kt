/*
 * Records the spinner's chosen index in the step-two fragment's selectedPosition and nothing else;
 * index 0 is stored like any other, and clearing the selection leaves the old value.
 */
package bravetia.com.hamrahbanksepah.fragment.payingthebill

import android.annotation.SuppressLint
import android.view.View
import android.widget.AdapterView

class PositionSelectListener(val fragment: DeptInquiryFragmentStepTwo) : AdapterView.OnItemSelectedListener{
    @SuppressLint("SetTextI18n")
    override fun onItemSelected(parentView: AdapterView<*>, v: View?,
                                position: Int, id: Long) {

        fragment.selectedPosition = position
    }
    override fun onNothingSelected(parentView: AdapterView<*>) {

    }
}
