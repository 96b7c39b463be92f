/*
 * Records each selection as the fragment's amount position. It also blocks amount choices while
 * the operator spinner is still at its first row.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.charge

import android.view.View
import android.widget.AdapterView
import app.ViewIds
import common.ui.toast.ToastMaker
import app.AppContext
import ir.hamsaa.RtlMaterialSpinner
import bravetia.com.hamrahbanksepah.R

class OperatorSpinnerListener(private val fragment: ChargeFragment): AdapterView.OnItemSelectedListener {

    override fun onNothingSelected(parentView: AdapterView<*>) {
    }

    override fun onItemSelected(parentView: AdapterView<*>, view: View?, position: Int, id: Long) {
        fragment.selectedAmountPosition = position
        val spinner = fragment.view!!.findViewById<RtlMaterialSpinner>(ViewIds.operatorSpinner)

        // no operator chosen yet: reset the amount and show an error
        if (spinner.selectedItemPosition == 0 && !fragment.amountEnabled) {
            val amountSpinner = fragment.view!!.findViewById<RtlMaterialSpinner>(ViewIds.amountSpinner)
            amountSpinner.setSelection(0)
            ToastMaker.warning(AppContext.get(), fragment.resources.getString(R.string.operateor_error), 0).show()
        } else {
            // amountEnabled works as a one-time pass: when it is true, the check is skipped and
            // the flag is cleared. Only that one selection goes through without an operator
            // chosen.
            fragment.amountEnabled = false
        }
    }
}
