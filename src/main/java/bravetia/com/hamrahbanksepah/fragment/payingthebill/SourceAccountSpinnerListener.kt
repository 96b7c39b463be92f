/*
 * Records each selected position on PayTheBillStepOne as selectedPosition and changes no views,
 * unlike BalanceSpinnerListener; position 0 gets no special treatment here.
 */
package bravetia.com.hamrahbanksepah.fragment.payingthebill

import android.annotation.SuppressLint
import android.view.View
import android.widget.AdapterView

internal class SourceAccountSpinnerListener(private val stepOne: PayTheBillStepOne) : AdapterView.OnItemSelectedListener {

    @SuppressLint("SetTextI18n")
    override fun onItemSelected(parentView: AdapterView<*>, view: View?, position: Int, id: Long) {
        stepOne.selectedPosition = position
    }

    override fun onNothingSelected(parentView: AdapterView<*>) {}
}
