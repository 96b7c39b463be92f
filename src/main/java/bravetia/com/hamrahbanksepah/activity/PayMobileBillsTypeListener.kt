/*
 * Stores the spinner position chosen in PayMobileBillsActivity into its selectedPosition field,
 * the same field PayMobileBillsSpinnerListener writes. It does nothing when the selection is
 * cleared.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import android.widget.AdapterView

class PayMobileBillsTypeListener(
    private val payMobileBillsActivity: PayMobileBillsActivity
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parentView: AdapterView<*>, view: View?, position: Int, id: Long) {
        payMobileBillsActivity.selectedPosition = position
    }

    override fun onNothingSelected(parentView: AdapterView<*>) {}

}
