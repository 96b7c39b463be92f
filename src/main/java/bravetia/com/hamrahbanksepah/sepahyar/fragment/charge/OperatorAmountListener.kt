/*
 * Records the selected position as the fragment's operator position. It then points amountOptions
 * at one of three description lists, so the amount choices follow the operator spinner.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.charge

import android.view.View
import android.widget.AdapterView
import app.ViewIds
import ir.hamsaa.RtlMaterialSpinner

class OperatorAmountListener(private val fragment: ChargeFragment): AdapterView.OnItemSelectedListener {

    override fun onNothingSelected(parentView: AdapterView<*>) {
    }

    override fun onItemSelected(parentView: AdapterView<*>, view: View?, position: Int, id: Long) {
        fragment.selectedOperatorPosition = position

        // The list is chosen from the operator spinner's own current position, not the callback's
        // position. Position 0, or any position beyond 3, leaves amountOptions as it was.
        if (fragment.view!!.findViewById<RtlMaterialSpinner>(ViewIds.operatorSpinner).selectedItemPosition == 1) {
            fragment.amountOptions = fragment.hamrahAvalDescriptions
        } else if (fragment.view!!.findViewById<RtlMaterialSpinner>(ViewIds.operatorSpinner).selectedItemPosition == 2) {
            fragment.amountOptions = fragment.irancellDescriptions
        } else if (fragment.view!!.findViewById<RtlMaterialSpinner>(ViewIds.operatorSpinner).selectedItemPosition == 3) {
            fragment.amountOptions = fragment.rightelDescriptions
        }
    }
}
