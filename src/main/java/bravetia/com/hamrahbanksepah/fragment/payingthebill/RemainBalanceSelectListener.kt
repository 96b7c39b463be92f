/*
 * Shows or hides the balance line under the source spinner as the user picks an entry, and records
 * the index in the fragment. Entry 0 hides the line. Any other entry shows it, with the amount
 * from accountCreditLimits when hasBalance is true, or a fixed placeholder when it is false.
 */
package bravetia.com.hamrahbanksepah.fragment.payingthebill

import android.annotation.SuppressLint
import android.view.View
import android.widget.AdapterView
import app.ViewIds
import com.bravetia.customuicomponent.views.CTextView
import bravetia.com.hamrahbanksepah.utils.StringUtil

class RemainBalanceSelectListener(val fragment: DeptInquiryFragmentStepTwo, val hasBalance: Boolean) : AdapterView.OnItemSelectedListener{
    @SuppressLint("SetTextI18n")
    override fun onItemSelected(parentView: AdapterView<*>, v: View?,
                                position: Int, id: Long) {
        fragment.selectedPosition = position


        if(position != 0) {
            if(hasBalance) {
                fragment.requireView().findViewById<CTextView>(ViewIds.remain)
                    .visibility = View.VISIBLE
                fragment.requireView()
                    .findViewById<CTextView>(ViewIds.remain).text =
                    "موجودی:${StringUtil.addThousandsSeparators(fragment.accountCreditLimits[position])} ریال"
            }else {
                fragment.requireView().findViewById<CTextView>(ViewIds.remain)
                    .visibility = View.VISIBLE
                fragment.requireView()
                    .findViewById<CTextView>(ViewIds.remain).text =
                    "موجودی: ... "
            }
        }
        // INVISIBLE rather than GONE keeps the line's space in the layout, so the form does not
        // shift.
        if(position==0)
            fragment.requireView().findViewById<CTextView>(ViewIds.remain)
                .visibility = View.INVISIBLE

    }
    override fun onNothingSelected(parentView: AdapterView<*>) {

    }
}
