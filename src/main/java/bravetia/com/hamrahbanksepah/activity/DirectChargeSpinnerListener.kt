/*
 * Records the chosen operator position on DirectChargeActivity and refills the amount spinner with
 * that operator's charge values. Positions 1, 2 and 3 pick the hamrahAval, irancel and rightel
 * lists; position 0 leaves the amount spinner unchanged.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import android.widget.AdapterView

class DirectChargeSpinnerListener(private val activity: DirectChargeActivity) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parentView: AdapterView<*>, view: View?, pos: Int, id: Long) {
        activity.selectedOperatorPosition = pos
        if (activity.operatorSpinner!!.selectedItemPosition == 1) {
            activity.setAmountSpinner(activity.hamrahAvalChargeValues)
        } else if (activity.operatorSpinner!!.selectedItemPosition == 2) {
            activity.setAmountSpinner(activity.irancelChargeValues)
        } else if (activity.operatorSpinner!!.selectedItemPosition == 3) {
            activity.setAmountSpinner(activity.rightelChargeValues)
        }
    }

    override fun onNothingSelected(parentView: AdapterView<*>) {
        // Do nothing.
    }
}
