package bravetia.com.hamrahbanksepah.activity

import android.view.View
import android.widget.AdapterView

/**
 * Keeps the chosen amount position; the last entry of each amount list asks for a custom amount.
 */
class AmountSpinnerListener(private val activity: DirectChargeActivity) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        DirectChargeActivity.setLastSelectedAmountPosition(activity, position)
        if (position != 0 && view != null && activity.isLastAmountSelected()) {
            DirectChargeAmountClickListener(activity).onClick(view)
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>) {
    }
}
