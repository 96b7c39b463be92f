/*
 * Keeps ChargeReportFragment.spinnerPosition in step with the spinner's selection. When the
 * selection clears, onNothingSelected leaves the last stored position unchanged.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.chargereport

import android.view.View
import android.widget.AdapterView

class SpinnerItemListener(private val fragment: ChargeReportFragment) : AdapterView.OnItemSelectedListener {
    override fun onNothingSelected(parentView: AdapterView<*>) {}

    override fun onItemSelected(
        parentView: AdapterView<*>,
        view: View?,
        position: Int,
        id: Long
    ) {
        fragment.spinnerPosition = position
    }
}
