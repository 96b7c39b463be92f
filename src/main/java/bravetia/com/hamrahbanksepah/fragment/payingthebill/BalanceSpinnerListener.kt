/*
 * Handles a choice in a spinner on PayTheBillStepOne by storing the chosen position on the step
 * and showing or hiding the remain text view. Position 0 hides it. Any other position shows a
 * balance label, taken from spinnerAccountIds when hasBalance is true and a placeholder otherwise.
 */
package bravetia.com.hamrahbanksepah.fragment.payingthebill

import android.annotation.SuppressLint
import android.view.View
import android.widget.AdapterView
import com.bravetia.customuicomponent.views.CTextView
import app.ViewIds
import bravetia.com.hamrahbanksepah.utils.StringUtil

internal class BalanceSpinnerListener(
    private val stepOne: PayTheBillStepOne,
    private val hasBalance: Boolean
) : AdapterView.OnItemSelectedListener {

    @SuppressLint("SetTextI18n")
    override fun onItemSelected(parentView: AdapterView<*>, view: View?, position: Int, id: Long) {
        stepOne.selectedPosition = position
        if (position != 0) {
            if (hasBalance) {
                val remainView = stepOne.requireView().findViewById<CTextView>(ViewIds.remain)
                remainView!!.visibility = View.VISIBLE
                // The entry is read at the same index as the spinner position, so
                // spinnerAccountIds needs at least as many entries as the spinner has items.
                remainView.text = ("موجودی:" + StringUtil.addThousandsSeparators(
                    stepOne.spinnerAccountIds[position]
                ) + " ریال")
            } else {
                val remainView = stepOne.requireView().findViewById<CTextView>(ViewIds.remain)
                remainView!!.visibility = View.VISIBLE
                remainView.text = "موجودی: ... "
            }
        }
        if (position == 0) {
            val remainView = stepOne.requireView().findViewById<CTextView>(ViewIds.remain)
            // INVISIBLE keeps the view's space, so the layout does not shift when row 0 is chosen
            // again.
            remainView!!.visibility = View.INVISIBLE
        }
    }

    override fun onNothingSelected(parentView: AdapterView<*>) {}
}
